/*
 * Walks the app's navigation from the Home screen: the bottom bar and the feature cards with their
 * title, preview video and instructions pager. It also covers gallery picks that are rotated,
 * cancelled, unreadable or named .heic, importing saved projects, and scaling a purchased
 * enhancement pick. The two private extensions read a TextView's text and its current text colour.
 * Test files are written to the activity's files directory. The checks read the navigation
 * destination, the shared view model, toasts and shadow state.
 */
package cut.out.pro

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cut.out.pro.TestSupport.idle
import cut.out.pro.TestSupport.pickFromGallery
import cut.out.pro.TestSupport.screen
import cut.out.pro.TestSupport.settle
import cut.out.pro.ui.MainActivity
import cut.out.pro.ui.custom.ImageState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeatureFlowTest {
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.color(id: Int) = findViewById<TextView>(id).currentTextColor

    @Test
    fun bottomBarNavigatesAndHighlightsTheActiveItem() {
        val activity = TestSupport.launchToHome()
        val active = activity.getColor(R.color.primaryBase)
        val inactive = activity.getColor(R.color.gray400)
        // Projects, then Settings, then Home, so each step checks all three items and the loop
        // ends back on Home.
        for ((item, dest) in listOf(R.id.projectsItem to R.id.projectsListFragment, R.id.settingsItem to R.id.settingsFragment, R.id.homeItem to R.id.homeFragment)) {
            activity.tap(item)
            assertEquals(dest, activity.dest())
            for (other in listOf(R.id.homeItem, R.id.projectsItem, R.id.settingsItem))
                // Only the tapped item uses primaryBase; the other two use gray400.
                assertEquals(if (other == item) active else inactive, activity.color(other))
        }
    }

    @Test
    fun homeCardsOpenFeatureScreenWithTitleVideoAndDocumentsHelp() {
        val activity = TestSupport.launchToHome()
        // Each card is an include, and its title is read from the cardTitle view inside it.
        val card = { id: Int -> activity.findViewById<View>(id).findViewById<TextView>(R.id.cardTitle).text.toString() }
        assertEquals(listOf("Photo for documents", "Photo enhancement", "Background removal"),
            listOf(card(R.id.docsInclude), card(R.id.enhancementInclude), card(R.id.backgroundRemovalInclude)))
        activity.tap(R.id.backgroundRemovalInclude)
        assertEquals(R.id.featureFragment, activity.dest())
        assertEquals("Background removal", activity.text(R.id.screenTitle))
        // Help is hidden for background removal. For documents it is tapped below, so it must be
        // shown there.
        assertFalse(activity.findViewById<View>(R.id.helpBtn).isShown)
        // The preview video is chosen per feature; its URI ends with the raw resource id.
        assertTrue(shadowOf(activity.findViewById<VideoView>(R.id.featureVideo)).videoURIString.endsWith("/${R.raw.bg_removal_preview}"))
        activity.tap(R.id.backNavBtn)
        activity.tap(R.id.docsInclude)
        // Documents passes feature_type 0 in the screen's arguments.
        assertEquals(0, screen(activity).requireArguments().getInt("feature_type"))
        assertEquals("Photo for documents", activity.text(R.id.screenTitle))
        assertTrue(shadowOf(activity.findViewById<VideoView>(R.id.featureVideo)).videoURIString.endsWith("/${R.raw.doc_preview}"))
        activity.tap(R.id.helpBtn)
        val sheet = screen(activity).dialog("InstructionsSheet")!!
        val pager = sheet.requireView().findViewById<ViewPager2>(R.id.onboardPager)
        // Five pages: Continue moves through pages 1 to 4, and a fifth press closes the sheet.
        assertEquals(5, pager.adapter!!.itemCount)
        for (page in 1..4) {
            sheet.requireView().findViewById<View>(R.id.btnContinue).performClick(); idle()
            assertEquals(page, pager.currentItem)
        }
        sheet.requireView().findViewById<View>(R.id.btnContinue).performClick(); idle()
        assertNull(screen(activity).dialog("InstructionsSheet"))
    }

    @Test
    fun galleryPickOfRotatedJpegReachesEditorUpright() {
        val activity = TestSupport.launchToHome()
        activity.tap(R.id.docsInclude)
        val file = jpeg(File(activity.filesDir, "pick.jpg"), 40, 20)
        // EXIF rotate-90 on a 40 by 20 picture means the upright bitmap must be 20 by 40.
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()); saveAttributes() }
        pickFromGallery(activity, file)
        assertEquals(R.id.editFragment, activity.dest())
        val upright = activity.vm().getPhotoToProceed()!!
        assertEquals(listOf(20, 40), listOf(upright.width, upright.height))
        // Turned clockwise: the skin-toned left half is now on top, the blue half below.
        assertTrue(Color.blue(upright.getPixel(10, 5)) < 180 && Color.red(upright.getPixel(10, 35)) < 100)
    }

    @Test
    fun backgroundRemovalPickCancelUnreadableHeicThenResultClosesToHome() {
        val activity = TestSupport.launchToHome()
        activity.tap(R.id.backgroundRemovalInclude)
        // A null pick is a cancelled picker; no progress bar is left showing.
        pickFromGallery(activity, null)
        assertFalse(activity.findViewById<View>(R.id.progressBar).isShown)
        // Bytes that do not decode give the error toast and leave the feature screen in place.
        pickFromGallery(activity, File(activity.filesDir, "bad.jpg").apply { writeText("not an image") })
        assertEquals("Something wrong, please try again!", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.featureFragment, activity.dest())
        // JPEG bytes under a .heic name: the pick must leave photo.jpg in the cache directory and
        // still open background removal.
        pickFromGallery(activity, jpeg(File(activity.filesDir, "photo.heic"), 30, 40))
        assertTrue(File(activity.cacheDir, "photo.jpg").exists())
        assertEquals(R.id.bgRemovalFragment, activity.dest())
        settle { !activity.findViewById<View>(R.id.progressLayout).isShown }
        activity.tap(R.id.saveButton)
        settle { activity.dest() == R.id.resultFragment }
        // Close on the result screen returns straight to Home.
        activity.tap(R.id.btnClose)
        assertEquals(R.id.homeFragment, activity.dest())
    }

    @Test
    fun importFromProjectsListsNewestFirstAndLoadsDocumentSuitAndSize() {
        val activity = TestSupport.launchToHome()
        // Saved first, so in a list ordered newest first it sits at position 1.
        activity.saveProject("old", 30, 30)
        val vm = activity.vm()
        vm.setPhotoToProceed(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        // The view model state is set before the second save, so the doc project stores suit 3,
        // offsets 7 and 8, scale 1.25 and a size of 35 by 45 mm.
        vm.setSuitId(3); vm.saveSuitData(ImageState(7f, 8f, 1.25f, 0, 0)); vm.setSize(35.0, 45.0)
        activity.saveProject("doc", 20, 40)
        activity.tap(R.id.docsInclude)
        // Opens the import sheet and waits until both rows exist and the requested row is bound
        // before tapping its cover.
        fun importProject(position: Int) {
            activity.tap(R.id.fromProjects)
            val sheet = screen(activity).dialog("ImportFromProjectsSheet")!!
            val list = sheet.requireView().findViewById<RecyclerView>(R.id.projectsRecycler)
            settle { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.coverImg).performClick(); idle()
        }
        // The older project's photo is gone: the import ends with a message.
        File(activity.filesDir, "old.jpg").delete()
        // Position 1 is the older project, whose file is now gone.
        importProject(1)
        assertEquals("Something wrong, please try again!", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.featureFragment, activity.dest())
        // The failed import leaves no progress bar behind.
        assertFalse(activity.findViewById<View>(R.id.progressBar).isShown)
        // Position 0 is the newer 20 by 40 doc, whose saved suit, offsets, scale and size must
        // return to dataForEditor.
        importProject(0)
        assertEquals(R.id.editFragment, activity.dest())
        assertEquals(40, vm.getPhotoToProceed()!!.height)
        val data = vm.dataForEditor!!
        assertEquals(listOf(3, 7f, 8f, 1.25f, 35.0, 45.0), listOf(data.suitId, data.lastX, data.lastY, data.scaleFactor, data.width, data.height))
    }

    @Test
    fun purchasedEnhancementPickIsScaledTo512ThenEnhanced() {
        val activity = TestSupport.launchToHome(purchased = true)
        activity.tap(R.id.enhancementInclude)
        // 1000 by 600 is scaled to width 512, so height 600 × 512 / 1000 = 307.2 gives 307.
        pickFromGallery(activity, jpeg(File(activity.filesDir, "big.jpg"), 1000, 600))
        settle { activity.dest() == R.id.enhancementFragment }
        assertEquals(listOf(512, 307), activity.vm().getPhotoToProceed()!!.let { listOf(it.width, it.height) })
        // Enhancement has run, leaving a result bitmap in the view model.
        assertTrue(activity.vm().bitmapToResult != null)
    }
}
