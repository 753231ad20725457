/*
 * Full-screen dialog that lets the user pick a number from rows in its layout, where each row's
 * tag holds its value. show() stores the default and the maximum in companion fields shared by
 * every instance, gives the callback to the new dialog and shows it under one tag. Once the view
 * exists, setupViews hides rows above the maximum and marks the default row's image. A tap on a
 * row passes that row's value to the callback and closes the dialog.
 */
package cut.out.pro.ui.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cut.out.pro.R
import cut.out.pro.databinding.AmountLayoutBinding
import cut.out.pro.utils.addHapticClickListener

class AmountDialog : DialogFragment() {

    private var _binding: AmountLayoutBinding? = null
    /**
     * Nullable so setupViews and drawSelected skip their work if called before onCreateView has
     * inflated the layout.
     */
    private val binding: AmountLayoutBinding?
        get() = _binding
    /**
     * Set only by show() on the dialog it opens, so the caller is not kept once the dialog is gone.
     */
    private var onSelected: ((Int) -> Unit)? = null

    companion object {
        /**
         * Companion fields, so the values from the latest show() apply to whichever dialog draws
         * next; drawSelected reads them.
         */
        private var defAmount: Int = 4
        private var maxCount: Int = 1
        private const val TAG = "AmountDialog"

        fun show(
            fragmentManager: FragmentManager,
            defAmount: Int = 1,
            maxCount: Int = 1,
            onSelected: ((Int) -> Unit)
        ) {
            // A dialog already registered under TAG makes the call a no-op, so a quick double tap
            // opens one dialog and the second callback is dropped.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                // Stored before show() because drawSelected reads them later, when onViewCreated
                // runs.
                this.defAmount = defAmount
                this.maxCount = maxCount
                val dialogFragment = AmountDialog()
                dialogFragment.onSelected = onSelected
                dialogFragment.show(fragmentManager, TAG)
            }
        }
    }

    override fun getTheme(): Int = R.style.FullScreenDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored after recreation has neither the callback nor the limits of the
        // screen that opened it, so it closes rather than show the wrong rows.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AmountLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding?.let { binding ->
            drawSelected()
            // Only direct LinearLayout children of itemsLayout become choices, and each tag must
            // parse as an Int or toInt throws on tap.
            binding.itemsLayout.children.toList().forEach { linear ->
                if (linear is LinearLayout) {
                    linear.addHapticClickListener {
                        onSelected?.invoke(linear.tag.toString().toInt())
                        // The value is delivered before dismiss, so the callback runs while the
                        // dialog is still attached.
                        dismiss()
                    }
                }
            }
        }
    }

    private fun drawSelected() {
        binding?.let { binding ->
            binding.itemsLayout.children.toList().forEach { linear ->
                if (linear is LinearLayout) {
                    // A row with no children keeps its layout visibility, because the visibility
                    // is set inside the loop over its children.
                    linear.children.toList().forEach { child ->
                        linear.visibility =
                            if (linear.tag.toString().toInt() <= maxCount) View.VISIBLE else View.GONE

                        if (child is ImageView) {
                            // Example: with maxCount 3 and defAmount 2, rows tagged 1 to 3 show
                            // and higher rows are gone. Only row 2's ImageView is visible; the
                            // other images are INVISIBLE, so they keep their space.
                            child.visibility =
                                if (linear.tag.toString().toInt() == defAmount) View.VISIBLE else View.INVISIBLE
                        }
                    }
                }
            }
        }

    }

}
