// Stand-in for ML Kit face detection's FaceDetection entry point (face-detection is not served, no model here): a face is reported when >= 2% of a sampled grid of pixels are skin-toned (RGB and YCbCr skin rules), boxed by those pixels.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import kotlin.math.max
import kotlin.math.min

object FaceDetection {

    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = SkinToneFaceDetector(options)
}

internal class SkinToneFaceDetector(private val options: FaceDetectorOptions) : FaceDetector {

    override fun process(image: InputImage): Task<List<Face>> {
        val bitmap = image.bitmapInternal
            ?: return Tasks.forException(IllegalArgumentException("Only bitmap-backed InputImages are supported"))
        return Tasks.forResult(detect(bitmap))
    }

    private fun detect(bitmap: Bitmap): List<Face> {
        val width = bitmap.width
        val height = bitmap.height
        if (width <= 0 || height <= 0) return emptyList()

        // About GRID x GRID samples, whatever the image size.
        val stepX = max(1, width / GRID)
        val stepY = max(1, height / GRID)
        var samples = 0
        var skin = 0
        var left = width
        var top = height
        var right = -1
        var bottom = -1
        var y = stepY / 2
        while (y < height) {
            var x = stepX / 2
            while (x < width) {
                samples++
                if (isSkin(bitmap.getPixel(x, y))) {
                    skin++
                    left = min(left, x)
                    top = min(top, y)
                    right = max(right, x)
                    bottom = max(bottom, y)
                }
                x += stepX
            }
            y += stepY
        }
        if (samples == 0 || skin.toFloat() / samples < MIN_SKIN_FRACTION) return emptyList()

        // Each sample stands for the cell of stepX x stepY pixels around it.
        val box = Rect(
            max(0, left - stepX / 2),
            max(0, top - stepY / 2),
            min(width, right + (stepX + 1) / 2),
            min(height, bottom + (stepY + 1) / 2),
        )
        return listOf(Face(box))
    }

    private fun isSkin(color: Int): Boolean {
        if (Color.alpha(color) < 128) return false
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        // RGB rule (uniform daylight).
        val rgbSkin = r > 95 && g > 40 && b > 20 &&
            max(r, max(g, b)) - min(r, min(g, b)) > 15 &&
            r - g > 15 && r > b
        if (!rgbSkin) return false
        // YCbCr chroma bounds.
        val cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b
        val cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b
        return cb in 77.0..127.0 && cr in 133.0..173.0
    }

    private companion object {
        const val GRID = 100
        const val MIN_SKIN_FRACTION = 0.02f
    }
}
