package cut.out.pro.ui.custom

/**
 * Overlay offset and scale of a CustomCanvasView plus the size its view is scaled to cover.
 */
data class ImageState(
    var translationX: Float = 0f,
    var translationY: Float = 0f,
    var scaleFactor: Float = 1f,
    var parentWidth: Int,
    var parentHeight: Int,
)
