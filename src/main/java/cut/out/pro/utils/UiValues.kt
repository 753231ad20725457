package cut.out.pro.utils

import cut.out.pro.R

/**
 * Colour resources of the preset background cards; the custom-colour card is not among them.
 */
val photoBgColors: List<Int> = listOf(
    R.color.fullTransparent,
    R.color.bg1,
    R.color.bg2,
    R.color.bg3,
    R.color.bg4,
)

/**
 * Converts dp to whole pixels with the system display density.
 */
fun getPx(dp: Int): Int = dp.px
