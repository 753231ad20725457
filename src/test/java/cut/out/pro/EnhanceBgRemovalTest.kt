/*
 * Runs the enhancement and background-removal features from their Home cards through to saving. It
 * checks the pictures each screen shows and the projects written to the database. pick, click and
 * choose each end by letting the main looper or the progress layout settle, so the assertions read
 * a finished screen. Images are read straight from the ImageViews' BitmapDrawables. projects()
 * takes one snapshot of the stored photos on the IO dispatcher, filtered by feature type.
 */
package cut.out.pro

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.navigation.findNavController
import cut.out.pro.TestSupport.BLUE
import cut.out.pro.TestSupport.SKIN
import cut.out.pro.TestSupport.photo
import cut.out.pro.TestSupport.pickFromGallery
import cut.out.pro.TestSupport.settle
import cut.out.pro.data.PhotoEntity
import cut.out.pro.data.getDatabase
import cut.out.pro.ui.MainActivity
import cut.out.pro.ui.fragments.FeatureType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Each test starts from a freshly launched Home screen. Enhancement needs the purchased flag, and
 * background removal runs without it.
 */
@RunWith(RobolectricTestRunner::class)
class EnhanceBgRemovalTest {
    @Test
    fun enhancementShowsResultComputedFromPhotoAndSavesOneProject() {
        val activity = TestSupport.launchToHome(purchased = true)
        pick(activity, R.id.enhancementInclude, photo(64, 48))
        settle { destination(activity) == R.id.enhancementFragment }

        // Before: the picked photo; after: the stand-in's 512 px result, coloured as the photo.
        assertEquals(64, image(activity, R.id.foreground_image).width)
        val result = image(activity, R.id.background_image)
        // 512 by 384 keeps the 64:48 ratio of the picked photo (both sides × 8).
        assertEquals(512 to 384, result.width to result.height)
        // The centre (256, 192) carries the face's skin tone and the corner (10, 10) the blue
        // background.
        assertNear(SKIN, result.getPixel(256, 192))
        assertNear(BLUE, result.getPixel(10, 10))
        val split = activity.findViewById<View>(R.id.foreground_image)
        // Progress 25 clips the before-image to its left quarter, so clipBounds.right equals width
        // / 4.
        activity.findViewById<SeekBar>(R.id.sbImageSeek).progress = 25
        assertEquals(split.width / 4, split.clipBounds.right)

        click(activity, R.id.saveButton)
        settle { destination(activity) == R.id.resultFragment }
        val saved = projects(activity, FeatureType.Enhancement)
        // Exactly one enhancement project exists; its path holds the 64 px original and its result
        // the 512 px image.
        assertEquals(1, saved.size)
        assertEquals(64, BitmapFactory.decodeFile(saved.last().path).width)
        assertEquals(512, BitmapFactory.decodeFile(saved.last().resultImgPath).width)

        // Saving the same result again only reopens the result screen.
        activity.onBackPressedDispatcher.onBackPressed()
        TestSupport.idle()
        // The second save on the same result must not add a row.
        click(activity, R.id.saveButton)
        settle { destination(activity) == R.id.resultFragment }
        assertEquals(saved.size, projects(activity, FeatureType.Enhancement).size)

        // Cancel goes back to the photo choice.
        activity.onBackPressedDispatcher.onBackPressed()
        TestSupport.idle()
        click(activity, R.id.cancelButton)
        // Cancel navigates back to the feature screen that offers the photo choice.
        assertEquals(R.id.featureFragment, destination(activity))
    }

    @Test
    fun bgRemovalRecoloursBackgroundKeepsSubjectAndSavesOneProject() {
        val activity = TestSupport.launchToHome()
        // A portrait: the dark body reaches the bottom edge, covering part of the border.
        val portrait = photo(120, 160).apply { Canvas(this).drawRect(15f, 130f, 105f, 160f, Paint().apply { color = DARK }) }
        pick(activity, R.id.backgroundRemovalInclude, portrait)
        settle { destination(activity) == R.id.bgRemovalFragment }
        // Waits until the progress layout is GONE, that is, until the screen's first processing is
        // done.
        settle { activity.findViewById<View>(R.id.progressLayout).visibility == View.GONE }
        val cards = activity.findViewById<ViewGroup>(R.id.bgsListLayout)

        choose(activity, cards.getChildAt(4))
        val red = image(activity, R.id.background_image)
        // (3, 3) and (116, 156) both lie outside the dark body, which spans x 15–105 and y
        // 130–160, so both take the bg4 colour. (60, 80) keeps the skin tone.
        assertNear(activity.getColor(R.color.bg4), red.getPixel(3, 3))
        assertNear(activity.getColor(R.color.bg4), red.getPixel(116, 156))
        assertNear(SKIN, red.getPixel(60, 80))
        // The before-image is untouched, so its corner stays blue.
        assertNear(BLUE, image(activity, R.id.foreground_image).getPixel(3, 3))

        // A later choice is composited from the saved mask: transparent background, same subject.
        choose(activity, cards.getChildAt(0))
        val clear = image(activity, R.id.background_image)
        // Card 0 gives a transparent background. Both left corners read alpha 0, while (60, 156),
        // inside the dark body, keeps DARK as part of the subject.
        assertEquals(0, Color.alpha(clear.getPixel(3, 3)))
        assertEquals(0, Color.alpha(clear.getPixel(3, 156)))
        assertNear(SKIN, clear.getPixel(60, 80))
        assertNear(DARK, clear.getPixel(60, 156))

        click(activity, R.id.saveButton)
        settle { destination(activity) == R.id.resultFragment }
        val saved = projects(activity, FeatureType.BackgroundRemoval)
        assertEquals(1, saved.size)
        // The saved path keeps the blue original, and the result file keeps the transparent
        // background.
        assertNear(BLUE, BitmapFactory.decodeFile(saved.last().path).getPixel(3, 3))
        assertEquals(0, Color.alpha(BitmapFactory.decodeFile(saved.last().resultImgPath).getPixel(3, 3)))
    }

    @Test
    fun noFacePictureShowsToastAndNoResult() {
        val activity = TestSupport.launchToHome()
        pick(activity, R.id.backgroundRemovalInclude, photo(120, 160, face = false))
        settle { destination(activity) == R.id.bgRemovalFragment }
        settle { activity.findViewById<View>(R.id.progressLayout).visibility == View.GONE }
        // Earlier toasts are cleared, so only the toast from this card choice can match.
        ShadowToast.reset()
        choose(activity, activity.findViewById<ViewGroup>(R.id.bgsListLayout).getChildAt(4))
        assertEquals(
            "Cant find face on this photo, please try again or use another photo!",
            ShadowToast.getTextOfLatestToast(),
        )
        // With no result there is nothing to save.
        click(activity, R.id.saveButton)
        // With no result, save does nothing and the screen stays on background removal.
        assertEquals(R.id.bgRemovalFragment, destination(activity))
    }

    /** Home card -> "from gallery", answered with the photo. */
    private fun pick(activity: MainActivity, card: Int, bitmap: Bitmap) {
        click(activity, card)
        // The card opens the feature screen; pickFromGallery then answers its photo picker with
        // the bitmap.
        pickFromGallery(activity, bitmap)
    }

    private fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    private fun choose(activity: MainActivity, card: View) {
        card.performClick()
        // A choice is done only once the progress layout is GONE again.
        settle { activity.findViewById<View>(R.id.progressLayout).visibility == View.GONE }
    }

    /**
     * Throws a ClassCastException if the drawable is not a BitmapDrawable, or is null.
     */
    private fun image(activity: MainActivity, id: Int): Bitmap =
        (activity.findViewById<ImageView>(id).drawable as BitmapDrawable).bitmap

    private fun destination(activity: MainActivity) =
        activity.findNavController(R.id.nav_host_main).currentDestination?.id

    /**
     * first() takes the Flow's first emission, so this is one snapshot, not a live list.
     */
    private fun projects(activity: MainActivity, type: FeatureType): List<PhotoEntity> =
        runBlocking(Dispatchers.IO) {
            getDatabase(activity).photoDao.getPhotos().first().filter { it.projectType == type.id }
        }

    /**
     * Red and blue are both 40, so it passes the dark-pixel tests and differs clearly from SKIN
     * and BLUE.
     */
    private val DARK = Color.rgb(40, 40, 40)

    /**
     * A tolerance of 8 for composited colours.
     */
    private fun assertNear(expected: Int, actual: Int) = TestSupport.assertNear(expected, actual, 8)
}
