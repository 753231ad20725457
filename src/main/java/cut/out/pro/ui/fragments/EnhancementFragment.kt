/*
 * Shows a before/after slider of the photo being processed next to the enhanced bitmap, both read
 * from the activity-scoped PhotoViewModel. Cancel clears the enhancement data and pops back. Save
 * goes straight to the result screen when dataForEditor already has an id. Otherwise it writes
 * both bitmaps to internal storage, records them through addPhoto, and fills dataForEditor with
 * the new id before navigating. The view model is assigned in onCreate, so it exists before
 * onViewCreated and the click handlers use it.
 */
package cut.out.pro.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import cut.out.pro.R
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.databinding.FragmentEnhancementBinding
import cut.out.pro.utils.Injector
import cut.out.pro.utils.addHapticClickListener
import cut.out.pro.utils.savePhotoToIntDir

class EnhancementFragment : Fragment() {

    private var _binding: FragmentEnhancementBinding? = null
    /**
     * Returns null after onDestroyView, so every view access in this class goes through a safe
     * call.
     */
    private val binding get() = _binding

    private lateinit var viewModel: PhotoViewModel

    companion object {
        const val TAG = "EnhancementFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this screen sees the same photo and result bitmaps as other
        // fragments that use the same provider and factory.
        viewModel =
            ViewModelProvider(
                requireActivity(),
                Injector.provideViewModelFactory(requireContext()),
            )[PhotoViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentEnhancementBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSlider()
        binding?.apply {
            cancelButton.addHapticClickListener {
                viewModel.cleanEnhanceData()
                findNavController().popBackStack()
            }
            saveButton.addHapticClickListener {
                // An existing id means this result is already stored, so it navigates without
                // saving again.
                viewModel.dataForEditor?.id?.let {
                    findNavController().navigate(R.id.resultFragment)
                    return@addHapticClickListener
                }
                progressBar.isVisible = true
                // Saves are nested so the original is written first and the enhanced bitmap is
                // written inside its callback; both paths are then known when addPhoto runs.
                viewModel.getPhotoToProceed()?.let { bitmap ->
                    requireContext().savePhotoToIntDir(bitmap) { originalPath ->
                        viewModel.bitmapToResult?.let { bitmapToResult ->
                            requireContext().savePhotoToIntDir(bitmapToResult) { enhancedPath ->
                                originalPath ?: return@savePhotoToIntDir
                                // If either save yields a null path, the callback ends here
                                // without adding a photo or navigating.
                                enhancedPath ?: return@savePhotoToIntDir
                                // The newId callback gets the stored id, converted with toInt.
                                // dataForEditor is updated before navigating so that it already
                                // holds the id, path and feature type when resultFragment is
                                // reached.
                                viewModel.addPhoto(
                                    itemPath = originalPath,
                                    resultImgPath = enhancedPath,
                                    featureType = FeatureType.Enhancement,
                                    newId = {
                                        viewModel.dataForEditor?.id = it.toInt()
                                        viewModel.dataForEditor?.enhancedPath = enhancedPath
                                        viewModel.dataForEditor?.featureType =
                                            FeatureType.Enhancement
                                        findNavController().navigate(R.id.resultFragment)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupSlider() {
        // The slider is filled only when the binding, the source photo and the result bitmap are
        // all non-null; otherwise it is left untouched.
        binding?.let { binding ->
            viewModel.getPhotoToProceed()?.let { photoToProceed ->
                viewModel.bitmapToResult?.let { bitmapToResult ->
                    binding.imageSlider.setImages(photoToProceed, bitmapToResult)
                }
            }
        }
    }
}
