/*
 * The enhancement model is NOT shipped: R.raw.realesr_general_x4v3 is only a placeholder file, so
 * no model is loaded. run() does a plain computed enhancement of its input instead: it scales the
 * bitmap to `size` with filtering and applies a light 3x3 sharpen.
 */
package cut.out.pro.aiutils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Enhances a bitmap without a model. After onDestroy, run returns null.
 */
class DetectionManager(context: Context) {

    @Volatile
    private var isDestroyed = false

    /**
     * Scales the bitmap so its longer side is size, keeping the aspect ratio, then sharpens it.
     * Returns null once the manager is destroyed.
     */
    fun run(bitmap: Bitmap, size: Int): Bitmap? {
        if (isDestroyed) return null
        val scale = size.toFloat() / max(bitmap.width, bitmap.height)
        val width = max(1, (bitmap.width * scale).roundToInt())
        val height = max(1, (bitmap.height * scale).roundToInt())
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
            .copy(Bitmap.Config.ARGB_8888, true)

        val source = IntArray(width * height)
        scaled.getPixels(source, 0, width, 0, 0, width, height)
        val result = IntArray(width * height)
        for (y in 0 until height) {
            if (isDestroyed) return null
            val up = max(y - 1, 0) * width
            val row = y * width
            val down = minOf(y + 1, height - 1) * width
            for (x in 0 until width) {
                val left = max(x - 1, 0)
                val right = minOf(x + 1, width - 1)
                val center = source[row + x]
                result[row + x] = Color.argb(
                    Color.alpha(center),
                    sharpen(Color.red(center), Color.red(source[up + x]), Color.red(source[down + x]),
                        Color.red(source[row + left]), Color.red(source[row + right])),
                    sharpen(Color.green(center), Color.green(source[up + x]), Color.green(source[down + x]),
                        Color.green(source[row + left]), Color.green(source[row + right])),
                    sharpen(Color.blue(center), Color.blue(source[up + x]), Color.blue(source[down + x]),
                        Color.blue(source[row + left]), Color.blue(source[row + right])),
                )
            }
        }
        scaled.setPixels(result, 0, width, 0, 0, width, height)
        return scaled
    }

    /**
     * The kernel [0 -k 0; -k 1+4k -k; 0 -k 0] with k = SHARPEN_AMOUNT, so flat areas stay as they
     * are and edges gain contrast.
     */
    private fun sharpen(center: Int, up: Int, down: Int, left: Int, right: Int): Int {
        val value = center * (1 + 4 * SHARPEN_AMOUNT) - (up + down + left + right) * SHARPEN_AMOUNT
        return value.roundToInt().coerceIn(0, 255)
    }

    fun onDestroy() {
        isDestroyed = true
    }

    private companion object {
        const val SHARPEN_AMOUNT = 0.25f
    }
}
