package cut.out.pro.ui.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout

import cut.out.pro.R
import cut.out.pro.databinding.ImageSliderBinding

/**
 * Before/after comparison. The foreground image is shown only left of the SeekBar position, the
 * background image fills the rest, and the slider bar follows the split through the guideline.
 */
class ImageSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ImageSliderBinding.inflate(LayoutInflater.from(context), this)

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ImageSlider, 0, 0).apply {
            try {
                getDrawable(R.styleable.ImageSlider_background_image)?.let {
                    binding.backgroundImage.setImageDrawable(it)
                }
                getDrawable(R.styleable.ImageSlider_foreground_image)?.let {
                    binding.foregroundImage.setImageDrawable(it)
                }
                getDrawable(R.styleable.ImageSlider_slider_icon)?.let {
                    binding.sliderImage.setImageDrawable(it)
                }
            } finally {
                recycle()
            }
        }

        binding.sbImageSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateSplit()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // The clip is in pixels, so it is recomputed whenever the foreground is laid out again.
        binding.foregroundImage.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateSplit()
        }
    }

    /**
     * Shows before left of the split and after right of it. With resetSplit the split goes back to
     * the middle; otherwise it stays where the user left it.
     */
    fun setImages(before: Bitmap, after: Bitmap, resetSplit: Boolean = true) {
        binding.foregroundImage.setImageBitmap(before)
        binding.backgroundImage.setImageBitmap(after)
        if (resetSplit) {
            binding.sbImageSeek.progress = binding.sbImageSeek.max / 2
        }
        updateSplit()
    }

    private fun updateSplit() {
        val seekBar = binding.sbImageSeek
        val fraction = if (seekBar.max > 0) seekBar.progress.toFloat() / seekBar.max else 0f
        val foreground = binding.foregroundImage
        foreground.clipBounds = Rect(0, 0, (foreground.width * fraction).toInt(), foreground.height)
        // Setting the guideline requests a layout, so it is set only when the split moved.
        if ((binding.guideline.layoutParams as LayoutParams).guidePercent != fraction) {
            binding.guideline.setGuidelinePercent(fraction)
        }
    }
}
