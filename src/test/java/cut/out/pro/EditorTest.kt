/*
 * Exercises the documents editor end to end, reaching it each time through openEditor. That path
 * goes Home, then the Documents card, then a gallery pick of a generated 300 by 400 photo with or
 * without a face, and it waits until the editor appears and its progress layout hides. Tests drive
 * the editor's views and read results from three places: pixels drawn by editableView, the
 * activity-scoped PhotoViewModel's dataForEditor, and the database row written on save. Sheets and
 * dialogs are looked up by tag in the editor fragment's child fragment manager, and a null lookup
 * means the sheet is closed.
 */
package cut.out.pro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import cut.out.pro.TestSupport.SKIN
import cut.out.pro.TestSupport.idle
import cut.out.pro.TestSupport.photo
import cut.out.pro.TestSupport.pickFromGallery
import cut.out.pro.TestSupport.screen
import cut.out.pro.TestSupport.settle
import cut.out.pro.data.PhotoEntity
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.data.getDatabase
import cut.out.pro.ui.MainActivity
import cut.out.pro.ui.custom.CustomCanvasView
import cut.out.pro.ui.fragments.EditFragment
import cut.out.pro.ui.fragments.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.concurrent.thread

/** Documents editor (job 6), reached as a user does: Home -> Documents -> from gallery. */
@RunWith(RobolectricTestRunner::class)
class EditorTest {
    /**
     * face controls whether the generated photo has a face to find. The first wait is for the
     * editor screen; the second is for the progress layout to leave VISIBLE, which tests that read
     * the mask or sample pixels rely on.
     */
    private fun openEditor(face: Boolean): MainActivity {
        val activity = TestSupport.launchToHome()
        activity.findViewById<View>(R.id.docsInclude).performClick(); idle()
        pickFromGallery(activity, photo(300, 400, face))
        settle("editor") { screen(activity) is EditFragment }
        settle("segmentation") { !progressShown(activity) }
        return activity
    }

    private fun progressShown(a: MainActivity) = a.findViewById<View>(R.id.progressLayout).visibility == View.VISIBLE
    /**
     * The cast is to a nullable type, so a missing tag gives null instead of throwing.
     */
    private fun editorChild(a: MainActivity, tag: String) = screen(a).childFragmentManager.findFragmentByTag(tag) as DialogFragment?
    private fun viewModel(a: MainActivity) = ViewModelProvider(a)[PhotoViewModel::class.java]
    private fun group(a: MainActivity, id: Int) = a.findViewById<ViewGroup>(id)

    /**
     * A tolerance of 6, since editor pixels are sampled from an uncompressed render.
     */
    private fun assertNear(expected: Int, actual: Int) = TestSupport.assertNear(expected, actual, 6)

    @Test
    fun faceRecolouredToPresetColourKeepsSubject() {
        val activity = openEditor(face = true)
        group(activity, R.id.bgsListLayout).getChildAt(4).performClick() // bg4, a preset card
        settle("recolouring") { !progressShown(activity) }
        val view = activity.findViewById<View>(R.id.editableView)
        // Draws the view into an off-screen bitmap of its own size, so the samples are exactly
        // what the view paints.
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val bg4 = activity.getColor(R.color.bg4)
        // Three samples must all be exactly bg4: the top-left corner, the bottom-right corner and
        // a point 20 px in at mid height on the left. The centre must keep the skin tone.
        for ((x, y) in listOf(2 to 2, shot.width - 3 to shot.height - 3, 20 to shot.height / 2)) assertEquals(bg4, shot.getPixel(x, y))
        assertNear(SKIN, shot.getPixel(shot.width / 2, shot.height / 2))
        // A found face leaves a segmentation mask in dataForEditor.
        assertNotNull(viewModel(activity).dataForEditor!!.mask)
    }

    @Test
    fun noFacePhotoShowsToastAndNoMask() {
        val activity = openEditor(face = false)
        assertEquals("Cant find face on this photo, please try again or use another photo!", ShadowToast.getTextOfLatestToast())
        // Even without a face, the progress layout must be gone and no mask stored.
        assertTrue(!progressShown(activity))
        assertNull(viewModel(activity).dataForEditor!!.mask)
    }

    @Test
    fun customSizeValidatesAndTakesInches() {
        val activity = openEditor(face = false)
        activity.findViewById<View>(R.id.sizeSelector).performClick(); idle()
        // The size sheet is a child dialog tagged EditSheet; its view holds the inputs and error
        // labels.
        val sheet = editorChild(activity, "EditSheet")!!.requireView()
        fun <T : View> v(id: Int) = sheet.findViewById<T>(id)
        fun done(w: String, h: String) {
            v<EditText>(R.id.widthInput).setText(w); v<EditText>(R.id.heightInput).setText(h)
            v<View>(R.id.customSizeDone).performClick(); idle()
        }
        // Gives the error text when shown and null otherwise, always in width-then-height order.
        fun errors() = listOf(R.id.widthError, R.id.heightError).map { v<TextView>(it).run { if (isShown) text.toString() else null } }
        v<View>(R.id.customItem).performClick()
        // A blank string counts as empty, so both required-field errors appear.
        done("", " ")
        assertEquals(listOf("Enter a width", "Enter a height"), errors())
        done("abc", "40")
        // A value that is not a number produces a toast instead of field errors.
        assertEquals("Width and height must be numbers", ShadowToast.getTextOfLatestToast())
        // Commas are read as decimal points. 19.9 mm is below the 20 mm minimum and 76.1 mm is
        // above the 76 mm maximum, so each field shows its own range error.
        done("19,9", "76,1")
        assertEquals(listOf("Too small: at least 20 mm", "Too large: at most 76 mm"), errors())
        // In inches, 1,5 by 2 becomes 1.5 × 25.4 = 38.1 mm by 2 × 25.4 = 50.8 mm. The sheet
        // closes, the label shows two decimals, and the image frame takes the 1.5 / 2 = 0.75
        // ratio.
        v<View>(R.id.cardInch).performClick()
        done("1,5", "2")
        assertNull(editorChild(activity, "EditSheet"))
        assertEquals("1.50 x 2.00", activity.findViewById<TextView>(R.id.sizeTxt).text.toString())
        val data = viewModel(activity).dataForEditor!!
        assertEquals(38.1, data.width, 1e-9); assertEquals(50.8, data.height, 1e-9)
        val frame = activity.findViewById<View>(R.id.imgContainer).layoutParams
        assertEquals(0.75, frame.width.toDouble() / frame.height, 0.01)
    }

    @Test
    fun freeSuitDraggedPinchedThenSavedStoresSuitAndOffsets() {
        val activity = openEditor(face = true)
        val suits = group(activity, R.id.suitListLayout)
        suits.getChildAt(2).performClick(); idle() // suit 2 is free
        val canvas = activity.findViewById<CustomCanvasView>(R.id.editableView)
        // Taking the suit off, or the colour away, redraws the view at once.
        fun redraws(change: () -> Unit) {
            // The invalidation flag is cleared first and the looper run after the change, so
            // wasInvalidated reports only what this change caused.
            shadowOf(canvas).clearWasInvalidated(); change(); idle()
            assertTrue(shadowOf(canvas).wasInvalidated())
        }
        redraws { suits.getChildAt(0).performClick() }
        redraws { canvas.setIsColored(false) }
        // The colour and suit 2 are put back before measuring, so the bounds below come from the
        // suit over the coloured photo.
        canvas.setIsColored(true)
        suits.getChildAt(2).performClick(); idle()
        /** Where the dark suit is drawn over the blue and skin-toned photo. */
        fun suitBounds() = Rect(canvas.width, canvas.height, 0, 0).apply {
            // The rect starts inverted (left = width, top = height), so union pulls left and top
            // down to the smallest dark x and y. If nothing is dark, they stay at width and
            // height.
            val shot = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888).also { canvas.draw(Canvas(it)) }
            for (x in 0 until shot.width) for (y in 0 until shot.height)
                if (shot.getPixel(x, y).let { Color.red(it) < 80 && Color.blue(it) < 80 }) union(x, y)
        }
        val placed = suitBounds()
        // Builds one pointer per pair, with ids 0, 1, … in order, and sends it through the view's
        // normal touch dispatch.
        fun touch(t: Long, action: Int, vararg p: Pair<Float, Float>) = canvas.dispatchTouchEvent(MotionEvent.obtain(
            0, t, action, p.size, Array(p.size) { i -> MotionEvent.PointerProperties().apply { id = i } },
            Array(p.size) { i -> MotionEvent.PointerCoords().apply { x = p[i].first; y = p[i].second } }, 0, 0, 1f, 1f, 0, 0, 0, 0))
        // A one-finger drag from (50, 50) to (70, 90), that is, 20 px right and 40 px down.
        touch(0, MotionEvent.ACTION_DOWN, 50f to 50f); touch(10, MotionEvent.ACTION_MOVE, 70f to 90f); touch(20, MotionEvent.ACTION_UP, 70f to 90f)
        // The suit follows the finger: 20 px right and 40 px down.
        assertEquals(listOf(placed.left + 20, placed.top + 40), suitBounds().run { listOf(left, top) })
        // ACTION_POINTER_DOWN (5) with pointer index 1 packed into the index bits: a second finger
        // going down.
        val second = MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
        touch(30, MotionEvent.ACTION_DOWN, 100f to 200f); touch(40, second, 100f to 200f, 200f to 200f)
        // Each of the ten steps moves the fingers 8 px further apart, so their gap grows from 100
        // px to 260 px, a pinch-out.
        for (i in 1..10) touch(40L + i * 20, MotionEvent.ACTION_MOVE, 100f - i * 8 to 200f, 200f + i * 8 to 200f)
        // Adding 1 turns POINTER_DOWN (5) into POINTER_UP (6), keeping pointer index 1.
        touch(300, second + 1, 20f to 200f, 280f to 200f); touch(310, MotionEvent.ACTION_UP, 20f to 200f)
        val scale = canvas.currentState.scaleFactor
        // The pinch must enlarge the suit; the exact factor is kept and compared with the saved
        // row.
        assertTrue(scale > 1.01f)
        activity.findViewById<View>(R.id.btnSave).performClick()
        settle("home") { screen(activity) is HomeFragment }
        val id = viewModel(activity).dataForEditor!!.id!!
        var row: PhotoEntity? = null
        // The query runs on a separate thread, and join makes sure row is assigned before it is
        // read.
        thread { row = getDatabase(activity).photoDao.getPhotoById(id) }.join()
        // The saved row must hold suit 2, the 20 and 40 px drag as offsets, and the pinch scale.
        assertEquals(listOf(2, 20f, 40f, scale), row!!.run { listOf(suitId, suitX, suitY, suitScaleFactor) })
        assertTrue(File(row!!.path!!).exists() && File(row!!.resultImgPath!!).exists())
    }

    @Test
    fun premiumSuitForUnpaidUserOpensPremiumDialog() {
        val activity = openEditor(face = false)
        val suits = group(activity, R.id.suitListLayout)
        // Child 0 is the "none" item, so children 1 to 14 are the suits.
        assertEquals(15, suits.childCount) // "none" plus 14 suits
        val badged = (1..14).filter { suits.getChildAt(it).findViewById<View>(R.id.premIcon).isShown }
        assertEquals(listOf(4, 5, 6, 7, 11, 12, 13, 14), badged)
        // Suit 4 is badged premium. For a user without a purchase, the click opens PremiumDialog
        // and leaves suitId unset.
        suits.getChildAt(4).performClick(); idle()
        assertNotNull(editorChild(activity, "PremiumDialog"))
        assertNull(viewModel(activity).dataForEditor!!.suitId)
    }
}
