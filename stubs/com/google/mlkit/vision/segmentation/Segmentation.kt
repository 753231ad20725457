// Stand-in for ML Kit selfie segmentation's Segmentation entry point (segmentation-selfie is not served, no model here): each pixel's foreground confidence is its colour distance to the backdrop colour, the per-channel median of the border pixels, clamp(distance / 100, 0, 1).
package com.google.mlkit.vision.segmentation

import android.graphics.Bitmap
import android.graphics.Color
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt

object Segmentation {

    @JvmStatic
    fun getClient(segmenterOptions: SelfieSegmenterOptions): Segmenter = BorderDistanceSegmenter(segmenterOptions)
}

internal class BorderDistanceSegmenter(private val options: SelfieSegmenterOptions) : Segmenter {

    override fun process(image: InputImage): Task<SegmentationMask> {
        val bitmap = image.bitmapInternal
            ?: return Tasks.forException(IllegalArgumentException("Only bitmap-backed InputImages are supported"))
        return Tasks.forResult(segment(bitmap))
    }

    private fun segment(bitmap: Bitmap): SegmentationMask {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // Backdrop colour: the per-channel median of the border pixels (each counted once), so a subject
        // covering less than half of the border, such as a portrait's shoulders, does not shift it.
        val border = (0 until height).flatMap { y ->
            if (y == 0 || y == height - 1) (0 until width).map { pixels[y * width + it] }
            else setOf(0, width - 1).map { pixels[y * width + it] }
        }
        fun median(channel: (Int) -> Int) = border.map(channel).sorted().let { if (it.isEmpty()) 0.0 else it[it.size / 2].toDouble() }
        val borderR = median(Color::red)
        val borderG = median(Color::green)
        val borderB = median(Color::blue)

        val confidences = FloatArray(width * height)
        for (i in pixels.indices) {
            val c = pixels[i]
            val dr = Color.red(c) - borderR
            val dg = Color.green(c) - borderG
            val db = Color.blue(c) - borderB
            val distance = sqrt(dr * dr + dg * dg + db * db)
            confidences[i] = (distance / DISTANCE_SCALE).coerceIn(0.0, 1.0).toFloat()
        }

        // Heap (array-backed) buffer: callers may read buffer.array(), which a JVM direct buffer lacks.
        val buffer = ByteBuffer.allocate(width * height * 4).order(ByteOrder.nativeOrder())
        buffer.asFloatBuffer().put(confidences)
        buffer.rewind()
        return SegmentationMask(buffer, width, height)
    }

    private companion object {
        /** RGB distance at which a pixel counts as wholly foreground. */
        const val DISTANCE_SCALE = 100.0
    }
}
