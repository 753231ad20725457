/*
 * Composites a segmented photo onto a chosen background color, optionally overlays a selectable
 * suit image, and lets the user save, share, mail or store the result. PhotoViewModel is scoped to
 * the activity and supplies the photo, the saved mask and dataForEditor, which holds the color,
 * size, suit id and overlay transform. Each background change goes through proceedNewBg. It either
 * shows the raw photo, recolors it from a saved mask in a coroutine, or asks SegmentHelper for a
 * new mask, which arrives later through imageProcessed. currentResultBitmap holds the latest
 * composite; btnAdjust and btnSave persist data only once it exists. Several setup steps use post
 * so they run after layout, when measured sizes are known.
 */
package cut.out.pro.ui.fragments

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.card.MaterialCardView
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener

import cut.out.pro.Application
import cut.out.pro.R
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.databinding.CustomAlphaSliderBinding
import cut.out.pro.databinding.CustomContrastSliderBinding
import cut.out.pro.databinding.FragmentEditBinding
import cut.out.pro.ui.MainActivityDelegate
import cut.out.pro.ui.NavItems
import cut.out.pro.ui.custom.EditSheet
import cut.out.pro.ui.custom.PremiumDialog
import cut.out.pro.ui.custom.RateUsDialog
import cut.out.pro.utils.BillingManager
import cut.out.pro.utils.Injector
import cut.out.pro.utils.ProcessedListener
import cut.out.pro.utils.SegmentHelper
import cut.out.pro.utils.ViewToFileUtil
import cut.out.pro.utils.addHapticClickListener
import cut.out.pro.utils.getApplicationBgs
import cut.out.pro.utils.getPx
import cut.out.pro.utils.openEmailShareDialog
import cut.out.pro.utils.openIMGShareDialog
import cut.out.pro.utils.openUrl
import cut.out.pro.utils.prepareBitmapToShare
import cut.out.pro.utils.saveBitmapToGallery
import cut.out.pro.utils.savePhotoToIntDir
import cut.out.pro.utils.toInch
import cut.out.pro.utils.toastMe

import kotlinx.coroutines.launch

/**
 * Implements ProcessedListener so that SegmentHelper, which is built with this fragment, can
 * return a computed mask through imageProcessed.
 */
class EditFragment : Fragment(), ProcessedListener {
    private var _binding: FragmentEditBinding? = null
    /**
     * Null between onDestroyView and the next onCreateView. Uses go through ?. so that callbacks
     * arriving after the view is destroyed do nothing.
     */
    private val binding get() = _binding

    /**
     * Holds the result of the last face check from SegmentHelper.processImage. It starts false, so
     * the first processImage call receives true.
     */
    private var isHumanFace: Boolean = false
    /**
     * Created when the fragment is constructed, with the fragment as its listener, so it lives as
     * long as the fragment rather than its view.
     */
    private val segmentHelper = SegmentHelper(this)

    private lateinit var viewModel: PhotoViewModel
    /**
     * Last composite handed to editableView. It stays null until proceedNewBg or imageProcessed
     * produces one.
     */
    private var currentResultBitmap: Bitmap? = null
    /**
     * Set only when the host activity implements MainActivityDelegate. While it is null,
     * savePhotoInDB pops back to projectsListFragment.
     */
    private var mainActivityDelegate: MainActivityDelegate? = null

    private var wasSizeUpdated: Boolean = false

    companion object {
        const val TAG = "EditFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is MainActivityDelegate) mainActivityDelegate = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Obtained from the activity's ViewModelProvider, so this screen shares the same
        // PhotoViewModel instance, and its dataForEditor, with other fragments of that activity.
        viewModel = ViewModelProvider(
            requireActivity(),
            Injector.provideViewModelFactory(requireContext())
        ).get(PhotoViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentEditBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        // Posted so the rating dialog appears after the first layout. It shows only while the
        // launch count is zero or below, and the count is incremented before showing. A rating
        // above 3 opens the store listing.
        binding?.root?.post {
            if (Application.getLaunchCountData() <= 0) {
                Application.incrementLaunchData()
                RateUsDialog.show(childFragmentManager) {
                    if (it > 3) requireContext().openUrl("market://details?id=com.example.editorapp")
                }
            }
        }
    }

    /**
     * Largest box the image container may fill. It is 200 by 200 until the post in
     * saveImageDefParams records the measured layout size.
     */
    private var maxImgParams: Pair<Int, Int> = Pair(200, 200)
    private fun saveImageDefParams() = binding?.apply {
        // Measured sizes exist only after layout, hence the post. This runnable is queued before
        // the imgContainer post in setupView, which reads maxImgParams.
        resultImgLayout.post {
            maxImgParams =
                Pair(resultImgLayout.measuredWidth, resultImgLayout.measuredHeight)
        }
    }

    private fun setupView() = binding?.apply {
        saveImageDefParams()
        disableAllColors()
        disableSuitBorders()

        // Restores the highlight for the saved background. A preset card whose color equals
        // dataForEditor.color gets the thick border and is reprocessed. If the saved color is not
        // one of getApplicationBgs, the custom card tagged "1" is painted with that color instead.
        bgsListLayout.children.forEach {
            if (it is MaterialCardView) {
                val currentColor = it.cardBackgroundColor.defaultColor
                // The card tagged "1" is skipped here because its color is set by the user rather
                // than preset.
                if (viewModel.dataForEditor?.color != null && currentColor == viewModel.dataForEditor!!.color && it.tag != "1") {
                    it.strokeColor = ContextCompat.getColor(requireContext(), R.color.primaryBase)
                    it.strokeWidth = getPx(3)

                    proceedNewBg(currentColor)
                } else {
                    // When the saved color is null, the inner color?.let skips, so no card is
                    // painted or processed.
                    if (!requireContext().getApplicationBgs()
                            .contains(viewModel.dataForEditor?.color) && it.tag == "1"
                    ) {
                        viewModel.dataForEditor?.let { item ->
                            item.color?.let { color ->
                                it.setCardBackgroundColor(color)
                                it.strokeColor =
                                    ContextCompat.getColor(requireContext(), R.color.primaryBase)
                                it.strokeWidth = getPx(3)

                                proceedNewBg(color)
                            }
                        }
                    }
                }
            }
        }

        // A picked size is stored in the view model. The label shows the preset name, or else an
        // inch label, and the canvas is resized to the inch ratio; for example, 2 by 3 inches
        // gives about 0.667.
        sizeSelector.addHapticClickListener {
            wasSizeUpdated = true
            EditSheet.show(childFragmentManager) { w, h, name ->
                viewModel.setSize(w, h)
                sizeTxt.text = name ?: "${w.toInch()} x ${h.toInch()}"

                setImageViewSizeByAspectRatio(w.toInch().toFloat() / h.toInch().toFloat())
            }
        }
        // A preset card clears all borders, highlights itself and reprocesses with its own color.
        // The card tagged "1" opens the color picker instead.
        bgsListLayout.children.forEach {
            if (it is MaterialCardView && it.tag != "1") {
                it.addHapticClickListener {
                    disableAllColors()
                    val color = it.cardBackgroundColor.defaultColor
                    it.strokeColor = ContextCompat.getColor(requireContext(), R.color.primaryBase)
                    it.strokeWidth = getPx(3)

                    proceedNewBg(color)
                }
            } else if (it is MaterialCardView && it.tag == "1") {
                it.addHapticClickListener {
                    openColorDialog(it)
                }
            }
        }
        // Suit cards map to suit ids by child index, so the layout order must match the view
        // model's suit indices. Index 0 stands for no suit.
        suitListLayout.children.forEachIndexed { index, view ->
            if (view is MaterialCardView) {
                view.addHapticClickListener {
                    // Premium suits open the purchase dialog and are not applied. The purchase
                    // flow starts only if BillingManager already has productDetails.
                    if (viewModel.isSuitPremium(index)) {
                        PremiumDialog.show(childFragmentManager, false, {
                            BillingManager.productDetails?.let { product ->
                                BillingManager.launchPurchaseFlow(
                                    requireActivity(),
                                    product
                                )
                            }
                        }, {})
                    } else {
                        disableSuitBorders()
                        view.strokeColor =
                            ContextCompat.getColor(requireContext(), R.color.primaryBase)
                        view.strokeWidth = getPx(3)

                        // Falls back to R.drawable.suit_1 when the view model has no image for
                        // this index. Index 0 removes the overlay and clears the stored suit id.
                        if (index > 0) editableView.setSecondImage(
                            viewModel.getSuitOriginalImage(index) ?: R.drawable.suit_1
                        ) else {
                            editableView.setSecondImage(null)
                            viewModel.setSuitId(null)
                        }
                    }
                }
            }
        }
        // Renders imgContainer into a bitmap at the item's inch size, using 2 by 2 when the size
        // is unknown, and writes it to the gallery. A toast appears only when a Uri comes back.
        btnSaveImg.addHapticClickListener {
            binding?.let {
                it.imgContainer?.let {
                    val w = viewModel.dataForEditor?.width?.toInch()?.toFloat() ?: 2.0f
                    val h = viewModel.dataForEditor?.height?.toInch()?.toFloat() ?: 2.0f
                    val bitmap = ViewToFileUtil.createBitmapFromView(it, w, h)
                    val imageUri = saveBitmapToGallery(Application.instance, bitmap, "result_image.png")
                    if (imageUri != null) "Photo saved to gallery!".toastMe()
                }
            }
        }
        // Renders the same way as saving, then prepares a file through prepareBitmapToShare. A
        // null path means preparation failed.
        btnShare.addHapticClickListener {
            binding?.let {
                it.imgContainer?.let {
                    val w = viewModel.dataForEditor?.width?.toInch()?.toFloat() ?: 2.0f
                    val h = viewModel.dataForEditor?.height?.toInch()?.toFloat() ?: 2.0f
                    val bitmap = ViewToFileUtil.createBitmapFromView(it, w, h)
                    prepareBitmapToShare(bitmap, requireContext()) { path ->
                        if (path != null) requireContext().openIMGShareDialog(
                            path, "Share with Result photo"
                        ) else "Please try again latter!".toastMe()
                    }
                }
            }
        }
        // Same as btnShare, but hands the prepared file to an email share dialog.
        btnMail.addHapticClickListener {
            binding?.let {
                it.imgContainer?.let {
                    val w = viewModel.dataForEditor?.width?.toInch()?.toFloat() ?: 2.0f
                    val h = viewModel.dataForEditor?.height?.toInch()?.toFloat() ?: 2.0f
                    val bitmap = ViewToFileUtil.createBitmapFromView(it, w, h)
                    prepareBitmapToShare(bitmap, requireContext()) { path ->
                        if (path != null) requireContext().openEmailShareDialog(
                            path, "Share with Result photo"
                        ) else "Please try again latter!".toastMe()
                    }
                }
            }
        }

        // When a composite exists, saves the overlay state and the result, then stores the photo
        // without navigating back. It always navigates to finishedFragment, even if nothing was
        // saved.
        btnAdjust.addHapticClickListener {
            if (currentResultBitmap != null) {
                viewModel.saveSuitData(editableView.currentState)
                viewModel.setResultToProceed(currentResultBitmap!!)

                savePhotoInDB(false)
            }

            findNavController().navigate(R.id.finishedFragment)
        }
        // Persists the same data as btnAdjust, but savePhotoInDB pops the back stack itself.
        // Nothing happens while no composite exists.
        btnSave.addHapticClickListener {
            if (currentResultBitmap != null) {
                viewModel.saveSuitData(editableView.currentState)
                viewModel.setResultToProceed(currentResultBitmap!!)

                savePhotoInDB()
            }
        }
        btnCancel.addHapticClickListener {
            findNavController().popBackStack()
        }
        // Runs after layout and restores from dataForEditor the size label, the canvas ratio, the
        // selected suit card and the overlay transform.
        imgContainer.post {
            viewModel.dataForEditor?.let { item ->
                sizeTxt.text = "${item.width.toInch()} x ${item.height.toInch()}"

                setImageViewSizeByAspectRatio(item.width.toInch().toFloat() / item.height.toInch().toFloat())

                suitListLayout.children.forEachIndexed { index, view ->
                    if (view is MaterialCardView) {
                        // A null suitId selects index 0, the no-suit card.
                        val isSelected = index == (viewModel.dataForEditor?.suitId ?: 0)
                        if (isSelected) {
                            view.strokeColor =
                                ContextCompat.getColor(requireContext(), R.color.primaryBase)
                            view.strokeWidth = getPx(3)

                            if (index > 0) {
                                editableView.setSecondImage(
                                    viewModel.getSuitOriginalImage(index) ?: R.drawable.suit_1
                                )

                                // Restores the saved translation and scale of the overlay; missing
                                // values mean no offset and a scale of 1.
                                val iX = viewModel.dataForEditor?.lastX ?: 0f
                                val iY = viewModel.dataForEditor?.lastY ?: 0f
                                val scaleF = viewModel.dataForEditor?.scaleFactor ?: 1f

                                val currentState = editableView.currentState

                                currentState.translationX = iX
                                currentState.translationY = iY
                                currentState.scaleFactor = scaleF

                                editableView.currentState = currentState
                            }
                        }
                        // For every suit card after index 0, the first ImageView inside its
                        // ConstraintLayout gets the image from getSuitOriginalImage(index, false).
                        // The layout's last child is visible only for premium suits.
                        if (index > 0)
                            (view.children.firstOrNull() as? ConstraintLayout)?.apply {
                                val img = children.firstOrNull() as? ImageView
                                children.lastOrNull()?.visibility =
                                    if (viewModel.isSuitPremium(index)) View.VISIBLE else View.GONE

                                img?.setImageResource(
                                    viewModel.getSuitOriginalImage(
                                        index, false
                                    ) ?: R.drawable.suit_1
                                )
                            }
                    }
                }
            }
        }
    }

    /**
     * Builds a color picker with custom alpha and brightness sliders. On submit, the picked color
     * is painted onto the given card, the card is highlighted and the color is applied as the
     * background.
     */
    private fun openColorDialog(cardView: MaterialCardView) {
        val colorPickerDialog = ColorPickerDialog.Builder(requireContext())

        val alphaSlideBarBinding =
            CustomAlphaSliderBinding.inflate(layoutInflater, colorPickerDialog.colorPickerView, false)
        val brightnessSlideBarBinding =
            CustomContrastSliderBinding.inflate(layoutInflater, colorPickerDialog.colorPickerView, false)

        colorPickerDialog.colorPickerView.apply {
            attachAlphaSlider(alphaSlideBarBinding.root)
            attachBrightnessSlider(brightnessSlideBarBinding.root)
        }

        colorPickerDialog.setTitle("Choose background")
            .setPreferenceName("PhotoDocumentBgColor")
            .setPositiveButton(getString(R.string.submit_title),
                ColorEnvelopeListener { envelope, fromUser ->

                    disableAllColors()
                    cardView.setCardBackgroundColor(envelope.color)
                    cardView.strokeColor =
                        ContextCompat.getColor(requireContext(), R.color.primaryBase)
                    cardView.strokeWidth = getPx(3)

                    proceedNewBg(envelope.color)
                })
            .setNegativeButton(
                getString(R.string.cancel_btn_title)
            ) { dialogInterface, _ -> dialogInterface.dismiss() }
            .setBottomSpace(12)
            .show()
        // After the sliders are laid out, both selectors are moved to position 1f. The brightness
        // slider is moved after a further 100 ms delay on the main looper.
        alphaSlideBarBinding.root.post {
            colorPickerDialog.colorPickerView.alphaSlideBar?.setSelectorPosition(1f)
        }
        brightnessSlideBarBinding.root.post {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                colorPickerDialog.colorPickerView.brightnessSlider?.setSelectorPosition(1f)
            }, 100)
        }
    }

    /**
     * Has three paths. A null or fullTransparent color shows the unmodified photo at once. With a
     * saved mask and both mask sizes, the recolored bitmap is built in a lifecycleScope coroutine.
     * Without a mask, SegmentHelper.processImage runs, and imageProcessed finishes the work.
     * Progress shows first and is hidden by whichever path completes.
     */
    private fun proceedNewBg(bgColor: Int?) = binding?.apply {

        progressLayout.visibility = View.VISIBLE
        val photo = viewModel.getPhotoToProceed()
        if (photo != null) {
            val maskStr = viewModel.dataForEditor?.mask
            val maskW = viewModel.dataForEditor?.maskW
            val maskH = viewModel.dataForEditor?.maskH

            viewModel.setBgColor(bgColor)

            if (bgColor == null || bgColor == ContextCompat.getColor(
                    requireContext(), R.color.fullTransparent
                )
            ) {
                currentResultBitmap = photo
                progressLayout.visibility = View.GONE
                currentResultBitmap?.let {
                    editableView.setFirstImageAsBitmap(it)
                }
            } else {
                if (maskStr != null && maskW != null && maskH != null) {
                    lifecycleScope.launch {
                        currentResultBitmap = segmentHelper.generateMaskBgColorViaSavedMask(
                            photo, bgColor, maskStr, maskW, maskH
                        )
                        progressLayout.visibility = View.GONE
                        currentResultBitmap?.let {
                            editableView.setFirstImageAsBitmap(it)
                        }
                    }
                } else
                    segmentHelper.processImage(photo, !isHumanFace) {
                        isHumanFace = it

                        if (!isHumanFace) {
                            progressLayout.visibility = View.GONE
                            "Cant find face on this photo, please try again or use another photo!".toastMe()
                        }
                    }
            }
        }
    }

    /**
     * First saves the source photo to internal storage. It then renders imgContainer, saves that
     * too, and adds a record linking both paths. If the first save returns a null path, nothing
     * further happens.
     */
    private fun savePhotoInDB(navBack: Boolean = true) {
        viewModel.getPhotoToProceed()?.let { photo ->
            requireContext().savePhotoToIntDir(photo) { path ->
                if (path != null) binding?.let {
                    it.imgContainer?.let {
                        val w = viewModel.dataForEditor?.width?.toInch()?.toFloat() ?: 2.0f
                        val h = viewModel.dataForEditor?.height?.toInch()?.toFloat() ?: 2.0f
                        val bitmap = ViewToFileUtil.createBitmapFromView(it, w, h)
                        requireContext().savePhotoToIntDir(bitmap) {
                            viewModel.addPhoto(
                                path, it, FeatureType.Documents
                            ) {
                                // The id of the new record is written back into dataForEditor.
                                viewModel.dataForEditor?.id = it.toInt()
                                // With navBack, pops to homeFragment when Home is the active nav
                                // item, and otherwise to projectsListFragment, keeping that
                                // destination.
                                if (navBack) findNavController().popBackStack(
                                    if (mainActivityDelegate?.getActiveNavItem() == NavItems.Home) R.id.homeFragment
                                    else R.id.projectsListFragment, false
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets every background card to the thin gray border; callers then highlight a single card.
     */
    private fun disableAllColors() = binding?.apply {
        bgsListLayout.children.forEach {
            if (it is MaterialCardView) {
                it.strokeColor = ContextCompat.getColor(requireContext(), R.color.gray300)
                it.strokeWidth = getPx(1)
            }
        }
    }

    private fun disableSuitBorders() = binding?.apply {
        suitListLayout.children.forEach {
            if (it is MaterialCardView) {
                it.strokeColor = ContextCompat.getColor(requireContext(), R.color.gray300)
                it.strokeWidth = getPx(1)
            }
        }
    }

    /**
     * Sizes imgContainer to the largest box of the given ratio that fits inside maxImgParams. It
     * stores the same size as parentWidth and parentHeight in editableView's state, then makes
     * both views visible.
     */
    private fun setImageViewSizeByAspectRatio(aspectRatio: Float = 0.75f) {

        binding?.apply {
            val dimens = calculateDimensions(maxImgParams.first, maxImgParams.second, aspectRatio)
            val targetWidth = dimens.first
            val targetHeight = dimens.second

            val layoutParams = imgContainer.layoutParams
            layoutParams.width = targetWidth
            layoutParams.height = targetHeight
            imgContainer.layoutParams = layoutParams
            editableView.currentState = editableView.currentState.apply {
                parentWidth = targetWidth
                parentHeight = targetHeight
            }

            imgContainer.visibility = View.VISIBLE
            editableView.visibility = View.VISIBLE
        }
    }

    /**
     * Fits a box of ratio width/height inside the container by first trying the full width and
     * switching to the full height if the box is too tall. Example: for a 1000 by 800 container
     * and ratio 0.75, the height would be 1333, which is more than 800. So the height becomes 800
     * and the width 600. With ratio 2, the result is 1000 by 500.
     */
    private fun calculateDimensions(containerWidth: Int, containerHeight: Int, photoRatio: Float): Pair<Int, Int> {
        // Calculate dimensions based on width
        var width = containerWidth
        var height = (width / photoRatio).toInt()

        // Check if height exceeds the container height
        if (height > containerHeight) {
            // If height exceeds the container height, calculate dimensions based on height
            height = containerHeight
            width = (height * photoRatio).toInt()
        }

        return Pair(width, height)
    }

    /**
     * Called by SegmentHelper after processImage. It stores the mask in the view model, then
     * builds the composite with the saved color, or white if none is saved, and hides progress.
     */
    override fun imageProcessed(resultMask: String, maskW: Int, maskH: Int) {
        binding?.apply {
            viewModel.setPhotoMask(resultMask, maskW, maskH)

            // Asserted non-null, so the view model must still hold the photo when the mask
            // arrives.
            val photo = viewModel.getPhotoToProceed()!!
            val bgColor =
                viewModel.dataForEditor?.color ?: ContextCompat.getColor(requireContext(), R.color.white)

            lifecycleScope.launch {
                currentResultBitmap = segmentHelper.generateMaskBgColorViaSavedMask(
                    photo,
                    bgColor,
                    resultMask,
                    maskW,
                    maskH
                )
                progressLayout.visibility = View.GONE
                currentResultBitmap?.let {
                    editableView.setFirstImageAsBitmap(it)
                }
            }
        }
    }
}
