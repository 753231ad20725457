package cut.out.pro.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * One pager page that shows the layout passed to newInstance.
 */
class OnboardObjectFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(requireArguments().getInt(ARG_LAYOUT_ID), container, false)
    }

    companion object {
        private const val ARG_LAYOUT_ID = "layout_id"

        fun newInstance(layoutId: Int): OnboardObjectFragment =
            OnboardObjectFragment().apply {
                // Kept in the arguments, so a recreated page shows the same layout.
                arguments = bundleOf(ARG_LAYOUT_ID to layoutId)
            }
    }
}
