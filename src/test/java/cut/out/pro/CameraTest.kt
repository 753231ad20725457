/*
 * Drives the camera screen under Robolectric the way a user reaches it, then checks a cropped
 * shot, a lens flip, a failed still capture and a denied permission. Every test starts from
 * openCamera, which waits until the viewfinder reports STREAMING, so each later click lands on a
 * camera that is already bound. Setup registers the test cameras, grants the camera permission and
 * clears the still-failure flag. Teardown shuts down the app's CameraManager and then the CameraX
 * provider, so no binding carries over into the next test. The shot test sets CameraDevice.jpeg to
 * the two-colour image built by jpeg(), and the capture returns it.
 */
package cut.out.pro

import android.Manifest
import android.graphics.Color
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.navigation.fragment.findNavController
import cut.out.pro.CameraDevice.H
import cut.out.pro.CameraDevice.W
import cut.out.pro.TestSupport.settle
import cut.out.pro.ui.MainActivity
import cut.out.pro.ui.fragments.CameraFragment
import cut.out.pro.utils.CameraManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The camera screen on the test camera device of CameraDevice.kt (LEGACY graphics: only there a JPEG arrives). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = [DeviceSurfaceView::class, DeviceVideoView::class, DeviceSession::class, DeviceImage::class])
class CameraTest {
    /**
     * A getter, so each use fetches the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun addCameras() {
        CameraDevice.addCameras(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // failStill lives on CameraDevice rather than on this instance, and
        // failedShotAsksToTryAgain turns it on, so every test starts with still capture
        // succeeding.
        CameraDevice.failStill = false
    }

    @After
    fun shutDownCameraX() {
        // The app's manager goes first, then the shared CameraX provider; each wait is capped at
        // five seconds, so a hung shutdown fails the test instead of blocking it.
        CameraManager.shutDown()
        ProcessCameraProvider.getInstance(app).get(5, TimeUnit.SECONDS).shutdownAsync().get(5, TimeUnit.SECONDS)
    }

    /** Home -> Documents -> "from camera", as a user goes; the screen must bind the preview and stream. */
    private fun openCamera(): Pair<MainActivity, CameraFragment> {
        val activity = TestSupport.launchToHome()
        activity.findViewById<View>(R.id.docsInclude).performClick()
        TestSupport.idle()
        activity.findViewById<View>(R.id.fromCamera).performClick()
        TestSupport.idle()
        val camera = TestSupport.screen(activity) as CameraFragment
        // Without this wait, a shutter or flip click could arrive before the preview is bound.
        settle("preview streaming") { streaming(activity) }
        return activity to camera
    }

    /**
     * True only while the viewfinder's stream-state LiveData holds STREAMING; a null value counts
     * as not streaming.
     */
    private fun streaming(activity: MainActivity) =
        activity.findViewById<PreviewView>(R.id.viewFinder).previewStreamState.value == PreviewView.StreamState.STREAMING

    @Test
    fun shotIsCroppedToTheFrameAndNextOpensTheEditor() {
        val (activity, camera) = openCamera()
        // The capture returns this W by H JPEG, with the left half blue and the right half red.
        CameraDevice.jpeg = jpeg()
        activity.findViewById<View>(R.id.btnShot).performClick()
        settle("photo") { camera.viewModel.getPhotoToProceed() != null }
        val photo = camera.viewModel.getPhotoToProceed()!!
        val frame = activity.findViewById<View>(R.id.cropLayout)
        // The crop keeps the frame's width-to-height ratio within 0.05 and is narrower than the
        // full W-pixel capture.
        assertEquals(frame.width.toFloat() / frame.height, photo.width.toFloat() / photo.height, 0.05f)
        assertTrue(photo.width < W)
        // A quarter and three quarters across, at mid height, the sample must still be blue and
        // red, so the crop stayed centred on the colour split.
        assertNear(Color.BLUE, photo.getPixel(photo.width / 4, photo.height / 2))
        assertNear(Color.RED, photo.getPixel(photo.width * 3 / 4, photo.height / 2))
        // The result layout must already be visible once the photo exists, but its ImageView may
        // get its drawable later, so that is polled.
        assertTrue(activity.findViewById<View>(R.id.resultLayout).isShown)
        settle("result image") { activity.findViewById<ImageView>(R.id.resultImg).drawable != null }
        activity.findViewById<View>(R.id.btnNext).performClick()
        TestSupport.idle()
        // Next moves the navigation graph to the editor.
        assertEquals(R.id.editFragment, camera.findNavController().currentDestination?.id)
    }

    @Test
    fun flipRebindsToTheFrontLens() {
        val (activity, _) = openCamera()
        val provider = CameraManager.cameraProvider!!
        // A lens counts as open only when its CameraState LiveData holds type OPEN; a null state
        // counts as closed.
        fun open(selector: CameraSelector) = provider.getCameraInfo(selector).cameraState.value?.type == CameraState.Type.OPEN
        activity.findViewById<View>(R.id.btnFlip).performClick()
        settle("front preview") { open(CameraSelector.DEFAULT_FRONT_CAMERA) && streaming(activity) }
        // After one flip the back lens must already be released. The second flip at the end must
        // reopen it.
        assertFalse(open(CameraSelector.DEFAULT_BACK_CAMERA))
        activity.findViewById<View>(R.id.btnFlip).performClick()
        settle("back camera") { open(CameraSelector.DEFAULT_BACK_CAMERA) }
    }

    @Test
    fun failedShotAsksToTryAgain() {
        val (activity, _) = openCamera()
        // This is set only after the preview streams, so binding succeeds and only the shot fails,
        // which should end in the retry toast.
        CameraDevice.failStill = true
        activity.findViewById<View>(R.id.btnShot).performClick()
        settle("toast") { ShadowToast.getTextOfLatestToast() == "Please try again!" }
    }

    @Test
    fun shotWithoutPermissionOpensSettingsDialog() {
        val (activity, _) = openCamera()
        // The permission is revoked after the camera is open, so the check being exercised is the
        // one the shutter click makes.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        activity.findViewById<View>(R.id.btnShot).performClick()
        TestSupport.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The positive button should launch the app-details settings screen, recorded by the
        // activity's shadow as its next started intent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    /**
     * A tolerance of 39, wide enough for the colour shifts that JPEG compression brings.
     */
    private fun assertNear(expected: Int, actual: Int) = TestSupport.assertNear(expected, actual, 39)

    private fun jpeg(): ByteArray {
        // Built with AWT and ImageIO on the test JVM, then encoded to JPEG bytes in memory.
        val image = java.awt.image.BufferedImage(W, H, java.awt.image.BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = java.awt.Color.BLUE; fillRect(0, 0, W / 2, H); color = java.awt.Color.RED; fillRect(W / 2, 0, W / 2, H) }
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "jpg", it) }.toByteArray()
    }
}
