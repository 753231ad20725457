// Stand-in for ML Kit selfie segmentation's Segmenter (segmentation-selfie is not served): segments from the image's own colours, as there is no model here.
package com.google.mlkit.vision.segmentation

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

interface Segmenter {

    /** The foreground mask; listeners run on the main thread, as with any Task. */
    fun process(image: InputImage): Task<SegmentationMask>
}
