/*
 * Fixed set of features, each with a stable integer id used as the navigation argument.
 */
package cut.out.pro.ui.fragments

sealed class FeatureType(val id: Int) {
    data object Documents : FeatureType(0)
    data object Enhancement : FeatureType(1)
    data object BackgroundRemoval : FeatureType(2)
}
