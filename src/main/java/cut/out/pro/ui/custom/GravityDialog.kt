/*
 * Full-screen dialog that lists alignment choices and reports the one the user taps. Every
 * LinearLayout directly inside itemsLayout is a choice whose tag holds an integer gravity value.
 * show() stores the current value in the companion before creating the dialog. drawSelected then
 * shows the check image only in the row whose tag equals that value, and a tap passes the row's
 * tag to the callback and closes the dialog.
 */
package cut.out.pro.ui.custom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cut.out.pro.R
import cut.out.pro.databinding.GravityLayoutBinding
import cut.out.pro.utils.addHapticClickListener

class GravityDialog : DialogFragment() {
    private var _binding: GravityLayoutBinding? = null
    private val binding get() = _binding
    /**
     * Set only by show() on the dialog it opens. A restored dialog reports nothing.
     */
    private var onSelected: ((Int) -> Unit)? = null

    override fun getTheme(): Int = R.style.FullScreenDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = GravityLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // drawSelected runs before the listeners are attached, so the mark reflects defGravity as
        // soon as the dialog opens.
        binding?.apply {
            drawSelected()
            itemsLayout.children.forEach { child ->
                if (child is LinearLayout) {
                    child.addHapticClickListener {
                        // The tag must be an integer string or toInt throws; the parsed value is
                        // what the caller receives.
                        onSelected?.invoke(child.tag.toString().toInt())
                        this@GravityDialog.dismiss()
                    }
                }
            }
        }
    }

    // Each item's tag holds its gravity value; only the current one shows its check icon
    private fun drawSelected() {
        binding?.apply {
            itemsLayout.children.forEach { child ->
                if (child is LinearLayout) {
                    child.children.forEach { subChild ->
                        if (subChild is ImageView) {
                            // INVISIBLE rather than GONE keeps the icon's space, so the rows stay
                            // aligned whichever one is marked.
                            subChild.setVisibility(
                                if (child.tag.toString().toInt() == defGravity) View.VISIBLE
                                else View.INVISIBLE
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "GravityDialog"
        /**
         * Shared by all instances and keeps the last value passed to show(), so a restored dialog
         * marks that value.
         */
        private var defGravity = Gravity.START
        fun show(
            fragmentManager: FragmentManager,
            defGravity: Int = Gravity.START,
            onSelected: (Int) -> Unit,
        ) {
            // The stored value changes only when a new dialog is actually shown, so an ignored
            // call leaves the open dialog's mark as it was.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                this.defGravity = defGravity
                GravityDialog().also { it.onSelected = onSelected }.show(fragmentManager, TAG)
            }
        }
    }
}
