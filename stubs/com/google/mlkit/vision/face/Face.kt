// Stand-in for ML Kit face detection's Face (face-detection is not served): a found face, known only by the bounding box of its skin-toned pixels.
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face internal constructor(val boundingBox: Rect)
