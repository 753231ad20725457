/*
 * Finds a person in a bitmap and turns the result into a composited image in two asynchronous
 * stages. processImage can first run the face detector, then runs the selfie segmenter, saves the
 * mask through saveMaskToFile and hands the file name and size to the listener. Later,
 * generateMaskBgColorViaSavedMask maps that file, reads one float per pixel in row-major order and
 * paints a background bitmap tinted with the chosen color. For a translucent color it also builds
 * an alpha-masked copy of the image, and mergeBitmaps layers the pieces. The segmenter is created
 * with the object, while the face detector is built lazily.
 */
package cut.out.pro.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log

import androidx.core.graphics.ColorUtils
import androidx.core.graphics.createBitmap
import androidx.core.graphics.set

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions

import cut.out.pro.Application

import java.io.RandomAccessFile
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SegmentHelper(private val listener: ProcessedListener) {

    // Lazy initialization of FaceDetectorOptions
    private val faceDetectorOptions: FaceDetectorOptions by lazy {
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .build()
    }

    // Lazy initialization of FaceDetector
    private val faceDetector: FaceDetector by lazy {
        // Built on first access, so callers that never pass faceDetectionNeeded as true never
        // create the detector or its options.
        FaceDetection.getClient(faceDetectorOptions)
    }

    /**
     * Created in the constructor and used by every processImage call that reaches segmentation.
     */
    private val segmenter : Segmenter

    // Configure the Selfie Segmenter Options
    init {
        val options = SelfieSegmenterOptions.Builder()
            .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
            .build()

        segmenter = Segmentation.getClient(options)
    }

    /**
     * A null image does nothing and calls no callback. isFace is called only when face detection
     * runs, and a detection failure is reported as false, like an image with no face. Results
     * arrive later through the listener, not as a return value.
     */
    fun processImage(image: Bitmap?, faceDetectionNeeded: Boolean, isFace: (Boolean) -> Unit) {
        if (image != null) {
            // Rotation 0 treats the bitmap as already upright.
            val inputImage = InputImage.fromBitmap(image, 0)

            if (faceDetectionNeeded) {
                faceDetector.process(inputImage)
                    .addOnSuccessListener { faces ->
                        if (faces.isNotEmpty()) {
                            // This fires before segmentation starts, so the caller learns about
                            // the face before any mask exists.
                            isFace(true)
                            // Pass the inputImage for segmentation
                            segmentImage(inputImage)
                        } else {
                            isFace(false)
                            Log.i("image_processing", "No human face detected.")
                        }
                    }
                    .addOnFailureListener { e ->
                        isFace(false)
                        Log.e("image_processing", "Face detection error: $e")
                    }
            } else {
                // Pass the inputImage directly for segmentation
                segmentImage(inputImage)
            }
        }
    }

    /**
     * On failure the error is only logged and the listener is not called, so callers waiting for
     * imageProcessed get no signal.
     */
    private fun segmentImage(inputImage: InputImage) {
        segmenter.process(inputImage)
            .addOnSuccessListener { segmentationMask ->
                val mask: ByteBuffer = segmentationMask.buffer
                val maskWidth: Int = segmentationMask.width
                val maskHeight: Int = segmentationMask.height

                // Save the mask. One that could not be saved ends like a failed segmentation.
                val fileName = saveMaskToFile(Application.instance, mask)
                    ?: return@addOnSuccessListener
                // The width and height travel with the file name because
                // generateMaskBgColorViaSavedMask needs them to interpret the saved floats.
                listener.imageProcessed(fileName, maskWidth, maskHeight)
            }
            .addOnFailureListener { e ->
                Log.e("image_processing", "Segmentation error: $e")
            }
    }

    /**
     * Runs on the IO dispatcher and takes the file path, width and height that imageProcessed
     * delivered. The image must be at least maskW by maskH, because the foreground pass reads it
     * with getPixel at every mask coordinate.
     */
    suspend fun generateMaskBgColorViaSavedMask(
        image: Bitmap,
        backgroundColor: Int,
        savedMask: String,
        maskW: Int,
        maskH: Int,
    ): Bitmap {
        return withContext(Dispatchers.IO) {
            // Any alpha below 255 takes the transparent path: argb(128, …) does, an opaque color
            // does not.
            val isTransparentBkg = Color.alpha(backgroundColor) != 0xFF

            val file = RandomAccessFile(savedMask, "r")
            val fileChannel = file.channel
            // The floats are read in the device's native byte order.
            val mask = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size())
                .apply { order(ByteOrder.nativeOrder()) }

            // Each pixel takes one 4-byte float, so a 256x256 mask needs at least 262144 bytes; a
            // shorter file fails before any bitmap is allocated.
            if (mask.remaining() < maskW * maskH * 4) {
                throw IllegalArgumentException("Mask buffer does not have enough data")
            }

            val maskBitmap = createBitmap(maskW, maskH)
            val alphaMaskedBitmap =
                if (isTransparentBkg) createBitmap(maskW, maskH) else null // Separate buffer for alpha masking, only if isTransparentBkg is true

            // Generate the bitmap with transparent or non-transparent pixels
            if (isTransparentBkg) {
                for (y in 0 until maskH) {
                    for (x in 0 until maskW) {
                        if (mask.remaining() < 4) throw BufferUnderflowException()

                        // The float is the person confidence, so its complement is the background
                        // weight: 0.75 gives 0.25 and an alpha of 63.
                        val backgroundConfidence = 1.0 - mask.float
                        val alpha = (backgroundConfidence * 255).toInt()
                        Log.d("color_test", alpha.toString())

                        val backgroundColorAlpha = Color.alpha(backgroundColor)
                        val finalAlpha = min(alpha, backgroundColorAlpha) // Cap the mask alpha by the background color's alpha

                        // With a background alpha of 128, a pixel at confidence 0.75 gets min(63,
                        // 128) = 63, while a pure background pixel at 0.0 is capped from 255 down
                        // to 128.
                        maskBitmap[x, y] = ColorUtils.setAlphaComponent(backgroundColor, finalAlpha)
                    }
                }
            } else {
                for (y in 0 until maskH) {
                    for (x in 0 until maskW) {
                        if (mask.remaining() < 4) throw BufferUnderflowException()

                        val backgroundConfidence = 1.0 - mask.float
                        val alpha = (backgroundConfidence * 255).toInt()

                        // In the opaque path the mask alpha replaces the color's own alpha.
                        maskBitmap[x, y] = ColorUtils.setAlphaComponent(backgroundColor, alpha)
                    }
                }
            }

            if (isTransparentBkg && alphaMaskedBitmap != null) {
                // Reset mask buffer position for second pass
                mask.rewind()

                // The second pass reads the same floats as foreground alpha, so 0.75 becomes 191.
                // Clamping keeps out-of-range floats within 0 to 255.
                for (y in 0 until maskH) {
                    for (x in 0 until maskW) {
                        if (mask.remaining() < 4) throw BufferUnderflowException()

                        val foregroundConfidence = mask.float
                        val alpha = (foregroundConfidence * 255).toInt().coerceIn(0, 255)

                        val pixelColor = image.getPixel(x, y)
                        val maskedColor = Color.argb(
                            alpha,
                            Color.red(pixelColor),
                            Color.green(pixelColor),
                            Color.blue(pixelColor)
                        )

                        alphaMaskedBitmap.setPixel(x, y, maskedColor)
                    }
                }

            }

            mask.rewind()
            fileChannel.close()
            file.close()

            // Merge the alpha-masked image with the background bitmap
            mergeBitmaps(
                alphaMaskedBitmap ?: image,
                maskBitmap
            )
        }
    }

    /**
     * The result takes the foreground's size and falls back to ARGB_8888 when the foreground has
     * no config.
     */
    private fun mergeBitmaps(foreground: Bitmap, background: Bitmap): Bitmap {
        val resultBitmap = createBitmap(
            foreground.width,
            foreground.height,
            foreground.config ?: Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(resultBitmap)
        val paint = Paint().apply {
            isAntiAlias = true
            // DST_OVER keeps the pixels already drawn on top, so the foreground shows only where
            // the background is not fully opaque. A mask pixel with alpha 63 lets about three
            // quarters of the foreground through.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }

        // The background is drawn first and without a paint, so it becomes the destination that
        // DST_OVER keeps in front.
        canvas.drawBitmap(background, 0f, 0f, null)

        canvas.drawBitmap(foreground, 0f, 0f, paint)

        return resultBitmap
    }
}
