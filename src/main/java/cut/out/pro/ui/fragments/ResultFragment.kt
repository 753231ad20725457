/*
 * Shows the finished result image held by the shared PhotoViewModel and offers back, close, share
 * and save actions for it. The view model comes from the activity's store in onCreate, so it is
 * the same instance that earlier screens filled with bitmapToResult and dataForEditor. The binding
 * is created in onCreateView and cleared in onDestroyView, and onViewCreated first loads the image
 * and then wires the buttons. The close button asks the host, through the MainActivityDelegate
 * captured in onAttach, which tab is active to choose where to pop back to.
 */
package cut.out.pro.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import cut.out.pro.R
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.databinding.FragmentResultBinding
import cut.out.pro.ui.MainActivityDelegate
import cut.out.pro.ui.NavItems
import cut.out.pro.utils.addHapticClickListener
import cut.out.pro.utils.openIMGShareDialog
import cut.out.pro.utils.scaleDownBitmapIfNeeded
import cut.out.pro.utils.Injector
import androidx.fragment.app.Fragment

class ResultFragment : Fragment() {
    companion object {
        const val TAG = "ResultFragment"
    }

    private var _binding: FragmentResultBinding? = null
    /**
     * Stays nullable, and every use goes through binding?.let, so any call made after
     * onDestroyView quietly does nothing.
     */
    private val binding get() = _binding
    
    private lateinit var viewModel: PhotoViewModel
    /**
     * Stays null when the host activity does not implement MainActivityDelegate, and the close
     * button then treats Home as the active tab.
     */
    private var mainActivityDelegate: MainActivityDelegate? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivityDelegate) {
            mainActivityDelegate = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to requireActivity(), so this screen shares the view model with other fragments
        // of the same activity, and the view model outlives this fragment.
        viewModel = ViewModelProvider(
            requireActivity(),
            Injector.provideViewModelFactory(requireContext())
        )[PhotoViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentResultBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack, so dropping the binding here lets
        // the old views be released.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupActions()
    }

    private fun setupViews() {
        // If bitmapToResult is null, nothing is loaded and the cover keeps its layout default.
        binding?.let { b ->
            viewModel.bitmapToResult?.let { enhancedImage ->
                b.imageCover.post {
                    // Posted so that it runs after layout, when imageCover has a real size. Before
                    // layout its width and height are 0. The longer side is the limit passed in,
                    // for example 1350 for a 1080 by 1350 view.
                    Glide.with(requireContext())
                        .load(
                            scaleDownBitmapIfNeeded(
                                enhancedImage,
                                Math.max(b.imageCover.width, b.imageCover.height)
                            )
                        )
                        .centerCrop()
                        .into(b.coverImg)
                }
            }
        }
    }

    private fun setupActions() {
        binding?.let { b ->
            b.btnBack.addHapticClickListener {
                findNavController().popBackStack()
            }

            b.btnClose.addHapticClickListener {
                // A missing delegate or nav item counts as Home. With inclusive false, the target
                // destination stays on the stack and becomes the visible screen.
                val activeNav = mainActivityDelegate?.getActiveNavItem() ?: NavItems.Home
                
                // Pop back to Home or Projects list
                findNavController().popBackStack(
                    if (activeNav == NavItems.Home) R.id.homeFragment 
                    else R.id.projectsListFragment, 
                    false
                )
            }

            b.btnShare.addHapticClickListener {
                // Sharing happens only when dataForEditor exists and has an enhancedPath.
                // Otherwise the tap does nothing.
                viewModel.dataForEditor?.let { dto ->
                    if (dto.enhancedPath != null)
                        requireContext().openIMGShareDialog(
                            dto.enhancedPath!!,
                            "Share with Result image"
                        )
                }
            }

            b.btnSave.addHapticClickListener {
                // The callback's boolean picks which toast is shown.
                viewModel.saveResultToGallery { isSaved ->
                    if (isSaved)
                        Toast.makeText(requireContext(), "Photo successfully saved!", Toast.LENGTH_LONG).show()
                    else
                        Toast.makeText(requireContext(), "Please try again latter!", Toast.LENGTH_LONG)
                            .show()
                }
            }
        }
    }
}
