/*
 * A full-height bottom sheet that steps the user through the five instruction pages and closes
 * after the last one. The Continue button is the only way to move forward. Each press either moves
 * to the next page and then updates the row of indicator cards, or dismisses the sheet on page
 * index 4. show() adds the sheet only if none is already present under its tag.
 */
package cut.out.pro.ui.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import cut.out.pro.R
import cut.out.pro.databinding.InstructionsLayoutBinding
import cut.out.pro.utils.addHapticClickListener

class InstructionsSheet : BottomSheetDialogFragment() {
    private var _binding: InstructionsLayoutBinding? = null
    private val binding: InstructionsLayoutBinding? get() = _binding

    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = InstructionsLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        (requireView().parent as? ViewGroup)?.run {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog?.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                BottomSheetBehavior.from(it).apply {
                    peekHeight = requireContext().resources.displayMetrics.heightPixels
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    private fun setupViews() {
        binding?.let { binding ->
            val adapter = InstructionCollectionAdapter(this)
            binding.onboardPager.adapter = adapter
            // With swiping off, the page changes only through btnContinue. That handler is the
            // only place that calls setActiveIndicator after a move, so the indicator stays in
            // step with the page.
            binding.onboardPager.isUserInputEnabled = false
            // Marks the first page before any button press.
            setActiveIndicator(0)
            binding.btnContinue.addHapticClickListener {
                // Index 4 is the last of the five pages in InstructionCollectionAdapter, so a
                // change to the page count needs this number changed too.
                if (binding.onboardPager.currentItem == 4) {
                    dismiss()
                } else {
                    binding.onboardPager.setCurrentItem(binding.onboardPager.currentItem + 1, true)
                    // setCurrentItem updates currentItem at once, even while the smooth scroll
                    // runs. For example, from page 1 it reads 2 here, and the card tagged "2"
                    // shows its dot.
                    setActiveIndicator(binding.onboardPager.currentItem)
                }
            }
        }
    }

    // Shows the inner dot of the indicator card whose tag matches the current page
    private fun setActiveIndicator(currentItem: Int) {
        // Only MaterialCardView children count, and each card's dot is its first child. Every
        // other card's dot is hidden. The tag is compared with a String, so a card's tag must be
        // the text "0" to "4" to ever match, and a card with no child is skipped.
        binding?.indicators?.let {
            it.children.forEach { child ->
                if (child is MaterialCardView) {
                    child.children.firstOrNull()?.isVisible = currentItem.toString() == child.tag
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone; setActiveIndicator then does nothing because
        // binding is null.
        _binding = null
    }

    companion object {
        private const val TAG = "InstructionsSheet"

        fun show(fragmentManager: FragmentManager) {
            // If a sheet is already added under TAG, no second one is created.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                InstructionsSheet().apply {
                    show(fragmentManager, TAG)
                }
            }
        }
    }
}
