package cut.out.pro

import android.Manifest
import android.graphics.Color
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics as CC
import android.hardware.camera2.CameraMetadata as CM
import android.os.Looper
import android.util.Range
import android.util.Rational
import android.util.Size
import android.util.SizeF
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import cut.out.pro.ui.MainActivity
import cut.out.pro.ui.fragments.CameraFragment
import cut.out.pro.utils.CameraManager
import android.hardware.camera2.params.StreamConfiguration as SC
import android.hardware.camera2.params.StreamConfigurationDuration as SD
import android.hardware.camera2.params.StreamConfigurationMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The camera screen on the test camera device of CameraShadows.kt (LEGACY graphics: a JPEG arrives only there). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = [DeviceSurfaceView::class, DeviceVideoView::class, DeviceSession::class, DeviceImage::class])
class CameraTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun addCameras() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        println("=== TEST START")
        val cameras = shadowOf(app.getSystemService(android.hardware.camera2.CameraManager::class.java))
        cameras.addCamera("0", characteristics(CM.LENS_FACING_BACK))
        cameras.addCamera("1", characteristics(CM.LENS_FACING_FRONT))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        DeviceSession.failStill = false
        // Android starts the manifest's providers with the process; Robolectric only on first use.
        MlKitContext.initializeIfNeeded(app)
    }

    @After
    fun shutDownCameraX() {
        CameraManager.shutDown()
        ProcessCameraProvider.getInstance(app).get(5, TimeUnit.SECONDS).shutdownAsync().get(5, TimeUnit.SECONDS)
    }

    private fun characteristics(facing: Int) = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        val c = shadowOf(it)
        // HAL formats JPEG blob, private and YUV, each at the still size and at one the small screen takes
        val streams = listOf(0x21, 0x22, 0x23).flatMap { f -> listOf(SD(f, W, H, 33_333_333L), SD(f, W / 2, H / 2, 33_333_333L)) }
        c.set(CC.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMap(
            streams.map { SC(it.format, it.width, it.height, false) }.toTypedArray(), streams.toTypedArray(), arrayOf(),
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, false))
        c.set(CC.LENS_FACING, facing)
        c.set(CC.SENSOR_ORIENTATION, 0)
        c.set(CC.INFO_SUPPORTED_HARDWARE_LEVEL, CM.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        c.set(CC.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CM.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        c.set(CC.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, W, H))
        c.set(CC.SENSOR_INFO_PIXEL_ARRAY_SIZE, Size(W, H))
        c.set(CC.SENSOR_INFO_PHYSICAL_SIZE, SizeF(4.8f, 3.6f))
        c.set(CC.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4f))
        c.set(CC.FLASH_INFO_AVAILABLE, false)
        c.set(CC.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30)))
        c.set(CC.CONTROL_AE_COMPENSATION_RANGE, Range(0, 0))
        c.set(CC.CONTROL_AE_COMPENSATION_STEP, Rational(1, 3))
        c.set(CC.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 1f)
        c.set(CC.CONTROL_AF_AVAILABLE_MODES, intArrayOf(CM.CONTROL_AF_MODE_OFF))
        c.set(CC.CONTROL_AE_AVAILABLE_MODES, intArrayOf(CM.CONTROL_AE_MODE_ON))
        c.set(CC.CONTROL_AWB_AVAILABLE_MODES, intArrayOf(CM.CONTROL_AWB_MODE_AUTO))
        for (key in listOf(CC.CONTROL_MAX_REGIONS_AF, CC.CONTROL_MAX_REGIONS_AE, CC.CONTROL_MAX_REGIONS_AWB)) c.set(key, 0)
    }

    /** Home -> Documents -> "from camera", as a user goes; returns the camera screen once it streams. */
    private fun openCamera(): Pair<MainActivity, CameraFragment> {
        val activity = TestSupport.launchToHome()
        activity.findViewById<View>(R.id.docsInclude).performClick()
        TestSupport.idle()
        activity.findViewById<View>(R.id.fromCamera).performClick()
        TestSupport.idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        val camera = host.childFragmentManager.primaryNavigationFragment as CameraFragment
        waitFor { streaming(activity) }
        return activity to camera
    }

    private fun streaming(activity: MainActivity) =
        activity.findViewById<PreviewView>(R.id.viewFinder).previewStreamState.value == PreviewView.StreamState.STREAMING

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun cameraScreenBindsThePreview() {
        val (activity, _) = openCamera()
        assertTrue(streaming(activity))
    }

    @Test
    fun shotIsCroppedToTheFrameAndNextOpensTheEditor() {
        val (activity, camera) = openCamera()
        DeviceSession.jpeg = jpeg()
        activity.findViewById<View>(R.id.btnShot).performClick()
        waitFor { camera.viewModel.getPhotoToProceed() != null }
        val photo = camera.viewModel.getPhotoToProceed()!!
        val frame = activity.findViewById<View>(R.id.cropLayout)
        println("view ${activity.findViewById<View>(R.id.viewFinder).width}x${activity.findViewById<View>(R.id.viewFinder).height} frame ${frame.width}x${frame.height} photo ${photo.width}x${photo.height}")
        assertEquals(frame.width.toFloat() / frame.height, photo.width.toFloat() / photo.height, 0.05f)
        assertTrue(photo.width < W)
        assertNear(Color.BLUE, photo.getPixel(photo.width / 4, photo.height / 2))
        assertNear(Color.RED, photo.getPixel(photo.width * 3 / 4, photo.height / 2))
        assertTrue(activity.findViewById<View>(R.id.resultLayout).isShown)
        activity.findViewById<View>(R.id.btnNext).performClick()
        TestSupport.idle()
        assertEquals(R.id.editFragment, camera.findNavController().currentDestination?.id)
    }

    @Test
    fun flipRebindsToTheFrontLens() {
        val (activity, _) = openCamera()
        val provider = CameraManager.cameraProvider!!
        fun open(selector: CameraSelector) = provider.getCameraInfo(selector).cameraState.value?.type == CameraState.Type.OPEN
        activity.findViewById<View>(R.id.btnFlip).performClick()
        waitFor { open(CameraSelector.DEFAULT_FRONT_CAMERA) && streaming(activity) }
        assertTrue(!open(CameraSelector.DEFAULT_BACK_CAMERA))
        activity.findViewById<View>(R.id.btnFlip).performClick()
        waitFor { open(CameraSelector.DEFAULT_BACK_CAMERA) }
    }

    @Test
    fun failedShotAsksToTryAgain() {
        val (activity, _) = openCamera()
        DeviceSession.failStill = true
        activity.findViewById<View>(R.id.btnShot).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Please try again!" }
    }

    @Test
    fun shotWithoutPermissionOpensSettingsDialog() {
        val (activity, _) = openCamera()
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        activity.findViewById<View>(R.id.btnShot).performClick()
        TestSupport.idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    private fun assertNear(expected: Int, actual: Int) = assertTrue(Integer.toHexString(actual),
        listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(expected) - it(actual)) < 40 })

    private fun jpeg(): ByteArray {
        val image = java.awt.image.BufferedImage(W, H, java.awt.image.BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = java.awt.Color.BLUE; fillRect(0, 0, W / 2, H); color = java.awt.Color.RED; fillRect(W / 2, 0, W / 2, H) }
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    companion object { const val W = 640; const val H = 480 }
}
