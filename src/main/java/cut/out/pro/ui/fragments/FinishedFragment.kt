/*
 * Builds the final print sheet for the edited photo and lets the user print it or share it as
 * JPEG, PNG or PDF. The shared PhotoViewModel supplies the cut-out bitmap and the editor data
 * (photo size in page units, suit and placement). The on-screen widgets hold the user's choices:
 * the amount text, the Gravity value in the position tag, the SaveFormat id in the format tag, and
 * the spacing and colour switches. Any change to the amount, position or switches runs
 * setContentByAspectRatio, which resizes the page card, clamps the amount to
 * calculateImagesPerPage and then has addImagesToLayout rebuild the grid. Export always renders
 * the pdfContent layout as it is currently laid out.
 */
package cut.out.pro.ui.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.card.MaterialCardView
import cut.out.pro.R
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.data.SaveFormat
import cut.out.pro.databinding.FragmentFinishedBinding
import cut.out.pro.ui.custom.AmountDialog
import cut.out.pro.ui.custom.CustomCanvasView
import cut.out.pro.ui.custom.GravityDialog
import cut.out.pro.ui.custom.ImageState
import cut.out.pro.ui.custom.ImgTypeDialog
import cut.out.pro.utils.Injector
import cut.out.pro.utils.ViewToFileUtil
import cut.out.pro.utils.addHapticClickListener
import cut.out.pro.utils.getPx
import cut.out.pro.utils.openEmailShareDialog
import cut.out.pro.utils.openIMGShareDialog
import cut.out.pro.utils.openPDFShareDialog
import cut.out.pro.utils.performClickHaptic
import org.joda.time.DateTime
import kotlin.math.roundToInt

class FinishedFragment : Fragment() {

    companion object {
        const val TAG = "FinishedFragment"
    }

    /**
     * Scoped to the activity, so it is the same instance the other fragments of this activity use,
     * and its editor data and bitmap are read here.
     */
    private lateinit var viewModel: PhotoViewModel
    private var _binding: FragmentFinishedBinding? = null
    /**
     * Nullable so that posted runnables and dialog callbacks that run after onDestroyView can see
     * the view is gone; each method copies it to a local and returns early when it is null.
     */
    private val binding: FragmentFinishedBinding? get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(
            requireActivity(),
            Injector.provideViewModelFactory(requireContext())
        )[PhotoViewModel::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFinishedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that the destroyed view hierarchy is not kept alive by the
        // fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Returns the largest number of copies the amount picker and the clamp in
     * setContentByAspectRatio may use, or 0 when the view is gone or not even one copy fits. When
     * dataForEditor is null, a 51 by 51 unit photo is assumed.
     */
    private fun calculateImagesPerPage(pageHeight: Int, pageWidth: Int): Int {
        val binding = this.binding ?: return 0

        // Both image sides are scaled by the page height relative to a 297-unit page
        var imageWidth = (viewModel.dataForEditor?.width ?: 51.0).times(pageHeight / 297.0)
        var imageHeight = (viewModel.dataForEditor?.height ?: 51.0).times(pageHeight / 297.0)

        // These two sizes return fixed counts before the page size or the spacing switch is
        // considered. So a 50 by 71 photo always allows 8 copies and a 51 by 51 photo always
        // allows 12, even on an unmeasured page.
        if(viewModel.dataForEditor?.width == 50.0 && viewModel.dataForEditor?.height == 71.0){
            return 8
        }
        if(viewModel.dataForEditor?.width == 51.0 && viewModel.dataForEditor?.height == 51.0){
            return 12
        }
        // Spacing adds 2 page units to each side, scaled the same way as the photo, so fewer
        // copies fit when it is on.
        if (binding.isSpaceEnabled.isChecked) {
            imageWidth += 2 * (pageHeight / 297.0)
            imageHeight += 2 * (pageHeight / 297.0)
        }

        // Both counts are truncated. For a 1188 by 840 px page the scale is 4, so a 35 by 45 unit
        // photo becomes 140 by 180 px, or 148 by 188 with spacing. That gives 840/148 = 5 per row
        // and 1188/188 = 6 per column, 30 copies in all.
        val imagesPerRow = (pageWidth / imageWidth).toInt()
        val imagesPerColumn = (pageHeight / imageHeight).toInt()

        return if (imagesPerRow > 0 && imagesPerColumn > 0) {
            imagesPerRow * imagesPerColumn
        } else {
            0
        }
    }


    /**
     * setupPickers runs first, so the selector listeners are attached even before the binding
     * check below.
     */
    private fun setupViews() {
        setupPickers()
        val binding = this.binding ?: return
        // Measures with no constraints so that measuredHeight and measuredWidth are not zero when
        // the first posted layout pass reads them.
        binding.pdfContentCard.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        binding.pdfContent.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)

        // Posted so that the sizing runs after the card is attached and laid out, not during
        // onViewCreated.
        binding.pdfContentCard.post {
            setContentByAspectRatio()
        }

        binding.btnBack.addHapticClickListener {
            findNavController().popBackStack()
        }

        binding.btnClose.addHapticClickListener {
            // Pops back to the home destination and keeps it on the stack (inclusive is false).
            findNavController().popBackStack(R.id.homeFragment, false)
        }

        // Both switches only rebuild the preview; their checked state is read again inside
        // setContentByAspectRatio.
        binding.isSpaceEnabled.setOnCheckedChangeListener { buttonView, isChecked ->
            performClickHaptic(buttonView)
            binding.pdfContentCard.post {
                setContentByAspectRatio()
            }
        }

        binding.isColoredEnabled.setOnCheckedChangeListener { buttonView, isChecked ->
            performClickHaptic(buttonView)
            binding.pdfContentCard.post {
                setContentByAspectRatio()
            }
        }

        // Sends the current preview straight to printing; saveAsPDF is false, so no file is handed
        // back for sharing. The current time in milliseconds serves as the job name.
        binding.btnPrint.addHapticClickListener {
            ViewToFileUtil.printLinearLayoutAsPDF(
                context = requireContext(),
                linearLayout = binding.pdfContent,
                jobName = DateTime.now().millis.toString(), saveAsPDF = false
            )
        }

        binding.btnShare.addHapticClickListener {
            // The format tag holds the SaveFormat id last chosen in ImgTypeDialog; an id that
            // matches no case does nothing.
            val saveFormatId = binding.formatTypeTxt.tag.toString().toInt()

            when (saveFormatId) {
                SaveFormat.JPEG.id -> {
                    ViewToFileUtil.saveLinearLayoutAsJPEG(
                        linearLayout = binding.pdfContent,
                        context = requireContext()
                    ) {
                        // A null or blank path from the save callback is treated as a failed
                        // export and shows a retry toast instead of the share sheet.
                        if (!it.isNullOrBlank()) {
                            requireContext().openIMGShareDialog(
                                imagePath = it,
                                title = "Share with JPEG file"
                            )
                        } else {
                            Toast.makeText(
                                requireContext(),
                                "Please try again latter!",
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                    }
                }

                SaveFormat.PNG.id -> {
                    ViewToFileUtil.saveLinearLayoutAsPNG(
                        linearLayout = binding.pdfContent,
                        context = requireContext()
                    ) {
                        if (!it.isNullOrBlank()) {
                            requireContext().openIMGShareDialog(
                                imagePath = it,
                                title = "Share with PNG file"
                            )
                        } else {
                            Toast.makeText(
                                requireContext(),
                                "Please try again latter!",
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                    }
                }

                SaveFormat.PDF.id -> {
                    ViewToFileUtil.printLinearLayoutAsPDF(
                        context = requireContext(),
                        linearLayout = binding.pdfContent,
                        jobName = DateTime.now().millis.toString(),
                        saveAsPDF = true,
                        callback = { filePath: String? ->
                            if (!filePath.isNullOrBlank()) {
                                requireContext().openPDFShareDialog(
                                    pdfPath = filePath,
                                    title = "Share with PDF file"
                                )
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    "Please try again latter!",
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                            }
                        }
                    )
                }
            }
        }

        // Mirrors the share button, but hands every resulting path to shareWithEmail, which does
        // the empty-path check itself.
        binding.btnEmail.addHapticClickListener {
            val saveFormatId = binding.formatTypeTxt.tag.toString().toInt()

            when (saveFormatId) {
                SaveFormat.JPEG.id -> {
                    ViewToFileUtil.saveLinearLayoutAsJPEG(
                        linearLayout = binding.pdfContent,
                        context = requireContext()
                    ) {
                        shareWithEmail(it, "Share with JPEG file")
                    }
                }

                SaveFormat.PNG.id -> {
                    ViewToFileUtil.saveLinearLayoutAsPNG(
                        linearLayout = binding.pdfContent,
                        context = requireContext()
                    ) {
                        shareWithEmail(it, "Share with PNG file")
                    }
                }

                SaveFormat.PDF.id -> {
                    ViewToFileUtil.printLinearLayoutAsPDF(
                        context = requireContext(),
                        linearLayout = binding.pdfContent,
                        jobName = DateTime.now().millis.toString(),
                        saveAsPDF = true,
                        callback = { filePath: String? ->
                            shareWithEmail(filePath, "Share with PDF file")
                        }
                    )
                }
            }
        }
    }

    /**
     * Returns without doing anything if the view has been destroyed by the time the export
     * callback arrives. The PDF path is passed through the same imagePath argument as the image
     * files.
     */
    private fun shareWithEmail(file: String?, title: String) {
        binding ?: return
        if (!file.isNullOrBlank()) {
            requireContext().openEmailShareDialog(
                imagePath = file,
                title = title
            )
        } else {
            Toast.makeText(
                requireContext(),
                "Please try again latter!",
                Toast.LENGTH_LONG
            )
                .show()
        }
    }

    /**
     * The three selector cards follow the same pattern: highlight the card, open a dialog seeded
     * with the current value, then write the result back into the text or tag and restore the
     * normal card style.
     */
    private fun setupPickers() {
        val binding = this.binding ?: return
        // Opening the picker sets the active fill, the primary stroke and a thicker border; these
        // are only undone in the dialog's result callback.
        binding.amountSelector.addHapticClickListener {
            binding.amountSelector.setCardBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.activeInput
                )
            )
            binding.amountSelector.setStrokeColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primaryBase
                )
            )
            binding.amountSelector.strokeWidth = getPx(3)

            // The current amount is read back from the text field, and the limit is computed from
            // the page's current measured size, so it follows the spacing switch and the photo
            // size.
            AmountDialog.show(
                fragmentManager = childFragmentManager,
                defAmount = binding.amoutCountTxt.text.toString().toInt(),
                maxCount = calculateImagesPerPage(
                    pageHeight = binding.pdfContent.measuredHeight,
                    pageWidth = binding.pdfContent.measuredWidth
                )
            ) {
                binding.amoutCountTxt.setText("$it")

                // Posted so that the restyle and rebuild run after the new amount text has been
                // applied.
                binding.pdfContentCard.post {
                    binding.amountSelector.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.white
                        )
                    )
                    binding.amountSelector.setStrokeColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.gray200
                        )
                    )
                    binding.amountSelector.strokeWidth = getPx(1)
                    setContentByAspectRatio()
                }
            }
        }

        // Same flow as the amount picker; the value is a Gravity constant kept in the position
        // tag, which addImagesToLayout later applies to pdfContent.
        binding.positionSelector.addHapticClickListener {
            binding.positionSelector.setCardBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.activeInput
                )
            )
            binding.positionSelector.setStrokeColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primaryBase
                )
            )
            binding.positionSelector.strokeWidth = getPx(3)

            GravityDialog.show(
                fragmentManager = childFragmentManager,
                defGravity = binding.positionTypeTxt.tag.toString().toInt()
            ) {
                // The tag keeps the raw Gravity value for later reads, and the text only shows a
                // label. Any value other than START, CENTER or END gets an empty label but is
                // still stored.
                binding.positionTypeTxt.tag = it
                binding.positionTypeTxt.text = when (it) {
                    Gravity.START -> {
                        getString(R.string.left_label)
                    }

                    Gravity.CENTER -> {
                        getString(R.string.center_def_pos)
                    }

                    Gravity.END -> {
                        getString(R.string.right_label)
                    }

                    else -> ""
                }

                binding.pdfContentCard.post {
                    binding.positionSelector.setCardBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.white
                        )
                    )
                    binding.positionSelector.setStrokeColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.gray200
                        )
                    )
                    binding.positionSelector.strokeWidth = getPx(1)
                    setContentByAspectRatio()
                }
            }
        }
        // Same highlight pattern, but choosing a format does not change the preview, so no rebuild
        // follows.
        binding.formatSelector.addHapticClickListener {
            binding.formatSelector.setCardBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.activeInput
                )
            )
            binding.formatSelector.setStrokeColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primaryBase
                )
            )
            binding.formatSelector.strokeWidth = getPx(3)

            ImgTypeDialog.show(
                manager = childFragmentManager,
                saveFormatId = binding.formatTypeTxt.tag.toString().toInt()
            ) {
                // The tag stores the SaveFormat id that the share and email buttons read. It is
                // written before the label, and an unknown id leaves the label empty.
                binding.formatTypeTxt.tag = it
                binding.formatTypeTxt.text = when (it) {
                    SaveFormat.JPEG.id -> {
                        getString(R.string.jpeg_type)
                    }

                    SaveFormat.PNG.id -> {
                        getString(R.string.png_type)
                    }

                    SaveFormat.PDF.id -> {
                        getString(R.string.pdf_type)
                    }

                    else -> ""
                }
                // Restyled directly in the callback rather than posted, because nothing has to be
                // re-laid out first.
                binding.formatSelector.setCardBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                binding.formatSelector.setStrokeColor(
                    ContextCompat.getColor(requireContext(), R.color.gray200)
                )
                binding.formatSelector.strokeWidth = getPx(1)
            }
        }
    }

    /**
     * Sizes the page card to a portrait ratio, clamps the chosen amount, then rebuilds the grid
     * from the current widget state.
     */
    private fun setContentByAspectRatio(aspectRatio: Float = 0.7f) {
        val binding = this.binding ?: return
        val layoutParams = binding.pdfContentCard.layoutParams
        // Width follows height: a card measured 1000 px tall becomes 700 px wide with the default
        // 0.7 ratio. The measured sizes read here and below come from the last measure pass, not
        // from the layout params just assigned.
        layoutParams.width =
            (binding.pdfContentCard.measuredHeight * aspectRatio).toInt()
        layoutParams.height = binding.pdfContentCard.measuredHeight
        binding.pdfContentCard.layoutParams = layoutParams

        // The amount text is the single source for the copy count, so it must always hold a plain
        // integer.
        val amountSet = binding.amoutCountTxt.text.toString().toInt()
        val maxAmount = calculateImagesPerPage(
            pageHeight = binding.pdfContent.measuredHeight,
            pageWidth = binding.pdfContent.measuredWidth
        )
        // For example, 12 chosen but only 8 fitting after spacing is turned on rewrites the text
        // to 8 and resets the amount card style.
        if (amountSet > maxAmount) {
            binding.amoutCountTxt.setText("$maxAmount")
            binding.pdfContentCard.post {
                binding.amountSelector.setCardBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.white
                    )
                )
                binding.amountSelector.setStrokeColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.gray200
                    )
                )
                binding.amountSelector.strokeWidth = getPx(1)
            }
        }

        // The grid is built from the clamped text, not from amountSet.
        addImagesToLayout(
            gravity = binding.positionTypeTxt.tag.toString().toInt(),
            numberOfImages = binding.amoutCountTxt.text.toString().toInt(),
            needSpaces = binding.isSpaceEnabled.isChecked,
            isColored = binding.isColoredEnabled.isChecked
        )
    }

    /**
     * Replaces the content of pdfContent with a grid of numberOfImages cards, each showing the
     * cut-out photo at its page size.
     */
    private fun addImagesToLayout(
        gravity: Int,
        numberOfImages: Int,
        needSpaces: Boolean,
        isColored: Boolean
    ) {
        val binding = this.binding ?: return
        // Old cards are cleared at once, but the new grid is only built in the posted block, after
        // pdfContent has been measured again.
        binding.pdfContent.removeAllViews()
        // Runs after the next layout, so measuredHeight reflects the resized card.
        binding.pdfContent.post {
            val pageHeight = binding.pdfContent.measuredHeight
            // When dataForEditor is null, a full 210 by 297 page-unit size is used here, which
            // differs from the 51 by 51 default in calculateImagesPerPage.
            val imageWidth = (viewModel.dataForEditor?.width ?: 210.0).times(
                binding.pdfContent.measuredHeight / 297.0
            )
            val imageHeight = (viewModel.dataForEditor?.height ?: 297.0).times(
                binding.pdfContent.measuredHeight / 297.0
            )
            // The row count includes 18 dp of slack per copy. The column count is the copies
            // divided by rows, plus one column when there is a remainder.
            var rows = (pageHeight / (imageHeight + getPx(18))).roundToInt()
            // For example, with a 1000 px page, a 71-unit photo is about 239 px. If getPx(18)
            // gives 36, that is 1000/275 = 3.6, rounded to 4 rows. Eight copies give 8/4 = 2
            // columns, and nine copies give 2 plus 1 for the remainder, so 3 columns.
            var columns = (numberOfImages / rows)

            if (numberOfImages == 1) {
                rows = 1
                columns = 1
            }
            // Because the extra column is added whenever copies are left over, rows times columns
            // is at least numberOfImages.
            if (numberOfImages - rows * columns > 0) {
                columns++
            }

            // The column and row counts computed above are fixed on the grid before any child is
            // added.
            val gridLayout = GridLayout(requireContext()).apply { columnCount = columns }
            gridLayout.rowCount = rows
            // Alignment of the whole grid inside the page comes from the value stored in the
            // position tag.
            binding.pdfContent.gravity = gravity

            // Each copy is wrapped in a flat, square-cornered card with a thin border.
            repeat(numberOfImages) { index ->
                val itemCard = MaterialCardView(requireContext()).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    strokeWidth = getPx(1)
                    strokeColor = ContextCompat.getColor(requireContext(), R.color.gray300)
                    cardElevation = 0f
                    radius = 0f
                }
                // Create and set up your RelativeLayout and other views
                val relativeLayout = RelativeLayout(requireContext()).apply {
                    // The fixed size of this layout decides the printed size of each copy; the
                    // canvas view is centred inside it.
                    layoutParams = RelativeLayout.LayoutParams(
                        imageWidth.roundToInt(),
                        imageHeight.roundToInt()
                    )
                }

                val customCanvasView = CustomCanvasView(requireContext()).apply {
                    layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    }
                }

                // Configure your custom canvas view
                viewModel.bitmapToResult?.let {
                    customCanvasView.setFirstImageAsBitmap(it)
                }

                customCanvasView.setIsColored(isColored)

                // When a suit is selected, its image is the second layer, falling back to suit_1
                // when the lookup gives null. The saved offset and scale are restored with
                // defaults of 0, 0 and 1.
                if (viewModel.dataForEditor?.suitId != null) {
                    customCanvasView.setSecondImage(
                        imageId = viewModel.getSuitOriginalImage(
                            viewModel.dataForEditor?.suitId ?: 0
                        ) ?: R.drawable.suit_1
                    )
                    with(viewModel.dataForEditor) {

                        customCanvasView.currentState =
                            ImageState(
                                translationX = this?.lastX ?: 0f,
                                translationY = this?.lastY ?: 0f,
                                scaleFactor = this?.scaleFactor ?: 1f,
                                parentWidth = imageWidth.roundToInt(),
                                parentHeight = imageHeight.roundToInt()
                            )
                    }
                } else {
                    // Without a suit, only the parent size is passed, and the ImageState defaults
                    // apply for position and scale.
                    customCanvasView.currentState =
                        ImageState(
                            parentWidth = imageWidth.roundToInt(),
                            parentHeight = imageHeight.roundToInt()
                        )
                }
                // Create layout parameters for GridLayout
                val rowIndex = index / columns
                // Fills the grid row by row: with 3 columns, index 7 goes to row 2, column 1.
                val columnIndex = index % columns
                val gridLayoutParams = GridLayout.LayoutParams().apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                // Place items on the grid layout
                if (rowIndex < rows) {
                    gridLayoutParams.apply {
                        rowSpec = GridLayout.spec(rowIndex)
                        columnSpec = GridLayout.spec(columnIndex)
                        if (needSpaces) {
                            // These margins are raw pixel values passed to setMargins, unlike the
                            // other sizes in this class, which go through getPx.
                            setMargins(8, 8, 8, 8)
                        }
                    }

                    // Add custom canvas view to the relative layout
                    relativeLayout.addView(customCanvasView)
                    itemCard.addView(relativeLayout)

                    // Add the card to the grid layout
                    gridLayout.addView(itemCard, gridLayoutParams)
                }
            }

            // The grid is added only after every card is placed, so pdfContent holds one
            // GridLayout child at a time.
            binding.pdfContent.addView(gridLayout)
        }
    }
}
