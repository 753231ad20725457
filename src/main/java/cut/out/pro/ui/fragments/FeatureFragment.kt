/*
 * Lets the user pick a source image for one of three features (Documents, Enhancement or
 * BackgroundRemoval), chosen by the featureType navigation argument, and shows a looping preview
 * video and title for that feature. Images come from the camera screen after a runtime permission
 * check, from the system gallery picker, or from saved projects through a bottom sheet. Gallery
 * and project images both go through proceedFeatureBmp, which applies EXIF rotation, caps the
 * bitmap size, stores it in the activity-scoped PhotoViewModel and navigates to the next screen
 * for the feature. Views are reached through a nullable binding that is cleared in onDestroyView,
 * so late callbacks skip their view updates once the view is gone.
 */
package cut.out.pro.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import cut.out.pro.R
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.databinding.FragmentFeatureBinding
import cut.out.pro.ui.MainActivityDelegate
import cut.out.pro.ui.custom.ImageState
import cut.out.pro.ui.custom.ImportFromProjectsSheet
import cut.out.pro.ui.custom.InstructionsSheet
import cut.out.pro.utils.CameraManager
import cut.out.pro.utils.addHapticClickListener
import cut.out.pro.utils.scaleDownBitmapIfNeeded
import cut.out.pro.utils.toastMe
import cut.out.pro.utils.Injector

import java.io.File

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeatureFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; the getter stays nullable so result
     * callbacks that arrive without a view do nothing instead of crashing.
     */
    private var _binding: FragmentFeatureBinding? = null
    private val binding get() = _binding

    /**
     * Assigned only when the host activity implements MainActivityDelegate; onResume uses it to
     * hide the bottom navigation.
     */
    private var mainActivityDelegate: MainActivityDelegate? = null
    /**
     * Scoped to the activity through requireActivity(), so the photo stored here is the one the
     * screens navigated to next read.
     */
    private lateinit var viewModel: PhotoViewModel
    private val navArgs: FeatureFragmentArgs by navArgs()
    /**
     * Cleared in onDestroy so an enhancement result that arrives after destruction shows no error
     * toast.
     */
    private var isEnhanceErrorEnabled = true

    /**
     * The permission result decides the path: granted goes to the camera screen with the feature
     * type in the bundle, and denied opens the settings dialog.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                findNavController().navigate(
                    R.id.cameraFragment, bundleOf("feature_type" to navArgs.featureType),
                )
            } else {
                goToSettingsDialog()
            }
        }

    /**
     * Handles the gallery pick: the picked Uri is copied into the cache dir under its display
     * name, then decoded and passed on. A cancelled pick only hides the progress bar that the
     * gallery button showed.
     */
    private val galleryActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.data?.let { uri ->
                    val inputStream = requireContext().contentResolver.openInputStream(uri)
                    // The query supplies the display name, which gives both the cache file name
                    // and the extension check for HEIC/HEIF.
                    val cursor =
                        requireContext().contentResolver.query(uri, null, null, null, null)
                    cursor?.use {
                        val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (it.moveToFirst()) {
                            val displayName = it.getString(nameIndex)
                            inputStream?.use { input ->
                                // Keep only the last path segment so the copy stays inside the cache dir
                                val imageFile = File(requireContext().cacheDir, File(displayName).name)
                                imageFile.outputStream().use { fos ->
                                    input.copyTo(fos)
                                }
                                // The extension check ignores case, so "IMG.HEIC" matches. The
                                // converted JPEG is what gets decoded, but the EXIF rotation in
                                // proceedFeatureBmp still reads the copied original at imageFile's
                                // path.
                                val selectedFile = if (displayName.endsWith(
                                        ".heic",
                                        true
                                    ) || displayName.endsWith(".heif", true)
                                ) {
                                    convertHeicToJpeg(imageFile)
                                } else imageFile
                                // decodeFile returns null when the file cannot be decoded, which
                                // leads to the toast branch below.
                                val originalPhotoBmp =
                                    BitmapFactory.decodeFile(selectedFile.absolutePath)
                                if (originalPhotoBmp != null) {
                                    proceedFeatureBmp(
                                        originalPhotoBmp,
                                        imageFile.absolutePath
                                    )
                                } else {
                                    binding?.progressBar?.isVisible = false
                                    "Something wrong, please try again!".toastMe()
                                }
                            }
                        } else binding?.progressBar?.isVisible = false
                    }
                }
            } else {
                binding?.progressBar?.isVisible = false
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivityDelegate) {
            mainActivityDelegate = context
        }
    }

    override fun onPause() {
        // Pauses the preview while the screen is not in the foreground; onResume starts it again.
        binding?.featureVideo?.apply {
            if (isPlaying) pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mainActivityDelegate?.isBottomNavVisible(false)
        binding?.featureVideo?.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = Injector.provideViewModelFactory(requireContext())
        viewModel = ViewModelProvider(requireActivity(), factory)[PhotoViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFeatureBinding.inflate(inflater, container, false)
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

    override fun onDestroy() {
        super.onDestroy()
        isEnhanceErrorEnabled = false
        // Runs after the error flag is cleared, so a failing enhancement that ends during teardown
        // stays silent.
        viewModel.destroyEnhanceManager()
    }

    private fun setupViews() {
        binding?.run {
            // An id matching no branch leaves the title and video as inflated, but the source
            // buttons below are still wired.
            when (navArgs.featureType) {
                FeatureType.Documents.id -> {
                    prepareFeatureVideo(R.raw.doc_preview)
                    screenTitle.text = requireContext().getString(R.string.for_documents_title)
                    // The help button is shown only for Documents.
                    helpBtn.isVisible = true
                    helpBtn.addHapticClickListener {
                        InstructionsSheet.show(childFragmentManager)
                    }
                }

                FeatureType.Enhancement.id -> {
                    prepareFeatureVideo(R.raw.enhance_preview)
                    screenTitle.text = requireContext().getString(R.string.enhancement_title)
                }

                FeatureType.BackgroundRemoval.id -> {
                    prepareFeatureVideo(R.raw.bg_removal_preview)
                    screenTitle.text = requireContext().getString(R.string.background_removal_title)
                }
            }
            fromCamera.addHapticClickListener {
                // With permission already granted, this opens the camera screen directly;
                // otherwise the launcher asks first and its callback opens it.
                if (CameraManager.allPermissionsGranted(requireContext())) {
                    findNavController().navigate(
                        R.id.cameraFragment,
                        bundleOf("feature_type" to navArgs.featureType),
                    )
                } else requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
            fromGallery.addHapticClickListener {
                // The progress bar is shown before the picker opens and is hidden by the result
                // callback on cancel or decode failure. Earlier enhancement data is cleared before
                // a new pick.
                progressBar.isVisible = true
                viewModel.cleanEnhanceData()
                val intent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                galleryActivityResultLauncher.launch(intent)
            }
            fromProjects.addHapticClickListener {
                // Documents reopen the project's original path and restore the saved suit
                // position, scale and size, with width and height rounded (600.4 becomes 600).
                // Other features reopen the saved result image and pass no state.
                ImportFromProjectsSheet.show(childFragmentManager) { photoData ->
                    progressBar.isVisible = true
                    val originalPhotoBmp = BitmapFactory.decodeFile(
                        if (navArgs.featureType != FeatureType.Documents.id) photoData.resultImgPath
                        else photoData.path
                    )
                    val path = if (navArgs.featureType != FeatureType.Documents.id) {
                        photoData.resultImgPath
                    } else photoData.path
                    // A missing or unreadable saved file ends the import with a message.
                    if (path != null && originalPhotoBmp != null) proceedFeatureBmp(
                        bitmap = originalPhotoBmp,
                        filePath = path,
                        imageState = if (navArgs.featureType != FeatureType.Documents.id) null
                        else ImageState(
                            photoData.suitX, photoData.suitY, photoData.suitScaleFactor,
                            photoData.width.roundToInt(), photoData.height.roundToInt()
                        ),
                        suitId = if (navArgs.featureType != FeatureType.Documents.id) null
                        else photoData.suitId
                    ) else {
                        progressBar.isVisible = false
                        "Something wrong, please try again!".toastMe()
                    }
                }
            }
            backNavBtn.addHapticClickListener {
                findNavController().popBackStack()
            }
        }
    }

    private fun prepareFeatureVideo(videoId: Int) {
        binding?.run {
            val uri =
                "android.resource://id.photo.maker.passport.photo/$videoId".toUri()
            // The view's root becomes visible and looping is turned on only once the player
            // reports the video as prepared.
            featureVideo.setOnPreparedListener { mp ->
                mp.isLooping = true
                root.isVisible = true
            }
            featureVideo.setVideoURI(uri)
            featureVideo.start()
        }
    }

    /**
     * Reads the EXIF orientation and uses 0 when the tag is absent. Only the 90, 180 and 270
     * values rotate; mirrored or transposed values return the bitmap unchanged.
     */
    private fun rotateImageIfRequired(img: Bitmap, selectedImage: String): Bitmap {
        val ei = ExifInterface(selectedImage)
        return when (ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270f)
            else -> img
        }
    }


    /**
     * Re-encodes at JPEG quality 100 to a sibling file with the same base name, so
     * cache/photo.heic becomes cache/photo.jpg, and the HEIC copy is left in place.
     */
    private fun convertHeicToJpeg(heicFile: File): File {
        val bitmap = BitmapFactory.decodeFile(heicFile.absolutePath)
        val jpegFile = File(heicFile.parent, heicFile.nameWithoutExtension + ".jpg")
        jpegFile.outputStream().use { fos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }
        return jpegFile
    }

    private fun rotateImage(img: Bitmap, degree: Float): Bitmap {
        val matrix = Matrix()
        // The bitmap is copied to a mutable ARGB_8888 bitmap before the rotated bitmap is created.
        // A 90 degree turn of a 400x300 bitmap gives 300x400.
        val imgCopy = img.copy(Bitmap.Config.ARGB_8888, true)
        matrix.postRotate(degree)
        return Bitmap.createBitmap(imgCopy, 0, 0, imgCopy.width, imgCopy.height, matrix, false)
    }

    private fun goToSettingsDialog() {
        // "Enable" opens this app's details page in system settings through a package: Uri so the
        // camera permission can be granted there, and "Cancel" only dismisses the dialog.
        MaterialAlertDialogBuilder(requireContext(), R.style.PermissionsDialogTheme)
            .setTitle("Camera")
            .setMessage("Permissions needed")
            .setPositiveButton("Enable") { dialog, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    val uri = Uri.fromParts(
                        "package", requireContext().packageName, null
                    )
                    data = uri
                }
                requireActivity().startActivity(intent)
                dialog.dismiss()
            }
            .setNeutralButton("Cancel") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun proceedFeatureBmp(
        bitmap: Bitmap,
        filePath: String,
        imageState: ImageState? = null,
        suitId: Int? = null
    ) {
        // Rotation reads EXIF from filePath, so filePath must name a file that ExifInterface can
        // open.
        val originalPhotoBmp = rotateImageIfRequired(bitmap, filePath)
        // Enhancement caps the longest side at 512 and every other feature at 1920 before the
        // photo is stored for the next screen.
        viewModel.setPhotoToProceed(
            scaleDownBitmapIfNeeded(
                originalPhotoBmp, maxDimension = if (navArgs.featureType == FeatureType.Enhancement.id) 512
                else 1920
            )
        )
        // Enhancement waits for the view model's callback, which hides the progress bar and
        // navigates only on success. BackgroundRemoval goes to its own screen, and Documents or
        // any other id goes straight to the edit screen.
        CoroutineScope(Dispatchers.Main).launch {
            if (navArgs.featureType == FeatureType.Enhancement.id) {
                viewModel.enhancePhoto(requireContext()) { result ->
                    binding?.progressBar?.isVisible = false
                    if (result) findNavController().navigate(R.id.enhancementFragment)
                    else {
                        if (isEnhanceErrorEnabled)
                            "Something wrong, please try again!".toastMe()
                    }
                }
            } else if (navArgs.featureType == FeatureType.Documents.id) {
                // Suit data and size are stored only when an ImageState is passed, which happens
                // only for a Documents import from projects.
                if (imageState != null) {
                    // The suit id, suit placement and parent size are set before navigating, so
                    // the edit screen reads them along with the photo.
                    viewModel.setSuitId(suitId)
                    viewModel.saveSuitData(imageState)
                    viewModel.setSize(imageState.parentWidth.toDouble(), imageState.parentHeight.toDouble())
                }
                findNavController().navigate(R.id.editFragment)
            } else if (navArgs.featureType == FeatureType.BackgroundRemoval.id) {
                findNavController().navigate(R.id.bgRemovalFragment)
            } else findNavController().navigate(R.id.editFragment)
        }
    }

    companion object {

        const val TAG = "FeatureFragment"
    }
}
