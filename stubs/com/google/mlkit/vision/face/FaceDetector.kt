// Stand-in for ML Kit face detection's FaceDetector (face-detection is not served): finds a face from the image's own skin-toned pixels, as there is no model here.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

interface FaceDetector {

    /** The faces found; listeners run on the main thread, as with any Task. */
    fun process(image: InputImage): Task<List<Face>>
}
