/*
 * Runs a camera capture screen: it asks for the camera permission, starts the preview through the
 * shared CameraManager object, takes a shot cropped to the crop layout, shows the result and hands
 * a scaled copy to the activity-scoped PhotoViewModel. The featureType navigation argument sets
 * the overlay, the size limit of the stored photo and the next destination.
 * CameraManager.initialize must run before any start, take or flip call, and
 * CameraManager.shutDown runs only in onDestroy. The binding is nulled in onDestroyView, so every
 * callback reads it through a null check.
 */
package cut.out.pro.ui.fragments

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import cut.out.pro.R
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.databinding.FragmentCameraBinding
import cut.out.pro.utils.CameraManager
import cut.out.pro.utils.Injector
import cut.out.pro.utils.addHapticClickListener
import cut.out.pro.utils.scaleDownBitmapIfNeeded
import cut.out.pro.utils.toastMe
import kotlinx.coroutines.launch

class CameraFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the getter stays nullable so late
     * callbacks must check it.
     */
    private var _binding: FragmentCameraBinding? = null
    private val binding get() = _binding
    /**
     * Makes the first denial silent: only a later denial opens the settings dialog. It is reset to
     * true in onDestroy.
     */
    private var isFirstLaunch = true
    lateinit var viewModel: PhotoViewModel
    val args: CameraFragmentArgs by navArgs()

    /**
     * Cleared in onDestroy so an enhancement callback that arrives after destruction shows no
     * toast.
     */
    private var isEnhanceErrorEnabled = true

    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                startCamera()
            } else {
                // Example: the first denial only flips the flag; a second denial while this
                // instance lives opens the dialog.
                if (!isFirstLaunch)
                    goToSettingsDialog()

                isFirstLaunch = false
            }
        }

    companion object {
        const val TAG = "CameraFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the photo stored here can be read by other fragments of the
        // same activity, such as the edit, enhancement and background removal screens.
        viewModel = ViewModelProvider(
            requireActivity(),
            Injector.provideViewModelFactory(requireContext())
        ).get(PhotoViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()

        // Starts the camera only when it is not running yet, for example when the permission was
        // granted in system settings and the screen resumes.
        if (CameraManager.allPermissionsGranted(requireContext()) && CameraManager.cameraProvider == null) {
            startCamera()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the camera, stops enhancement error toasts, destroys the enhance manager and
        // re-arms the first denial rule.
        CameraManager.shutDown()
        isEnhanceErrorEnabled = false
        viewModel.destroyEnhanceManager()
        isFirstLaunch = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentCameraBinding.inflate(inflater, container, false)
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
        val binding = this.binding ?: return
        binding.cropLayout.measure(0, 0)

        // Must come before the startCamera call below and before any shot or flip.
        CameraManager.initialize(requireContext(), requireActivity() as AppCompatActivity)

        // Only Documents keeps the frame image, title and crop stroke; every other type hides the
        // frame, clears the title and sets the stroke to 0.
        if (args.featureType != FeatureType.Documents.id) {
            binding.apply {
                bodyFrameImage.isInvisible = true
                title.text = ""
                cropLayout.setStrokeWidth(0)
            }
        }
        // If the permission is missing, the result goes to requestPermissionLauncher, which starts
        // the camera on grant.
        if (CameraManager.allPermissionsGranted(requireContext()))
            startCamera()
        else
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)


        binding.btnShot.addHapticClickListener {
            if (CameraManager.allPermissionsGranted(requireContext()))
                takePhoto()
            else
                goToSettingsDialog()
        }
        binding.btnClose.addHapticClickListener {
            findNavController().popBackStack()
        }
        binding.closeResultBtn.addHapticClickListener {
            findNavController().popBackStack()
        }
        binding.btnFlip.addHapticClickListener {
            flipCamera()
        }
        binding.btnReshot.addHapticClickListener {
            // Swaps back from the result to the live preview and restarts it on the same view
            // finder.
            binding.resultLayout.isGone = true
            binding.cameraLayout.isVisible = true
            CameraManager.restartCamera(binding.viewFinder, this)
        }
        binding.btnNext.addHapticClickListener {
            proceedNextAction()
        }
    }

    private fun proceedNextAction() {


        // Enhancement runs asynchronously, so the progress bar stays visible until the callback;
        // _binding is read there because the view may be gone by then.
        if (args.featureType == FeatureType.Enhancement.id) {

            _binding?.progressBar?.isVisible = true
            viewModel.enhancePhoto(requireContext()){ successful ->
                _binding?.progressBar?.isGone = true
                // Navigates only on success; a failure shows a toast unless the fragment has been
                // destroyed.
                if (successful) {
                    findNavController().navigate(R.id.enhancementFragment)
                } else if (isEnhanceErrorEnabled) {
                    "Something wrong, please try again!".toastMe()
                }
            }

        } else if (args.featureType == FeatureType.Documents.id) {
            // Documents and background removal navigate at once and rely on the photo stored
            // earlier by actionSuccess; any other type does nothing.
            findNavController().navigate(R.id.editFragment)
        } else if (args.featureType == FeatureType.BackgroundRemoval.id) {
            findNavController().navigate(R.id.bgRemovalFragment)
        }
    }

    private fun goToSettingsDialog() {
        MaterialAlertDialogBuilder(requireContext(), R.style.PermissionsDialogTheme)
            .setTitle("Camera")
            .setMessage("Permissions needed")
            .setPositiveButton("Enable") { dialog, which ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A package URI makes the settings screen open this app's details page.
                intent.data = Uri.fromParts("package", requireContext().packageName, null)
                requireActivity().startActivity(intent)
                dialog.dismiss()
            }
            .setNeutralButton("Cancel") { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }


    private fun takePhoto() {
        val binding = this.binding ?: return
        // Controls are locked before capture and unlocked in both the success and the error
        // callback.
        setControlsLocked(true)
        CameraManager.takePhoto(
            binding.viewFinder,
            binding.cropLayout,
            { bitmap ->
                setControlsLocked(false)
                // The bitmap may be null, and actionSuccess then does nothing, leaving the camera
                // layout shown.
                actionSuccess(bitmap)
            },
            {
                setControlsLocked(false)
                "Please try again!".toastMe()
            })
    }

    private fun actionSuccess(bitmap: Bitmap?){
        if (bitmap != null){
            val binding = this.binding ?: return
            // Views are changed here, so the work runs on the main dispatcher, and only while the
            // view lives: leaving the screen cancels it.
            viewLifecycleOwner.lifecycleScope.launch {
                binding.resultLayout.isVisible = true
                binding.cameraLayout.isGone = true
                Glide.with(requireContext())
                    .load(bitmap)
                    .centerCrop()
                    .into(binding.resultImg)
                // The size limit passed is 512 for Enhancement and 1000 for every other type.
                viewModel.setPhotoToProceed(
                    scaleDownBitmapIfNeeded(
                        bitmap, if (args.featureType == FeatureType.Enhancement.id) 512 else 1000
                    )
                )
            }
        }
    }

    /**
     * Toggles clickability of close, shot and flip while a shot is taken. It is posted to the root
     * view so it runs on the UI thread. The binding is read again inside because the view may be
     * gone by then.
     */
    private fun setControlsLocked(isLocked: Boolean) {
        binding?.root?.post {
            binding?.apply {
                btnClose.isClickable = !isLocked
                btnShot.isClickable = !isLocked
                btnFlip.isClickable = !isLocked
            }
        }
    }

    private fun flipCamera() {

        if (CameraManager.allPermissionsGranted(requireContext())) {
           // Starts the camera again after the flip so the preview uses the new lens choice.
           CameraManager.flipCamera()
            startCamera()
        } else {
            goToSettingsDialog()
        }

    }

    private fun startCamera() {

        // Does nothing when the view is destroyed.
        binding?.apply {
            CameraManager.startCamera(
                viewFinder,
                viewLifecycleOwner
            )
        }

    }

}
