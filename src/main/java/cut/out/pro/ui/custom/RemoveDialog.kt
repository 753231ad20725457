/*
 * Shows a full-screen confirmation dialog whose submit button runs a caller-supplied action and
 * then closes, while its cancel text only closes. The companion show() creates the dialog,
 * attaches the action and adds it under a fixed tag. onCreateView inflates the layout into a
 * nullable binding, and onViewCreated then wires both buttons through it.
 */
package cut.out.pro.ui.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cut.out.pro.R
import cut.out.pro.databinding.RemoveLayoutBinding
import cut.out.pro.utils.addHapticClickListener

class RemoveDialog : DialogFragment() {
    private var _binding: RemoveLayoutBinding? = null
    private val binding get() = _binding
    /**
     * Set only by show() on the dialog it opens, so the caller is not kept once the dialog is
     * gone. A dialog recreated by the framework has none, and submit then only dismisses.
     */
    private var onClickSubmit: (() -> Unit)? = null

    companion object {
        private const val TAG = "RemoveDialog"
        fun show(fragmentManager: FragmentManager, onClickSubmit: () -> Unit) {
            // A second call while a dialog with this tag is still attached does nothing, so
            // repeated taps open one dialog and the later action is dropped.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                val dialog = RemoveDialog()
                dialog.onClickSubmit = onClickSubmit
                dialog.show(fragmentManager, TAG)
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = RemoveLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding?.apply {
            btnSubmit.addHapticClickListener {
                // The action runs before dismiss(), so it fires while the dialog is still showing.
                onClickSubmit?.invoke()
                dismiss()
            }
            cancelTxt.addHapticClickListener {
                dismiss()
            }
        }
    }
}
