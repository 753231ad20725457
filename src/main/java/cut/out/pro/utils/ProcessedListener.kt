/*
 * Receives a saved mask's file name with its width and height.
 */
package cut.out.pro.utils

interface ProcessedListener {
    fun imageProcessed(resultMask: String, maskW: Int, maskH: Int)
}
