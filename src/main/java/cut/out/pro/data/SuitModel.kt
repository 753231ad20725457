/*
 * One suit's id, preview and full drawable ids, and premium flag.
 */
package cut.out.pro.data

data class SuitModel(
    var id: Int,
    var previewDrawableId: Int,
    var originalDrawableId: Int,
    var isPremium: Boolean = false,
)
