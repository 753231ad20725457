/*
 * Holds the camera screen's single navigation argument, feature_type, and converts it to and from
 * a Bundle or a SavedStateHandle under the same key. Both readers fall back to 0 when the key is
 * absent.
 */
package cut.out.pro.ui.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CameraFragmentArgs(
    val featureType: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        // The key must match the one read in fromBundle.
        bundle.putInt("feature_type", this.featureType)
        return bundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["feature_type"] = this.featureType
        return result
    }

    companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): CameraFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.classLoader = CameraFragmentArgs::class.java.classLoader
            val featureType: Int = if (bundle.containsKey("feature_type")) {
                bundle.getInt("feature_type")
            } else {
                0
            }
            return CameraFragmentArgs(featureType)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CameraFragmentArgs {
            // A key that is present but holds null throws; a missing key gives 0.
            val featureType: Int?
            if (savedStateHandle.contains("feature_type")) {
                featureType = savedStateHandle["feature_type"]
                if (featureType == null) {
                    throw IllegalArgumentException("Argument \"feature_type\" of type integer does not support null values")
                }
            } else {
                featureType = 0
            }
            return CameraFragmentArgs(featureType)
        }
    }
}
