/*
 * A bottom sheet that lists saved photos from the activity's PhotoViewModel and passes the one the
 * user picks back to the caller. show() adds the sheet under a fixed tag and hands it the
 * callback. onCreate gets the view model, and setupViews asks it to load photos. Only when that
 * load reports true does it observe photosData for the view's lifetime. Each emission switches
 * between the empty layout and the list, and tapping an item runs the callback and then dismisses,
 * which also removes the observer.
 */
package cut.out.pro.ui.custom

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cut.out.pro.R
import cut.out.pro.data.PhotoEntity
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.databinding.ImportFromProjectsLayoutBinding
import cut.out.pro.ui.adapters.ProjectAdapter
import cut.out.pro.utils.Injector
import cut.out.pro.utils.addHapticClickListener

class ImportFromProjectsSheet : BottomSheetDialogFragment() {
    private var _binding: ImportFromProjectsLayoutBinding? = null
    private val binding: ImportFromProjectsLayoutBinding? get() = _binding
    private lateinit var viewModel: PhotoViewModel
    /**
     * One adapter lives as long as the fragment instance, so it outlives each view; every emission
     * attaches it to the recycler again.
     */
    private val projectsAdapter = ProjectAdapter()
    /**
     * Kept in a field so onDismiss can remove the same observer that setupViews registered; it is
     * null until setupViews runs.
     */
    private var observer: Observer<List<PhotoEntity>?>? = null
    /**
     * Set only by show() on the sheet it opens, so the caller is not kept once the sheet is gone.
     * A recreated sheet has none.
     */
    private var onItemClick: ((PhotoEntity) -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        // Stops updates as soon as the sheet is dismissed, before the view lifecycle ends.
        observer?.let { viewModel.photosData.removeObserver(it) }
        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to requireActivity() gives this sheet the same PhotoViewModel instance, and the
        // same photosData, as the activity's other fragments.
        viewModel = ViewModelProvider(
            requireActivity(),
            Injector.provideViewModelFactory(requireContext())
        )[PhotoViewModel::class.java]
    }

    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = ImportFromProjectsLayoutBinding.inflate(inflater, container, false)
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
            binding.btnClose.addHapticClickListener {
                dismiss()
            }

            projectsAdapter.onItemClick = { photoData ->
                onItemClick?.invoke(photoData)
                dismiss()
            }
            observer = Observer { data ->
                binding.emptyLayout.isVisible = data.isNullOrEmpty()
                binding.projectsRecycler.isVisible = data.isNullOrEmpty().not()
                data?.let { projectsAdapter.setData(it) }
                binding.projectsRecycler.adapter = projectsAdapter
            }
            // If the callback gets false, nothing is observed and this code never changes the
            // visibility of either layout.
            viewModel.loadPhotos { validPhotos ->
                if (validPhotos) {
                    viewModel.photosData.observe(viewLifecycleOwner, observer!!)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view is not held; the binding getter returns null
        // until onCreateView runs again.
        _binding = null
    }

    companion object {
        private const val TAG = "ImportFromProjectsSheet"
        fun show(
            fragmentManager: FragmentManager,
            onItemClick: (PhotoEntity) -> Unit
        ) {
            // A sheet already added under TAG blocks a second one, so repeated taps open only one.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                ImportFromProjectsSheet().also { it.onItemClick = onItemClick }
                    .show(fragmentManager, TAG)
            }
        }
    }
}
