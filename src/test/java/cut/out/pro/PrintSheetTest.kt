/*
 * Drives the app to the print-sheet screen as a user would, then checks its amount, spacing,
 * position, format, share and print controls. The @Config shadow list swaps PrintManager.print for
 * PrintSpy, which records each job instead of passing it on. Each selector opens a dialog whose
 * rows are indexed by a numeric tag, and choose taps one row. Because tap lets looper time pass
 * after every click, a later read of the grid or the texts sees the layout the sheet posted.
 */
package cut.out.pro

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintJob
import android.print.PrintManager
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import cut.out.pro.TestSupport.idle
import cut.out.pro.TestSupport.screen
import cut.out.pro.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import java.time.Duration

/**
 * Job 7, reached as a user does: Home -> Documents -> gallery photo -> editor (size preset, the
 * stand-in segmentation recolours the photo) -> Adjust -> print sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PrintSheetTest.PrintSpy::class])
class PrintSheetTest {
    /** Stands in for the system print service: records what the app hands to PrintManager. */
    @Implements(PrintManager::class)
    class PrintSpy {
        /**
         * Holds one job name and adapter per print call, in call order. Robolectric keeps one
         * shadow per PrintManager instance.
         */
        val jobs = mutableListOf<Pair<String, PrintDocumentAdapter>>()

        @Implementation
        fun print(name: String, adapter: PrintDocumentAdapter, attrs: PrintAttributes?): PrintJob? {
            // Records the job and returns null, so no PrintJob object is built.
            jobs += name to adapter
            return null
        }
    }

    /**
     * Set only by openPrintSheet, so every test must call it first, or reading this property
     * throws.
     */
    private lateinit var activity: MainActivity

    private fun view(id: Int): View = activity.findViewById(id)
    /** Taps, runs what is due, then lets frames pass so the sheet lays out what it posted. */
    private fun tap(v: View) = v.performClick().also {
        // Three rounds, each running due work and then moving the main looper 50 ms ahead, 150 ms
        // in all.
        repeat(3) { idle(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    }

    /**
     * The default preset is driverLicense, which the tests treat as 35x45 mm copies.
     */
    private fun openPrintSheet(sizePreset: Int = R.id.driverLicense) {
        activity = TestSupport.launchToHome()
        tap(view(R.id.docsInclude))
        TestSupport.pickFromGallery(activity, TestSupport.photo(300, 400))
        tap(view(R.id.sizeSelector))
        // The preset button lives in the EditSheet dialog opened by the size selector.
        tap(dialog(screen(activity), "EditSheet").findViewById(sizePreset))
        // Waits until the progress layout is GONE, which is when segmentation has finished and
        // Adjust can be used.
        TestSupport.settle("segmentation") { view(R.id.progressLayout).visibility == View.GONE }
        tap(view(R.id.btnAdjust))
        // The screen is checked by its simple class name.
        assertEquals("FinishedFragment", screen(activity).javaClass.simpleName)
    }

    /**
     * The cast throws if no dialog carries the tag.
     */
    private fun dialog(owner: Fragment, tag: String): View =
        (owner.childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    /** Opens a selector's dialog and returns its rows (tag -> row). */
    private fun rows(selector: Int, tag: String): Map<Int, LinearLayout> {
        tap(view(selector))
        val items = dialog(screen(activity), tag).findViewById<LinearLayout>(R.id.itemsLayout)
        // Each row's tag is parsed as an Int, for example an amount such as 9 or a Gravity
        // constant. associateBy keeps the last row if two tags are equal.
        return (0 until items.childCount).map { items.getChildAt(it) as LinearLayout }
            .associateBy { it.tag.toString().toInt() }
    }

    /**
     * getValue throws NoSuchElementException when no row has the value, which fails the test.
     */
    private fun choose(selector: Int, tag: String, value: Int) = tap(rows(selector, tag).getValue(value))

    /**
     * The copies' GridLayout is the first child of pdfContent.
     */
    private fun grid(): GridLayout = (view(R.id.pdfContent) as LinearLayout).getChildAt(0) as GridLayout
    /**
     * The amount is read back from the label, so the text must be a plain integer.
     */
    private fun amount() = (view(R.id.amoutCountTxt) as TextView).text.toString().toInt()
    /**
     * Opens AmountDialog and keeps only the rows left VISIBLE, which are the amounts the dialog
     * still offers.
     */
    private fun offeredAmounts() = rows(R.id.amountSelector, "AmountDialog").filterValues { it.visibility == View.VISIBLE }

    /** Largest colour spread (max - min channel) over a sample of the sheet's pixels. */
    private fun chroma(sheet: Bitmap): Int {
        // Samples every 5th pixel on both axes. For example, the pixel (230, 180, 150) has a
        // spread of 80 and any grey has 0.
        var most = 0
        for (y in 0 until sheet.height step 5) for (x in 0 until sheet.width step 5) {
            val c = sheet.getPixel(x, y)
            val r = Color.red(c); val g = Color.green(c); val b = Color.blue(c)
            most = maxOf(most, maxOf(r, g, b) - minOf(r, g, b))
        }
        return most
    }

    /** The file a chooser offers, through its FileProvider URI, and the offered intent. */
    private fun offered(): Pair<Intent, ByteArray> {
        // Takes the next started intent and consumes it, so each share is read once.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The stream must come through the app's FileProvider authority, not as a plain file URI.
        assertEquals(TestSupport.FILES, uri.authority)
        // Reads the whole shared file through the content resolver.
        return send to activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    }

    @Test
    fun amountDialogOffersWhatFitsAndTheSheetLaysOutTheChosenCopies() {
        openPrintSheet() // 35x45 mm
        // With no choice made yet, the sheet lays out 4 copies.
        assertEquals(4, grid().childCount)
        val offered = offeredAmounts()
        // The page holds 5 x 6 copies of 35x45 mm: counts above 30 are hidden, the current one is checked.
        assertEquals((1..30).toSet(), offered.keys)
        // Child 1 of a row is its check mark. It is VISIBLE only on the current amount and
        // INVISIBLE, still taking space, on the others.
        assertEquals(View.VISIBLE, offered.getValue(4).getChildAt(1).visibility)
        assertEquals(View.INVISIBLE, offered.getValue(9).getChildAt(1).visibility)
        // Tapping the row for 9 sets both the label and the number of copies in the grid.
        tap(offered.getValue(9))
        assertEquals(9, amount())
        assertEquals(9, grid().childCount)
        choose(R.id.amountSelector, "AmountDialog", 4)
        assertEquals(4, amount())
        assertEquals(4, grid().childCount)
    }

    @Test
    fun spacingLowersAnAmountThatNoLongerFits() {
        openPrintSheet(R.id.idCards) // 33x48 mm
        val offered = offeredAmounts()
        // most is the largest amount that fits without spacing; choosing it fills the grid.
        val most = offered.keys.max()
        tap(offered.getValue(most))
        assertEquals(most, grid().childCount)
        // Turning spacing on means fewer copies fit, and the amount is lowered to the new largest
        // offer.
        tap(view(R.id.isSpaceEnabled))
        val fits = offeredAmounts().keys.max()
        assertTrue("$fits < $most", fits < most)
        assertEquals(fits, amount())
        assertEquals(fits, grid().childCount)
    }

    /** Left and right edge of the copies inside the page. */
    private fun copiesSpan(): Pair<Int, Int> =
        grid().let { g -> g.left + g.getChildAt(0).left to g.left + g.getChildAt(g.childCount - 1).right }

    @Test
    fun positionMovesTheGrid() {
        openPrintSheet()
        // The page width is read before any position change.
        val width = view(R.id.pdfContent).width
        choose(R.id.positionSelector, "GravityDialog", Gravity.END)
        assertEquals("Right", (view(R.id.positionTypeTxt) as TextView).text)
        // END puts the last copy's right edge on the page's right edge.
        assertEquals(width, copiesSpan().second)
        choose(R.id.positionSelector, "GravityDialog", Gravity.START)
        assertEquals(0, copiesSpan().first)
        choose(R.id.positionSelector, "GravityDialog", Gravity.CENTER)
        assertEquals(Gravity.CENTER, (view(R.id.pdfContent) as LinearLayout).gravity)
        // CENTER is tested by l + r ≈ width within 2 px. For example, width 1000 with copies from
        // 100 to 900 gives 1000.
        assertEquals(width.toFloat(), copiesSpan().let { (l, r) -> (l + r).toFloat() }, 2f)
    }

    @Test
    fun pngShareWritesAnA4SheetInItsColoursOrGrey() {
        openPrintSheet()
        // The row tagged 1 in ImgTypeDialog selects PNG.
        choose(R.id.formatSelector, "ImgTypeDialog", 1)
        assertEquals("PNG", (view(R.id.formatTypeTxt) as TextView).text)
        tap(view(R.id.btnShare))
        val (send, bytes) = offered()
        assertEquals("image/*", send.type)
        val options = BitmapFactory.Options()
        val sheet = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        // outMimeType checks the file's real format, not only the intent type.
        assertEquals("image/png", options.outMimeType)
        // The pixel size expected for the A4 sheet.
        assertEquals(2481 to 3507, sheet.width to sheet.height)
        // The coloured copies give a channel spread above 40 somewhere on the sheet.
        assertTrue(chroma(sheet) > 40) // the photo's skin tones
        // Colour off re-lays the copies in grey; e-mail offers the sheet in the same format.
        tap(view(R.id.isColoredEnabled))
        tap(view(R.id.btnEmail))
        val (mail, grey) = offered()
        assertEquals("Shared from Cutout", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // After colour is turned off, the spread stays under 10 everywhere sampled.
        assertTrue(chroma(BitmapFactory.decodeByteArray(grey, 0, grey.size)) < 10)
    }

    @Test
    fun printHandsTheSheetToPrintManager() {
        openPrintSheet()
        tap(view(R.id.btnPrint))
        // Shadow.extract returns the PrintSpy behind the activity's PrintManager, so its jobs list
        // can be read directly.
        val jobs = Shadow.extract<PrintSpy>(activity.getSystemService(PrintManager::class.java)).jobs
        assertEquals(1, jobs.size)
        val adapter = jobs[0].second
        var pages = -1
        // Calls the adapter's onLayout with A4 attributes and no old attributes, signal or extras.
        // The callback records the page count it reports.
        adapter.onLayout(null, PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build(), null,
            object : PrintDocumentAdapter.LayoutResultCallback() {
                override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) { pages = info.pageCount }
            }, null)
        assertEquals(1, pages)
    }
}
