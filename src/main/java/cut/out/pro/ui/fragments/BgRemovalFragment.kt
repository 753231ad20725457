/*
 * Replaces a photo's background with a solid colour and shows the original and the result side by
 * side in an image slider. The user picks a preset colour card or a custom colour from a picker
 * dialog, and each choice goes through proceedNewBg. That method reuses a mask saved in
 * viewModel.dataForEditor when one exists. Otherwise it asks SegmentHelper to segment the photo,
 * and the mask comes back through imageProcessed, which stores it and composes the result.
 * currentResultBitmap holds the latest composite, which savePhotoInDB writes to storage with the
 * original before navigating to the result screen.
 */
package cut.out.pro.ui.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.card.MaterialCardView
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import cut.out.pro.R
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.databinding.CustomAlphaSliderBinding
import cut.out.pro.databinding.CustomContrastSliderBinding
import cut.out.pro.databinding.FragmentBgRemovalBinding
import cut.out.pro.utils.Injector
import cut.out.pro.utils.ProcessedListener
import cut.out.pro.utils.SegmentHelper
import cut.out.pro.utils.addHapticClickListener
import cut.out.pro.utils.getApplicationBgs
import cut.out.pro.utils.getPx
import cut.out.pro.utils.savePhotoToIntDir
import cut.out.pro.utils.toastMe
import kotlinx.coroutines.launch

class BgRemovalFragment : Fragment(), ProcessedListener {

    private var _binding: FragmentBgRemovalBinding? = null
    /**
     * Null after onDestroyView, so every UI step goes through binding?.let and is skipped once the
     * view is gone, including inside coroutines and callbacks.
     */
    private val binding get() = _binding
    /**
     * This fragment is passed to the helper as its ProcessedListener, so segmentation results
     * arrive in imageProcessed.
     */
    private val segmentHelper = SegmentHelper(this)
    private lateinit var viewModel: PhotoViewModel
    /**
     * Holds the flag last reported by processImage; its negation is passed back on the next
     * processImage call.
     */
    private var isHumanFace = false
    /**
     * Null until a colour has been applied; while null, savePhotoInDB saves nothing for the result
     * and does not navigate.
     */
    private var currentResultBitmap: Bitmap? = null

    companion object {
        const val TAG = "BgRemovalFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the photo and dataForEditor are shared with other fragments
        // of that activity.
        viewModel = ViewModelProvider(requireActivity(), Injector.provideViewModelFactory(requireContext()))[PhotoViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentBgRemovalBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding?.let { binding ->
            viewModel.getPhotoToProceed()?.let {
                // Both slider sides start as the original until a background is composed.
                binding.imageSlider.setImages(it, it)
            }
            binding.cancelButton.addHapticClickListener {
                findNavController().popBackStack()
            }
            binding.saveButton.addHapticClickListener {
                savePhotoInDB()
            }
            // Clears every highlight, then the loop restores the selection saved in
            // dataForEditor.color.
            disableAllColors()

            binding.bgsListLayout.children.forEach { view ->
                if (view is MaterialCardView) {
                    val colorForCardView = view.cardBackgroundColor.defaultColor
                    // A preset card whose background equals the saved colour is highlighted and
                    // applied. The picker card tagged "1" is excluded because its card background
                    // does not hold the chosen colour.
                    if (viewModel.dataForEditor?.color != null && colorForCardView == viewModel.dataForEditor!!.color && view.tag != "1") {
                        view.strokeColor = ContextCompat.getColor(requireContext(), R.color.primaryBase)
                        view.strokeWidth = getPx(3)
                        proceedNewBg(colorForCardView)
                    } else if (!requireContext().getApplicationBgs().contains(viewModel.dataForEditor?.color) && view.tag == "1") {
                        viewModel.dataForEditor?.color?.let { colorInt ->
                            view.children.find { it is ImageView }?.setBackgroundColor(colorInt)
                            view.strokeColor = ContextCompat.getColor(requireContext(), R.color.primaryBase)
                            view.strokeWidth = getPx(3)
                            proceedNewBg(colorInt)
                        }
                    }
                }
            }
            // Listeners are attached after the restore pass, so restoring never triggers a click
            // handler.
            setupColorsListener()
        }
    }

    private fun setupColorsListener() {
        binding?.let { binding ->
            binding.bgsListLayout.children.forEach { view ->
                // Cards tagged "1" open the colour picker instead of applying a fixed colour
                if (view is MaterialCardView && view.tag != "1") {
                    view.addHapticClickListener {
                        disableAllColors()
                        view.cardBackgroundColor.defaultColor.let {
                            view.strokeColor = ContextCompat.getColor(requireContext(), R.color.primaryBase)
                            view.strokeWidth = getPx(3)

                            proceedNewBg(it)
                        }
                    }
                } else if (view is MaterialCardView && view.tag == "1") {
                    view.addHapticClickListener {
                        openColorDialog(view)
                    }
                }
            }
        }
    }

    private fun disableAllColors() {
        binding?.let { binding ->
            binding.bgsListLayout.children.forEach { view ->
                if (view is MaterialCardView) {
                    // Unselected look: gray300 at 1px, against primaryBase at 3px for the selected
                    // card.
                    view.strokeColor = ContextCompat.getColor(requireContext(), R.color.gray300)
                    view.strokeWidth = getPx(1)
                }
            }
        }
    }

    private fun openColorDialog(view: MaterialCardView) {
        val colorDialog = ColorPickerDialog.Builder(requireContext())
        // Custom alpha and brightness bars are inflated against the picker view and attached
        // before the dialog is shown.
        val alphaSlideBarView = CustomAlphaSliderBinding.inflate(layoutInflater, colorDialog.colorPickerView, false)
        val brightnessSlideBarView = CustomContrastSliderBinding.inflate(layoutInflater, colorDialog.colorPickerView, false)
        colorDialog.colorPickerView.attachAlphaSlider(alphaSlideBarView.root)
        colorDialog.colorPickerView.attachBrightnessSlider(brightnessSlideBarView.root)

        colorDialog
            .setTitle("Choose background")
            .setPreferenceName("BgRemovalColor")
            .setPositiveButton(getString(R.string.submit_title),
                ColorEnvelopeListener { envelope, fromUser ->
                    disableAllColors()
                    // Only the inner ImageView is tinted, so the card's cardBackgroundColor never
                    // changes. This is why the "1" card needs its tag check elsewhere.
                    view.children.find { it is ImageView }?.setBackgroundColor(envelope.color)
                    view.strokeColor = ContextCompat.getColor(requireContext(), R.color.primaryBase)
                    view.strokeWidth = getPx(3)
                    proceedNewBg(envelope.color)
                })
            .setNegativeButton(getString(R.string.cancel_btn_title)) { dialogInterface, _ -> dialogInterface.dismiss() }.setBottomSpace(12).show()
        // Posting waits for the bars to be laid out before moving their selectors to position 1f.
        // The brightness bar is moved a further 100 ms later on the main looper.
        alphaSlideBarView.root.post {
            colorDialog.colorPickerView.alphaSlideBar?.setSelectorPosition(1f)
        }
        brightnessSlideBarView.root.post {
            Handler(Looper.getMainLooper()).postDelayed({
                colorDialog.colorPickerView.brightnessSlider?.setSelectorPosition(1f)
            }, 100)
        }
    }

    /**
     * Shows the progress overlay, then takes one of three paths. A null colour uses the original
     * bitmap. A saved mask is reused in a coroutine. With no mask, segmentation starts and the
     * overlay is hidden later by imageProcessed or by the failure branch.
     */
    private fun proceedNewBg(bgColor: Int?) {
        binding?.let { binding ->
            binding.progressLayout.visibility = View.VISIBLE
            viewModel.getPhotoToProceed()?.let { bitmap ->
                val mask = viewModel.dataForEditor?.mask
                val maskW = viewModel.dataForEditor?.maskW
                val maskH = viewModel.dataForEditor?.maskH
                // Stored before compositing; imageProcessed later reads dataForEditor?.color and
                // falls back to white.
                viewModel.setBgColor(bgColor)
                if (bgColor == null) {
                    // With no colour, the result is the original bitmap object itself, with no
                    // copy made.
                    currentResultBitmap = bitmap
                    binding.progressLayout.visibility = View.GONE
                    currentResultBitmap?.let {
                        binding.imageSlider.setImages(bitmap, it, false)
                    }
                } else if (mask != null && maskW != null && maskH != null) {
                    // Runs in lifecycleScope, so the work is cancelled with the fragment; the
                    // captured binding is used after the suspend call returns.
                    lifecycleScope.launch {
                        currentResultBitmap = segmentHelper.generateMaskBgColorViaSavedMask(bitmap,
                            bgColor, mask, maskW, maskH)

                        binding.progressLayout.visibility = View.GONE
                        currentResultBitmap?.let { binding.imageSlider.setImages(bitmap, it, false) }
                    }
                } else {
                    // On success the helper reports through imageProcessed. Only the no-face case
                    // hides the overlay and shows a toast here.
                    segmentHelper.processImage(bitmap, !isHumanFace) { isHumanFace ->
                        this.isHumanFace = isHumanFace
                        if (!isHumanFace) {
                            binding.progressLayout.visibility = View.GONE
                            "Cant find face on this photo, please try again or use another photo!".toastMe()
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the original, then the result, to internal storage through nested callbacks. If the
     * original's path is null or no result exists, the chain stops silently and nothing is added.
     */
    private fun savePhotoInDB() {
        viewModel.getPhotoToProceed()?.let {
            requireContext().savePhotoToIntDir(it) { orgPath ->
                orgPath?.let { org ->
                    currentResultBitmap?.let { result ->
                        requireContext().savePhotoToIntDir(result) { resultPath ->
                            viewModel.setResultToProceed(result)
                            viewModel.addPhoto(org, resultPath, FeatureType.BackgroundRemoval) {
                                // A first save takes the id delivered by addPhoto and records the
                                // result path. An entry that already has an id keeps both its id
                                // and its enhancedPath.
                                if (viewModel.dataForEditor?.id == null) {
                                    viewModel.dataForEditor?.id = it.toInt()
                                    viewModel.dataForEditor?.enhancedPath = resultPath
                                }
                                viewModel.dataForEditor?.featureType = FeatureType.BackgroundRemoval
                                // Navigation happens only after addPhoto's callback runs, so the
                                // result screen sees the updated dataForEditor.
                                findNavController().navigate(R.id.resultFragment)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the new mask in the view model, so later colour changes take the saved-mask path in
     * proceedNewBg without segmenting again.
     */
    override fun imageProcessed(resultMask: String, maskW: Int, maskH: Int) {
        binding?.let { binding ->
            viewModel.setPhotoMask(resultMask, maskW, maskH)
            val bitmap = viewModel.getPhotoToProceed()!!
            // Uses the colour saved in dataForEditor, or white if none, since a fresh mask may
            // arrive before any colour is stored.
            val bgColor = viewModel.dataForEditor?.color ?: ContextCompat.getColor(requireContext(), R.color.white)
            lifecycleScope.launch {
                currentResultBitmap =
                    segmentHelper.generateMaskBgColorViaSavedMask(bitmap, bgColor, resultMask, maskW, maskH)

                binding.progressLayout.visibility = View.GONE
                // The original stays on one side of the slider and the new composite goes on the
                // other.
                currentResultBitmap?.let { binding.imageSlider.setImages(bitmap, it, false) }
            }
        }
    }
}
