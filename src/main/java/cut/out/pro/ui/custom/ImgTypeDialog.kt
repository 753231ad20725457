/*
 * Shows a full-screen list of save formats, marks the current one with a check icon, and reports
 * the tapped option's id through a callback before closing. show is the entry point: it stores the
 * current id in the companion and attaches the callback to a new dialog instance. onViewCreated
 * then runs setupViews, which first draws the check marks and then wires a click listener on every
 * option.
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
import cut.out.pro.data.SaveFormat
import cut.out.pro.databinding.ImgTypeLayoutBinding
import cut.out.pro.utils.addHapticClickListener

/**
 * Full-screen format picker. Each LinearLayout directly inside itemsLayout is one option whose tag
 * holds a SaveFormat id.
 */
class ImgTypeDialog : DialogFragment() {
    private var _binding: ImgTypeLayoutBinding? = null
    /**
     * Nullable, so every use goes through binding?.apply and does nothing before the view exists.
     */
    private val binding get() = _binding
    /**
     * Kept only on this instance, so a dialog the system recreates has no callback, and a tap
     * there just dismisses it.
     */
    private var onSelected: ((Int) -> Unit)? = null

    override fun getTheme(): Int = R.style.FullScreenDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = ImgTypeLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding?.apply {
            drawSelected()
            itemsLayout.children.forEach { child ->
                if (child is LinearLayout) {
                    // The tag is parsed with toInt, which throws NumberFormatException when an
                    // item's tag is missing or not a number.
                    child.addHapticClickListener {
                        // Reports the tapped option's format id, then closes the dialog.
                        onSelected?.invoke(child.tag.toString().toInt())
                        this@ImgTypeDialog.dismiss()
                    }
                }
            }
        }
    }

    // Each item's tag holds its format id; only the current one shows its check icon
    private fun drawSelected() {
        binding?.apply {
            itemsLayout.children.forEach { child ->
                if (child is LinearLayout) {
                    child.children.forEach { subChild ->
                        if (subChild is ImageView) {
                            // Every ImageView inside an item follows this rule, so any icon other
                            // than the check is hidden as well. INVISIBLE keeps the icon's space,
                            // so the rows do not shift.
                            subChild.visibility =
                                if (child.tag.toString().toInt() == saveFormatId) View.VISIBLE
                                else View.INVISIBLE
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "ImgTypeDialog"
        /**
         * Lives in the companion and is shared by all instances, so each new show overwrites it.
         */
        private var saveFormatId = SaveFormat.JPEG.id
        fun show(
            manager: FragmentManager,
            saveFormatId: Int = SaveFormat.JPEG.id,
            onSelected: (Int) -> Unit,
        ) {
            // Skips showing if one is already open, leaving its callback and selection unchanged.
            if (manager.findFragmentByTag(TAG) == null) {
                this.saveFormatId = saveFormatId
                ImgTypeDialog().also { it.onSelected = onSelected }.show(manager, TAG)
            }
        }
    }
}
