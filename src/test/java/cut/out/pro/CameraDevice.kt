package cut.out.pro

import android.app.Application
import android.graphics.PixelFormat
import android.hardware.camera2.CameraCharacteristics as CC
import android.hardware.camera2.CameraMetadata as CM
import android.hardware.camera2.params.StreamConfiguration as SC
import android.hardware.camera2.params.StreamConfigurationDuration as SD
import android.hardware.camera2.params.StreamConfigurationMap
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.impl.CameraCaptureSessionImpl
import android.media.Image
import android.media.ImageReader
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.VideoView
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.TotalCaptureResultBuilder
import org.robolectric.util.ReflectionHelpers
import java.nio.ByteBuffer
import java.util.Timer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.timerTask

/*
 * The camera device for CameraTest: what the hardware would do, stood in by Robolectric shadows.
 * The app's CameraManager and CameraFragment run unchanged on top of it.
 */
object CameraDevice {
    /** The still size; the preview streams at half of it. */
    const val W = 640
    const val H = 480
    /** What the next still holds, or a failed capture. */
    var jpeg = ByteArray(0)
    var failStill = false

    /** A back camera "0" and a front camera "1". */
    fun addCameras(app: Application) {
        val cameras = shadowOf(app.getSystemService(android.hardware.camera2.CameraManager::class.java))
        cameras.addCamera("0", characteristics(CM.LENS_FACING_BACK))
        cameras.addCamera("1", characteristics(CM.LENS_FACING_FRONT))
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
    }
}

/** A SurfaceView whose holder makes a real surface of the size PreviewView asks for. */
@Implements(SurfaceView::class)
open class DeviceSurfaceView : ShadowSurfaceView() {
    private val holder = object : FakeSurfaceHolder() {
        var current: Surface? = null
        override fun getSurface() = current
        override fun setFixedSize(width: Int, height: Int) {
            current = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2).surface
            callbacks.toList().forEach { it.surfaceCreated(this); it.surfaceChanged(this, PixelFormat.RGBA_8888, width, height) }
        }
    }

    @Implementation
    override fun getHolder(): SurfaceHolder = holder
}

/** Its subclass: the real VideoView, which without a surface just never plays. */
@Implements(VideoView::class)
class DeviceVideoView : DeviceSurfaceView()

/** A capture session that answers every request: the preview's with a frame, a still with [CameraDevice.jpeg] (or a failure). */
@Implements(CameraCaptureSessionImpl::class, isInAndroidSdk = false)
class DeviceSession : ShadowCameraCaptureSessionImpl() {
    @RealObject
    private lateinit var session: CameraCaptureSessionImpl
    private var repeating: () -> Unit = {}

    @Implementation
    override fun setSingleRepeatingRequest(request: CaptureRequest, executor: Executor, callback: CameraCaptureSession.CaptureCallback): Int {
        repeating = { executor.execute { complete(request, callback, frame.incrementAndGet()) } }
        open.add(this)
        return 1
    }

    @Implementation
    override fun close() {
        open.remove(this)
        super.close()
    }

    @Implementation
    protected fun captureBurstRequests(requests: List<CaptureRequest>, executor: Executor, callback: CameraCaptureSession.CaptureCallback): Int {
        for (request in requests) executor.execute {
            if (CameraDevice.failStill) {
                callback.onCaptureFailed(session, request, CaptureFailure(request, CaptureFailure.REASON_ERROR, false, 1, frame.incrementAndGet(), null))
            } else for (surface in request.targets) { // Robolectric's ImageReader stamps its n-th image n
                surface.unlockCanvasAndPost(surface.lockCanvas(null))
                complete(request, callback, images.merge(surface, 1L, Long::plus)!!)
            }
        }
        return 1
    }

    private fun complete(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback, timestamp: Long) {
        callback.onCaptureStarted(session, request, timestamp, timestamp)
        val result = TotalCaptureResultBuilder.newBuilder().set(CaptureResult.SENSOR_TIMESTAMP, timestamp).build()
        ReflectionHelpers.setField(CaptureResult::class.java, result, "mRequest", request) // CameraX reads its tag
        callback.onCaptureCompleted(session, request, result)
    }

    companion object {
        private val frame = AtomicLong()
        private val images = HashMap<Surface, Long>()
        private val open = CopyOnWriteArraySet<DeviceSession>()

        init { // the preview's frames, about 30 a second
            Timer(true).schedule(timerTask { open.forEach { it.repeating() } }, 0, 33)
        }
    }
}

/** A still image from the camera's ImageReader holds [CameraDevice.jpeg]. */
@Implements(className = "android.media.ImageReader\$SurfaceImage")
class DeviceImage : ShadowImageReader.ShadowSurfaceImage() {
    @Implementation
    protected fun getPlanes(): Array<Image.Plane> = arrayOf(object : Image.Plane() {
        override fun getRowStride() = 0
        override fun getPixelStride() = 0
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(CameraDevice.jpeg)
    })
}
