// Stand-in for ML Kit selfie segmentation's SegmentationMask (segmentation-selfie is not served): one native-order float per pixel, the foreground confidence in 0..1.
package com.google.mlkit.vision.segmentation

import java.nio.ByteBuffer

/** [buffer] holds width * height floats, row by row, in ByteOrder.nativeOrder(), positioned at 0. */
class SegmentationMask internal constructor(val buffer: ByteBuffer, val width: Int, val height: Int)
