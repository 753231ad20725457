/*
 * Shows a bottom-sheet star rating prompt in which tapping a star sets the rating to that star's
 * tag and recolours the row. Submit passes the rating to the caller's callback and then closes.
 * The rating is kept in a companion field that show() seeds with the default, so it is shared
 * across instances, while the callback is held per instance. The stars are the ImageView children
 * of starsLayout, and each carries its number as its tag.
 */
package cut.out.pro.ui.custom

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cut.out.pro.R
import cut.out.pro.databinding.RateUsLayoutBinding
import cut.out.pro.utils.addHapticClickListener

class RateUsDialog : BottomSheetDialogFragment() {
    private var _binding: RateUsLayoutBinding? = null
    private val binding get() = _binding
    // Set only by show() on the dialog it opens. A restored dialog reports nothing.
    private var onSubmit: ((Int) -> Unit)? = null

    override fun getTheme(): Int = R.style.TransparentBottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RateUsLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * The listeners are attached first and then painted once, so the default rating from show() is
     * visible before any tap.
     */
    private fun setupViews() {
        setupStars()
        drawStars()
        binding?.apply {
            btnClose.addHapticClickListener { dismiss() }
            btnSubmit.addHapticClickListener {
                // Close dismisses without calling onSubmit. Submit reports currentStars, which is
                // still defStars if no star was tapped.
                onSubmit?.invoke(currentStars)
                dismiss()
            }
        }
    }

    private fun setupStars() {
        binding?.apply {
            starsLayout.children.forEach {
                if (it is ImageView) {
                    it.addHapticClickListener {
                        // Each star's tag must be an integer string, otherwise toInt throws when
                        // the star is tapped.
                        currentStars = it.tag.toString().toInt()
                        drawStars()
                    }
                }
            }
        }
    }

    private fun drawStars() {
        binding?.apply {
            starsLayout.children.forEach {
                if (it is ImageView) {
                    // Stars tagged at or below currentStars get primaryBase and the rest get
                    // gray400, with SRC_IN tinting the icon's own shape. For example, a rating of
                    // 3 colours the stars tagged 1 to 3 and greys the higher ones.
                    it.colorFilter = PorterDuffColorFilter(
                        if (it.tag.toString().toInt() <= currentStars)
                            ContextCompat.getColor(requireContext(), R.color.primaryBase)
                        else ContextCompat.getColor(requireContext(), R.color.gray400),
                        PorterDuff.Mode.SRC_IN)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the binding is cleared, the binding?. calls do nothing until the next onCreateView.
        _binding = null
    }

    companion object {
        private const val TAG = "RateUsDialog"
        /**
         * Each show() that opens a dialog resets this to defStars.
         */
        private var currentStars: Int = 0

        fun show(fragmentManager: FragmentManager, defStars: Int = 0, onSubmit: ((Int) -> Unit)) {
            // If a dialog with this tag is already present, the call is ignored, leaving that
            // dialog's rating and callback unchanged.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                currentStars = defStars
                val rateUsDialog = RateUsDialog()
                rateUsDialog.onSubmit = onSubmit
                rateUsDialog.show(fragmentManager, TAG)
            }
        }
    }
}
