// Stand-in for ML Kit face detection's FaceDetectorOptions (face-detection is not served): the options the app sets; the pixel-based detector here does the same work whatever they say.
package com.google.mlkit.vision.face

class FaceDetectorOptions private constructor(
    val performanceMode: Int,
    val landmarkMode: Int,
    val contourMode: Int,
    val classificationMode: Int,
) {

    class Builder {
        // Defaults as the real library's: fast, no landmarks, no contours, no classification.
        private var performanceMode = 1
        private var landmarkMode = 1
        private var contourMode = 1
        private var classificationMode = 1

        fun setPerformanceMode(performanceMode: Int): Builder = apply { this.performanceMode = performanceMode }

        fun setLandmarkMode(landmarkMode: Int): Builder = apply { this.landmarkMode = landmarkMode }

        fun setContourMode(contourMode: Int): Builder = apply { this.contourMode = contourMode }

        fun setClassificationMode(classificationMode: Int): Builder =
            apply { this.classificationMode = classificationMode }

        fun build(): FaceDetectorOptions =
            FaceDetectorOptions(performanceMode, landmarkMode, contourMode, classificationMode)
    }

    companion object {
        const val PERFORMANCE_MODE_ACCURATE: Int = 2
        const val LANDMARK_MODE_ALL: Int = 2
        const val CONTOUR_MODE_ALL: Int = 2
        const val CLASSIFICATION_MODE_ALL: Int = 2
    }
}
