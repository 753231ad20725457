/*
 * Carries one integer feature type between navigation destinations under the key "feature_type".
 * It converts that value to and from a Bundle or a SavedStateHandle. Both readers fall back to 0
 * when the key is absent, and 0 is FeatureType.Documents' id.
 */
package cut.out.pro.ui.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FeatureFragmentArgs(val featureType: Int = 0) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("feature_type", this.featureType)
        return result
    }
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("feature_type", this.featureType)
        return result
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeatureFragmentArgs {
            bundle.classLoader = FeatureFragmentArgs::class.java.classLoader
            val __featureType : Int
            if (bundle.containsKey("feature_type")) {
                __featureType = bundle.getInt("feature_type")
            } else {
                __featureType = 0
            }
            return FeatureFragmentArgs(__featureType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FeatureFragmentArgs {
            val __featureType : Int?
            if (savedStateHandle.contains("feature_type")) {
                // A key that is present but holds null is rejected with an exception instead of
                // defaulting to 0.
                __featureType = savedStateHandle["feature_type"]
                if (__featureType == null) {
                    throw IllegalArgumentException("Argument \"feature_type\" of type integer does not support null values")
                }
            } else {
                __featureType = 0
            }
            return FeatureFragmentArgs(__featureType)
        }
    }
}
