/*
 * Holds the mutable editing state of one item: feature type, enhanced path, width and height (both
 * 51.0 by default), mask path and size, scale and last position, and a suit id. The color defaults
 * to R.color.white, looked up through Application.instance each time no color is passed.
 */
package cut.out.pro.data

import androidx.core.content.ContextCompat
import cut.out.pro.Application
import cut.out.pro.R
import cut.out.pro.ui.fragments.FeatureType

data class EditorData(
    var id: Int? = null,
    var featureType: FeatureType = FeatureType.Documents,
    var enhancedPath: String? = null,

    var width: Double = 51.0,
    var height: Double = 51.0,
    var color: Int? = ContextCompat.getColor(Application.instance, R.color.white),
    var mask: String? = null,
    var maskW: Int? = null,
    var maskH: Int? = null,

    var scaleFactor: Float = 1.0F,
    var lastX: Float = 0.0F,
    var lastY: Float = 0.0F,

    var suitId: Int? = null,
)
