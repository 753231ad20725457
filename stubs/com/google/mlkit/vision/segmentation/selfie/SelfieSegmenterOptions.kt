// Stand-in for ML Kit's SelfieSegmenterOptions (segmentation-selfie is not served): the detector mode the app sets; the colour-distance segmenter here works the same in either mode.
package com.google.mlkit.vision.segmentation.selfie

class SelfieSegmenterOptions private constructor(val detectorMode: Int) {

    class Builder {
        private var detectorMode = STREAM_MODE

        fun setDetectorMode(detectorMode: Int): Builder = apply { this.detectorMode = detectorMode }

        fun build(): SelfieSegmenterOptions = SelfieSegmenterOptions(detectorMode)
    }

    companion object {
        const val STREAM_MODE: Int = 1
        const val SINGLE_IMAGE_MODE: Int = 2
    }
}
