/*
 * Draws a base image stretched over the view and an overlay drawable placed by a matrix, which the
 * user can drag and pinch when editing is on. createInitialMatrix sizes the overlay to cover the
 * base image, aligned to its bottom. updateMatrix rebuilds that placement and adds the user's
 * scale and offset; the setters and gestures call it before invalidating, so onDraw uses the
 * current placement. The view measures to the base image's intrinsic size, then scales itself with
 * scaleX and scaleY to cover the parent size kept in currentState. currentState reads and restores
 * offset, scale and parent size together.
 */
package cut.out.pro.ui.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import androidx.core.content.ContextCompat

import cut.out.pro.R

import kotlin.math.max

class CustomCanvasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Either may be null: onDraw skips a null image, and the overlay matrix stays identity unless
     * both are set.
     */
    private var firstImageDrawable: Drawable? = null
    private var secondImageDrawable: Drawable? = null

    /**
     * Maps overlay pixels to view pixels; createInitialMatrix replaces it with a new Matrix rather
     * than editing it.
     */
    private var secondImageMatrix = Matrix()
    private var scaleFactor = 1.0f  // For the second image
    private var dx = 0f  // Horizontal offset for the second image
    private var dy = 0f  // Vertical offset for the second image
    /**
     * Last pointer position, reset on ACTION_DOWN, so each move adds only the distance since the
     * previous event.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    private var parentWidth:Int = 200 //divided by the first image's width
    private var parentHeight:Int = 200

    /**
     * Cleared while a second finger is down, so a pinch does not also drag the overlay.
     */
    private var canDrag = true

    private val scaleGestureDetector = ScaleGestureDetector(context, ScaleListener())

    private var isEditable: Boolean = false
    private var isNegativeColorFilter: Boolean = false

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.CustomCanvasView, 0, 0).apply {
            try {
                firstImageDrawable = getDrawable(R.styleable.CustomCanvasView_firstImageSrc)
                secondImageDrawable = getDrawable(R.styleable.CustomCanvasView_secondImageSrc)
                isEditable = getBoolean(R.styleable.CustomCanvasView_isEditable, false)
                isNegativeColorFilter = getBoolean(R.styleable.CustomCanvasView_isNegative, false)


                createInitialMatrix()
            } finally {
                // recycle runs in finally, so the TypedArray is returned even if reading an
                // attribute throws.
                recycle()
            }
        }
    }

    fun setFirstImageAsBitmap(bitmap: Bitmap) {
        firstImageDrawable = BitmapDrawable(resources, bitmap)
        // Rebuild the placement for the new first image, reapply the user's offset and scale,
        // remeasure and redraw, then rescale the view.
        createInitialMatrix()
        updateMatrix()
        requestLayout()
        invalidate()
        updateParentScale()
    }

    fun setSecondImage(imageId: Int?) {
        if (imageId != null) {
            secondImageDrawable = ContextCompat.getDrawable(context, imageId)
            createInitialMatrix()
            updateMatrix()
            requestLayout()
        }else {
            // The matrix is left as is, but onDraw skips the overlay while it is null.
            secondImageDrawable = null
            requestLayout()
        }
        // A layout alone does not redraw a view whose size stays the same.
        invalidate()
    }

    fun setIsColored(isColored:Boolean) {
        // Passing false turns on the zero-saturation filter for both images.
        isNegativeColorFilter = !isColored
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's specs are ignored. The size is the base image's intrinsic size, or 100 by
        // 100 without one, and updateParentScale sets the size on screen.
        val desiredWidth = firstImageDrawable?.intrinsicWidth ?: 100
        val desiredHeight = firstImageDrawable?.intrinsicHeight ?: 100

        val width = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY)
        val height = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY)

        setMeasuredDimension(width, height)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw the first image
        firstImageDrawable?.let { drawable ->
            drawable.mutate()?.let { mutable ->  // Creating a mutable instance to avoid shared state problems
                mutable.setBounds(0, 0, width, height)
                mutable.colorFilter = null  // clearing previous leftovers
                if (isNegativeColorFilter) mutable.colorFilter = getNegativeColorFilter()
                mutable.draw(canvas)
            }
        }

        // Draw the second image
        secondImageDrawable?.let { drawable ->
            drawable.mutate()?.let { mutable ->
                canvas.save()
                // save/restore keeps the overlay matrix from affecting anything drawn afterwards.
                // The matrix alone carries the user's offset and scale.
                canvas.concat(secondImageMatrix)
                // Bounds at intrinsic size match the sizes createInitialMatrix used, so the matrix
                // maps the overlay exactly as computed.
                mutable.setBounds(0, 0, mutable.intrinsicWidth, mutable.intrinsicHeight)
                mutable.colorFilter = null  // clearing previous leftovers
                if (isNegativeColorFilter) mutable.colorFilter = getNegativeColorFilter()
                mutable.draw(canvas)
                canvas.restore()
            }
        }
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(isEditable) {
            // The detector sees every event first, so isInProgress is current when ACTION_MOVE is
            // checked.
            scaleGestureDetector.onTouchEvent(event)

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    if (canDrag) {
                        lastTouchX = event.x
                        lastTouchY = event.y
                    }
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // pointerCount includes the new finger, so a second finger gives 2 and turns
                    // dragging off.
                    canDrag = event.pointerCount < 2
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    // pointerCount still includes the finger being lifted, so going from two
                    // fingers to one leaves dragging off until ACTION_UP.
                    canDrag = event.pointerCount < 2
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!scaleGestureDetector.isInProgress && canDrag) {
                        val dxNew = event.x - lastTouchX
                        val dyNew = event.y - lastTouchY
                        // Offsets accumulate in view pixels and are applied after the scale, so a
                        // drag moves the overlay by the finger's distance at any zoom.
                        dx += dxNew
                        dy += dyNew
                        lastTouchX = event.x
                        lastTouchY = event.y
                        updateMatrix()
                        invalidate()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // ACTION_UP reports only the last finger, so pointerCount is 1 and dragging is
                    // enabled for the next gesture.
                    canDrag = event.pointerCount == 1
                }
            }
        }
        // Returns true even when not editable, so this view keeps receiving the rest of the
        // gesture.
        return true
    }

    private fun createInitialMatrix() {
        val matrix = Matrix()
        val secondImage = secondImageDrawable
        val firstImage = firstImageDrawable

        if (secondImage != null && firstImage != null) {
            val childWidth = secondImage.intrinsicWidth
            val childHeight = secondImage.intrinsicHeight

            val parentWidth = firstImage.intrinsicWidth
            val parentHeight = firstImage.intrinsicHeight

            val scaleX = parentWidth.toFloat() / childWidth.toFloat()
            val scaleY = parentHeight.toFloat() / childHeight.toFloat()
            // Example: base 1000x1500 and overlay 200x600 give scaleX 5 and scaleY 2.5; the scale
            // is 5, so the overlay becomes 1000x3000.
            val initialScale = max(scaleX, scaleY)  // Use max to cover the first image, cropping the overflow

            matrix.setScale(initialScale, initialScale)

            // Continuing: deltaX = (1000 - 1000) / 2 = 0 and deltaY = 1500 - 3000 = -1500. The
            // bottom edges meet, and the extra height sticks out above the top.
            val deltaX = (parentWidth.toFloat() - childWidth * initialScale) / 2f
            val deltaY = parentHeight.toFloat() - childHeight * initialScale  // Start from the bottom

            matrix.postTranslate(deltaX, deltaY)
        }
        // Without both images the matrix stays identity.
        secondImageMatrix = matrix
    }



    private fun updateMatrix() {
        // Rebuilding from the initial placement each time keeps the scale and offset from
        // compounding across calls.
        createInitialMatrix() // Reset to initial matrix
        // postScale scales about the view's origin after the initial placement, so zooming also
        // moves the overlay relative to the top-left corner; dx and dy are then added unscaled.
        secondImageMatrix.postScale(scaleFactor, scaleFactor)
        secondImageMatrix.postTranslate(dx, dy)
    }



    private fun updateParentScale() {
        // Example: parentWidth and parentHeight of 200 with a 1000x1500 base give 0.2 and about
        // 0.133. The larger, 0.2, wins, so the view appears 200x300 and covers the 200x200 area.
        firstImageDrawable?.let { drawable ->
            val widthScale = parentWidth.toFloat() / drawable.intrinsicWidth
            val heightScale = parentHeight.toFloat() / drawable.intrinsicHeight
            val scale = max(widthScale, heightScale)
            scaleX = scale
            scaleY = scale
        }
    }



    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        /**
         * Example: scaleFactor 1.0 and a detector factor of 1.2 give a raw 1.2, and the factor
         * moves 15% of the way, to 1.03.
         */
        private val dampingFactor = 0.15f  // Smaller to reduce sensitivity

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (isEditable) {
                val rawNewScaleFactor = scaleFactor * detector.scaleFactor
                scaleFactor += (rawNewScaleFactor - scaleFactor) * dampingFactor
                scaleFactor = scaleFactor.coerceIn(0.1f, 5.0f)  // coerceIn for limiting the scale
                updateMatrix()
                invalidate()
            }
            return true
        }
    }

    /**
     * Snapshot of the edit for saving and restoring; assigning it reapplies offset and scale to
     * the overlay.
     */
    var currentState: ImageState
        get() = ImageState(
            translationX = dx,
            translationY = dy,
            scaleFactor = scaleFactor,
            parentWidth = parentWidth,
            parentHeight = parentHeight
        )
        set(value) {
            dx = value.translationX
            dy = value.translationY
            scaleFactor = value.scaleFactor

            // The view is rescaled only when the parent size differs from the stored one.
            if (value.parentWidth != parentWidth || value.parentHeight != parentHeight) {
                parentWidth = value.parentWidth
                parentHeight = value.parentHeight

                updateParentScale()
            }

            updateMatrix()
            invalidate()
        }

    /**
     * A new filter is built on each call, and onDraw calls this once for each image drawn while
     * the flag is set.
     */
    private fun getNegativeColorFilter(): ColorFilter {
        val colorMatrix = ColorMatrix().apply {
            setSaturation(0f) // This removes any colors
        }
        return ColorMatrixColorFilter(colorMatrix)
    }


}
