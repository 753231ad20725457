/*
 * Shows saved photo projects in a list, or an empty-state layout when there are none. Tapping a
 * project opens its image on the result screen, and a long press removes it through a dialog. The
 * PhotoViewModel is taken from the activity's store, so it is shared with other fragments of the
 * same activity. The list observes it only after loadPhotos reports success. The adapter lives as
 * long as the fragment, while the binding lives only with the view.
 */
package cut.out.pro.ui.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import cut.out.pro.R
import cut.out.pro.data.EditorData
import cut.out.pro.data.PhotoEntity
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.databinding.FragmentProjectsListBinding
import cut.out.pro.ui.MainActivityDelegate
import cut.out.pro.ui.NavItems
import cut.out.pro.ui.adapters.ProjectAdapter
import cut.out.pro.ui.custom.RemoveDialog
import cut.out.pro.utils.Injector
import cut.out.pro.utils.toBitmap
import cut.out.pro.utils.toastMe
import java.io.File

class ProjectsListFragment : Fragment() {
    private var _binding: FragmentProjectsListBinding? = null
    private val binding get() = _binding
    private var mainActivityDelegate: MainActivityDelegate? = null
    /**
     * Assigned in onCreate, which runs before onViewCreated, so setupView can use it.
     */
    private lateinit var viewModel: PhotoViewModel
    private val projectsAdapter = ProjectAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (context) {
            is MainActivityDelegate -> mainActivityDelegate = context
        }
    }

    override fun onResume() {
        super.onResume()
        mainActivityDelegate?.isBottomNavVisible(true)
        mainActivityDelegate?.setActiveNavItem(NavItems.Projects)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(
            requireActivity(), Injector.provideViewModelFactory(requireContext())
        )[PhotoViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentProjectsListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The list lets go of its adapter, which this fragment outlives, and the view references
        // are dropped so the binding does not outlive the view.
        binding?.projectsRecycler?.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        binding?.apply {
            projectsRecycler.adapter = projectsAdapter
            viewModel.loadPhotos { isSuccess ->
                if (isSuccess) {
                    // The observer is added only when loading succeeded and is bound to the view
                    // lifecycle, so it stops when the view is destroyed. A null list counts as
                    // empty but leaves the adapter's previous data in place.
                    viewModel.photosData.observe(viewLifecycleOwner) { photos ->
                        val isEmptyState = photos.isNullOrEmpty()
                        if (photos != null) projectsAdapter.setData(photos)
                        emptyLayout.isVisible = isEmptyState
                        projectsRecycler.isGone = isEmptyState
                    }
                }
            }


            projectsAdapter.onItemClick = {
                openResultScreen(it)
            }

            projectsAdapter.onItemLongPress = {
                RemoveDialog.show(childFragmentManager) {
                    // The removal runs from the dialog's callback and uses only the id of the
                    // long-pressed entity.
                    viewModel.removePhoto(it.id)
                }
            }
        }
    }

    private fun openResultScreen(photo: PhotoEntity) {
        // The processed image is preferred, and the original path is used when resultImgPath is
        // null. The same path is handed to the editor data.
        val imagePath = photo.resultImgPath ?: photo.path
        val resultImageUri = Uri.fromFile(File(imagePath))
        // When toBitmap returns null, the view model is not updated, no navigation happens, and a
        // toast is shown instead.
        resultImageUri.toBitmap(requireContext())?.let {
            viewModel.setResultToProceed(it)
            viewModel.dataForEditor =
                EditorData(enhancedPath = imagePath)
            findNavController().navigate(R.id.resultFragment)

        } ?: "Something wrong, please try again!".toastMe()
    }

    companion object {
        const val TAG = "ProjectsListFragment"
    }
}
