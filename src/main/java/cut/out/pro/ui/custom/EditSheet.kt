/*
 * Bottom sheet that lets the user pick a photo size, either from fixed presets or by typing a
 * custom width and height. The caller opens it through the companion show(), which attaches a
 * callback and adds the sheet only when none with the same tag exists. Preset taps pass a fixed
 * width, height and label to that callback and close the sheet. The custom form checks typed
 * values against the companion minimum and maximum, converting inch input first, and passes null
 * as the label. The binding lives from onCreateView to onDestroyView, and isMM carries the unit
 * chosen in the form to the Done handler.
 */
package cut.out.pro.ui.custom

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cut.out.pro.R
import cut.out.pro.databinding.BottomSheetLayoutBinding
import cut.out.pro.utils.addHapticClickListener
import cut.out.pro.utils.getPx
import cut.out.pro.utils.toMm
import cut.out.pro.utils.toastMe

class EditSheet : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through binding?. so a
     * callback that fires after the view is gone does nothing.
     */
    private var _binding: BottomSheetLayoutBinding? = null
    private val binding get() = _binding
    /**
     * Unit of the custom inputs, starting as millimeters; the mm and inch cards set it and the
     * Done handler reads it to decide whether to convert.
     */
    private var isMM = true
    /**
     * Set only by show() on the sheet it opens, so the caller is not kept once the sheet is gone.
     * A sheet restored after recreation has none, and presets then only dismiss.
     */
    private var onSelect: ((Double, Double, String?) -> Unit)? = null

    override fun getTheme(): Int = R.style.TransparentBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom-sheet container can be looked up only once the dialog is showing; setting
        // STATE_EXPANDED there opens the sheet at full height instead of its collapsed peek
        // height, while dragging stays enabled.
        dialog.setOnShowListener { di ->
            val parentDialog = di as BottomSheetDialog
            val bottomSheet =
                parentDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    isDraggable = true
                }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view is not attached here; the fragment returns the root and the dialog adds it.
        _binding = BottomSheetLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        setupSizeItems()
        setupCustomSizeView()
        binding?.closeBtn?.addHapticClickListener {
            dismiss()
        }
    }

    /**
     * Each preset passes its own fixed width and height pair with a label string and closes at
     * once.
     */
    private fun setupSizeItems() {
        binding?.apply {
            americanVisa.addHapticClickListener {
                onSelect?.invoke(51.0, 51.0, "2 x 2")
                dismiss()
            }
            driverLicense.addHapticClickListener {
                onSelect?.invoke(35.0, 45.0, "1.38 x 1.77")
                dismiss()
            }
            suitableCVs.addHapticClickListener {
                onSelect?.invoke(30.0, 40.0, "1.18 x 1.57")
                dismiss()
            }
            linkedIn.addHapticClickListener {
                onSelect?.invoke(40.0, 60.0, "1.57 x 2.36")
                dismiss()
            }
            idCards.addHapticClickListener {
                onSelect?.invoke(33.0, 48.0, "1.3 x 1.9")
                dismiss()
            }
            passportVisa.addHapticClickListener {
                onSelect?.invoke(50.0, 71.0, "2 x 2.8")
                dismiss()
            }
            // The custom item neither closes nor reports; it swaps the preset list for the custom
            // form inside the same sheet.
            customItem.addHapticClickListener {
                selectSizeLayout.visibility = View.GONE
                customSizeLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun setupCustomSizeView() {
        binding?.apply {
            // Focus highlights the matching card with a filled background, the primary stroke
            // colour and a border from getPx(2); losing focus returns it to transparent, gray and
            // getPx(1).
            widthInput.setOnFocusChangeListener { _, hasFocus ->
                widthCard.apply {
                    setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            if (hasFocus) R.color.activeInput else R.color.fullTransparent
                        )
                    )
                    strokeColor = ContextCompat.getColor(
                        requireContext(),
                        if (hasFocus) R.color.primaryBase else R.color.gray300
                    )
                    strokeWidth = getPx(if (hasFocus) 2 else 1)
                }
            }
            // Same focus styling, applied to the height card.
            heightInput.setOnFocusChangeListener { _, hasFocus ->
                heightCard.apply {
                    setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            if (hasFocus) R.color.activeInput else R.color.fullTransparent
                        )
                    )
                    strokeColor = ContextCompat.getColor(
                        requireContext(),
                        if (hasFocus) R.color.primaryBase else R.color.gray300
                    )
                    strokeWidth = getPx(if (hasFocus) 2 else 1)
                }
            }
            // Any edit hides that field's error until Done is pressed again.
            widthInput.doAfterTextChanged {
                widthError.visibility = View.GONE
            }
            heightInput.doAfterTextChanged {
                heightError.visibility = View.GONE
            }
            // Choosing millimeters sets isMM for Done and restyles the toggle: the inch card turns
            // transparent with normal text, the mm card turns white with a gray stroke and bold
            // text, and both labels and hints switch to millimeter strings.
            cardMM.addHapticClickListener {
                isMM = true
                cardInch.apply {
                    setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.fullTransparent))
                    strokeColor = ContextCompat.getColor(requireContext(), R.color.fullTransparent)
                }
                txtInch.setTypeface(null, Typeface.NORMAL)
                cardMM.apply {
                    setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                    strokeColor = ContextCompat.getColor(requireContext(), R.color.gray200)
                }
                txtMM.setTypeface(null, Typeface.BOLD)
                inputWLabel.text = requireContext().getString(R.string.milimeters)
                inputHLabel.text = requireContext().getString(R.string.milimeters)
                widthInput.setHint(R.string.millimeter_max)
                heightInput.setHint(R.string.millimeter_max)
            }
            // Mirror of the mm handler; with isMM false, Done converts the typed values before
            // checking them.
            cardInch.addHapticClickListener {
                isMM = false
                cardMM.apply {
                    setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.fullTransparent))
                    strokeColor = ContextCompat.getColor(requireContext(), R.color.fullTransparent)
                }
                txtMM.setTypeface(null, Typeface.NORMAL)
                cardInch.apply {
                    setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                    strokeColor = ContextCompat.getColor(requireContext(), R.color.gray200)
                }
                txtInch.setTypeface(null, Typeface.BOLD)
                inputWLabel.text = requireContext().getString(R.string.inch_title)
                inputHLabel.text = requireContext().getString(R.string.inch_title)
                widthInput.setHint(R.string.inch_max)
                heightInput.setHint(R.string.inch_max)
            }
            customSizeDone.addHapticClickListener {
                // Both fields must be non-blank before parsing; otherwise the else branch marks
                // each blank field on its own, so both errors can show at once.
                if (widthInput.text.toString().isNotBlank() && heightInput.text.toString()
                        .isNotBlank()
                ) {
                    try {
                        // Commas become dots so a decimal comma parses, for example "12,5" gives
                        // 12.5; text that is still not a number throws NumberFormatException,
                        // caught below.
                        var w = widthInput.text.toString().replace(",", ".").toDouble()
                        var h = heightInput.text.toString().replace(",", ".").toDouble()
                        // Sizes are validated in millimeters
                        if (!isMM) {
                            // Inch input is replaced by its toMm result, so the range check and
                            // the callback both see the converted values, not the typed ones.
                            w = w.toMm().toDouble()
                            h = h.toMm().toDouble()
                        }

                        // Bounds are inclusive and come from the companion: with 20.0 and 76.0,
                        // both 20 and 76 pass, 80 fails as too large and 15.5 fails as too small.
                        val widthValid = w in minimum..maximum
                        val heightValid = h in minimum..maximum

                        if (widthValid && heightValid) {
                            // Custom sizes report a null label, unlike every preset.
                            onSelect?.invoke(w, h, null)
                            dismiss()
                        } else {
                            if (!widthValid) {
                                // Each failing field gets its own message; a value that compares
                                // false both ways, such as NaN parsed from "NaN", reaches else and
                                // shows the minimum message.
                                widthError.text = when {
                                    w < minimum -> requireContext().getString(R.string.minimum_size_error)
                                    w > maximum -> requireContext().getString(R.string.maximum_size_error)
                                    else -> requireContext().getString(R.string.minimum_size_error)
                                }
                                widthError.visibility = View.VISIBLE
                            }

                            if (!heightValid) {
                                heightError.text = when {
                                    h < minimum -> requireContext().getString(R.string.minimum_size_error)
                                    h > maximum -> requireContext().getString(R.string.maximum_size_error)
                                    else -> requireContext().getString(R.string.minimum_size_error)
                                }
                                heightError.visibility = View.VISIBLE
                            }
                        }

                    } catch (_: NumberFormatException) {
                        // A parse failure shows a toast instead of field errors and leaves the
                        // sheet open.
                        requireContext().getString(R.string.width_and_height_must_be_numbers).toastMe()
                    }
                } else {
                    if (widthInput.text.toString().isBlank()) {
                        widthError.text = requireContext().getString(R.string.w_required)
                        widthError.visibility = View.VISIBLE
                    }
                    if (heightInput.text.toString().isBlank()) {
                        heightError.text = requireContext().getString(R.string.h_required)
                        heightError.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views once the view is destroyed, since the fragment
        // itself can outlive them.
        _binding = null
    }

    companion object {
        /**
         * Shared by every instance and never changed in this class; the Done handler reads them as
         * the inclusive range in millimeters.
         */
        private var minimum = 20.0
        private var maximum = 76.0
        private const val TAG = "EditSheet"
        fun show(
            fragmentManager: FragmentManager,
            onSelect: (width: Double, height: Double, label: String?) -> Unit,
        ) {
            // Adds a sheet only when none with this tag is present, so repeated taps do not stack
            // sheets; a call made while one is open is ignored together with its callback.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                EditSheet().also { it.onSelect = onSelect }.show(fragmentManager, TAG)
            }
        }
    }

}
