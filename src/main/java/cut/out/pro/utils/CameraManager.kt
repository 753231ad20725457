package cut.out.pro.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * CameraX preview and still capture for one screen at a time. cameraProvider is null until the
 * camera has started and again after shutDown.
 */
object CameraManager {
    private const val TAG = "CameraManager"

    private var appContext: Context? = null
    private var mainExecutor: Executor? = null
    private var cameraExecutor: ExecutorService? = null
    private var imageCapture: ImageCapture? = null
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    var cameraProvider: ProcessCameraProvider? = null
        private set

    fun initialize(context: Context, activity: AppCompatActivity) {
        appContext = context.applicationContext
        mainExecutor = ContextCompat.getMainExecutor(activity)
        if (cameraExecutor?.isShutdown != false) {
            cameraExecutor = Executors.newSingleThreadExecutor()
        }
    }

    fun allPermissionsGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * Binds the preview and the still capture for the current lens to the owner's lifecycle.
     */
    fun startCamera(viewFinder: PreviewView, lifecycleOwner: LifecycleOwner) {
        val context = appContext ?: viewFinder.context.applicationContext
        val providerFuture = ProcessCameraProvider.getInstance(context)
        providerFuture.addListener({
            try {
                // get() throws when CameraX could not be initialized, e.g. with no camera.
                val provider = providerFuture.get()
                cameraProvider = provider

                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(viewFinder.surfaceProvider)
                }
                val capture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .build()
                imageCapture = capture
                val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

                provider.unbindAll()
                provider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, capture)
            } catch (e: Exception) {
                Log.e(TAG, "Camera start failed", e)
            }
        }, mainExecutor ?: ContextCompat.getMainExecutor(context))
    }

    fun restartCamera(viewFinder: PreviewView, lifecycleOwner: LifecycleOwner) {
        cameraProvider?.unbindAll()
        startCamera(viewFinder, lifecycleOwner)
    }

    /**
     * Switches between the back and front lens; the next startCamera binds the new one.
     */
    fun flipCamera() {
        lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT
        else CameraSelector.LENS_FACING_BACK
    }

    /**
     * Takes a still, turns it upright and crops it to the part of the preview that cropLayout
     * frames. Both callbacks run on the main thread.
     */
    fun takePhoto(
        viewFinder: PreviewView,
        cropLayout: View,
        onBitmap: (Bitmap) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        val resultExecutor = mainExecutor ?: ContextCompat.getMainExecutor(viewFinder.context)
        val capture = imageCapture
        val executor = cameraExecutor
        if (capture == null || executor == null) {
            onError(IllegalStateException("Camera is not started"))
            return
        }
        // The frame is read here, on the main thread, relative to the preview's top-left corner.
        val viewFinderLocation = IntArray(2)
        val cropLocation = IntArray(2)
        viewFinder.getLocationOnScreen(viewFinderLocation)
        cropLayout.getLocationOnScreen(cropLocation)
        val left = cropLocation[0] - viewFinderLocation[0]
        val top = cropLocation[1] - viewFinderLocation[1]
        val cropRect = Rect(left, top, left + cropLayout.width, top + cropLayout.height)
        val viewWidth = viewFinder.width
        val viewHeight = viewFinder.height
        val isFrontLens = lensFacing == CameraSelector.LENS_FACING_FRONT

        capture.takePicture(executor, object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                try {
                    val rotation = image.imageInfo.rotationDegrees
                    val upright = image.image!!.toBitmap().rotate(rotation.toFloat())
                    val result = cropToPreviewRect(upright, cropRect, viewWidth, viewHeight, isFrontLens)
                    resultExecutor.execute { onBitmap(result) }
                } catch (e: Exception) {
                    Log.e(TAG, "Photo processing failed", e)
                    resultExecutor.execute { onError(e) }
                } finally {
                    image.close()
                }
            }

            override fun onError(exception: ImageCaptureException) {
                Log.e(TAG, "Photo capture failed", exception)
                resultExecutor.execute { onError(exception) }
            }
        })
    }

    /**
     * The preview shows the image scaled to fill the view and centred (FILL_CENTER), so a view
     * point maps to the bitmap by removing the centring offset and dividing by that scale. The
     * front preview is mirrored, so its x is mirrored back.
     */
    private fun cropToPreviewRect(
        bitmap: Bitmap,
        rect: Rect,
        viewWidth: Int,
        viewHeight: Int,
        isMirrored: Boolean,
    ): Bitmap {
        val scale = max(viewWidth.toFloat() / bitmap.width, viewHeight.toFloat() / bitmap.height)
        val offsetX = (viewWidth - bitmap.width * scale) / 2f
        val offsetY = (viewHeight - bitmap.height * scale) / 2f

        var left = ((rect.left - offsetX) / scale).roundToInt()
        var right = ((rect.right - offsetX) / scale).roundToInt()
        if (isMirrored) {
            val mirroredLeft = bitmap.width - right
            right = bitmap.width - left
            left = mirroredLeft
        }
        left = left.coerceIn(0, bitmap.width)
        right = right.coerceIn(0, bitmap.width)
        val top = ((rect.top - offsetY) / scale).roundToInt().coerceIn(0, bitmap.height)
        val bottom = ((rect.bottom - offsetY) / scale).roundToInt().coerceIn(0, bitmap.height)

        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
    }

    fun shutDown() {
        cameraProvider?.unbindAll()
        cameraProvider = null
        imageCapture = null
        cameraExecutor?.shutdown()
    }
}
