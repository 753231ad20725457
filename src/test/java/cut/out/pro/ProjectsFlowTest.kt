package cut.out.pro

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import cut.out.pro.TestSupport.idle
import cut.out.pro.TestSupport.screen
import cut.out.pro.TestSupport.settle
import cut.out.pro.data.PhotoEntity
import cut.out.pro.data.PhotoRepository
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.data.getDatabase
import cut.out.pro.ui.MainActivity
import cut.out.pro.ui.custom.ImageState
import cut.out.pro.ui.custom.PhotosAdapter
import cut.out.pro.ui.fragments.FeatureType
import cut.out.pro.utils.Injector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

// Helpers shared by this tests.
internal fun MainActivity.tap(id: Int) { findViewById<View>(id).performClick(); idle() }
internal fun MainActivity.dest() = Navigation.findNavController(this, R.id.nav_host_main).currentDestination?.id
internal fun MainActivity.vm() = ViewModelProvider(this, Injector.provideViewModelFactory(this))[PhotoViewModel::class.java]
internal fun Fragment.dialog(tag: String) = childFragmentManager.findFragmentByTag(tag) as DialogFragment?

/** Left half skin-toned (a face to the face-check stand-in), right half blue. */
internal fun jpeg(file: File, w: Int, h: Int): File {
    val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    for (x in 0 until w) for (y in 0 until h) bmp.setPixel(x, y, if (x < w / 2) Color.rgb(230, 180, 150) else Color.BLUE)
    return TestSupport.writeJpeg(file, bmp)
}

/** Saves a project the way the feature screens do (original + result) and waits for its row id. */
internal fun MainActivity.saveProject(name: String, w: Int, h: Int): Long {
    var id = -1L
    vm().addPhoto(jpeg(File(filesDir, "$name.jpg"), w, h).path, jpeg(File(filesDir, "$name-res.jpg"), w, h).path,
        FeatureType.BackgroundRemoval) { id = it }
    settle { id > 0 }
    return id
}

@RunWith(RobolectricTestRunner::class)
class ProjectsFlowTest {
    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.projectsRecycler)
    private fun MainActivity.card(pos: Int) = list().findViewHolderForAdapterPosition(pos)!!.itemView

    /** The Projects tab showing one saved project, "p". */
    private fun projectsWithOne(): MainActivity {
        val activity = TestSupport.launchToHome()
        activity.saveProject("p", 30, 30)
        activity.tap(R.id.projectsItem)
        settle { activity.list().findViewHolderForAdapterPosition(0) != null }
        return activity
    }

    @Test
    fun projectsListShowsNewestFirstAndOpensResult() {
        val activity = TestSupport.launchToHome()
        activity.tap(R.id.projectsItem)
        settle { activity.findViewById<View>(R.id.emptyLayout).isShown }
        activity.saveProject("old", 30, 30)
        activity.saveProject("new", 20, 40)
        settle { activity.list().adapter?.itemCount == 2 && activity.list().findViewHolderForAdapterPosition(0) != null }
        assertFalse(activity.findViewById<View>(R.id.emptyLayout).isShown)
        val today = java.text.SimpleDateFormat("dd.MM.yy").format(java.util.Date())
        assertEquals(today, activity.card(0).findViewById<TextView>(R.id.cardTitle).text.toString())
        activity.card(0).findViewById<View>(R.id.coverImg).performClick(); idle()
        assertEquals(R.id.resultFragment, activity.dest())
        assertEquals(File(activity.filesDir, "new-res.jpg").path, activity.vm().dataForEditor?.enhancedPath)
        assertEquals(40, activity.vm().bitmapToResult!!.height)
    }

    @Test
    fun photosAdapterRowShowsOnlyItsOwnPhoto() {
        val activity = TestSupport.launchToHome()
        fun photo(name: String, color: Int) = TestSupport.writeJpeg(File(activity.filesDir, name),
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }).path
        // A mask of zeros is all background, so that row would turn wholly green.
        val mask = File(activity.filesDir, "mask").apply { writeBytes(ByteArray(8 * 8 * 4)) }
        val adapter = PhotosAdapter()
        adapter.setData(listOf(
            PhotoEntity(path = File(activity.filesDir, "gone.jpg").path),
            PhotoEntity(path = photo("red.jpg", Color.RED), maskPath = mask.path, maskW = 8, maskH = 8, color = Color.GREEN),
            PhotoEntity(path = photo("blue.jpg", Color.BLUE)),
        ), emptyList())
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        val view = holder.editableView
        // A photo whose file is gone leaves its row hidden.
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.INVISIBLE, view.visibility)
        // Rebound while the masked photo is still being made, the row keeps the photo it now shows.
        adapter.onBindViewHolder(holder, 1)
        adapter.onBindViewHolder(holder, 2)
        repeat(30) { idle(); Thread.sleep(10) }
        view.measure(0, 0); view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) }
        TestSupport.assertNear(Color.BLUE, shot.getPixel(4, 4), 8)
    }

    @Test
    fun longPressAsksAndOnlySubmitDeletesRowAndFile() {
        val activity = projectsWithOne()
        val original = File(activity.filesDir, "p.jpg")
        fun removeDialog(): DialogFragment? { activity.card(0).findViewById<View>(R.id.coverImg).performLongClick(); idle(); return screen(activity).dialog("RemoveDialog") }
        removeDialog()!!.requireView().findViewById<View>(R.id.cancelTxt).performClick(); idle()
        assertNull(screen(activity).dialog("RemoveDialog"))
        Thread.sleep(200); idle()
        assertEquals(1, activity.vm().photosData.value?.size)
        assertTrue(original.exists())
        removeDialog()!!.requireView().findViewById<View>(R.id.btnSubmit).performClick()
        settle { activity.vm().photosData.value?.isEmpty() == true }
        assertFalse(original.exists())
        assertTrue(activity.findViewById<View>(R.id.emptyLayout).isShown)
    }

    @Test
    fun resultScreenClosesToProjectsSharesAndSaves() {
        val activity = projectsWithOne()
        val open = { activity.card(0).findViewById<View>(R.id.coverImg).performClick(); idle() }
        open()
        activity.tap(R.id.btnBack)
        assertEquals(R.id.projectsListFragment, activity.dest())
        settle { activity.list().findViewHolderForAdapterPosition(0) != null }
        open()
        settle { activity.findViewById<ImageView>(R.id.coverImg).drawable != null }
        activity.tap(R.id.btnShare)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(TestSupport.FILES, uri.authority)
        assertEquals(File(activity.filesDir, "p-res.jpg").length(), activity.contentResolver.openInputStream(uri)!!.use { it.readBytes().size.toLong() })
        activity.tap(R.id.btnSave)
        assertEquals("Photo successfully saved!", ShadowToast.getTextOfLatestToast())
        activity.vm().cleanEnhanceData()
        activity.tap(R.id.btnSave)
        assertEquals("Please try again latter!", ShadowToast.getTextOfLatestToast())
        activity.tap(R.id.btnClose)
        assertEquals(R.id.projectsListFragment, activity.dest())
    }

    @Test
    fun version1DatabaseOpensAtVersion3KeepingRows() {
        TestSupport.freshProcess()
        val app = RuntimeEnvironment.getApplication()
        app.getDatabasePath("photos").apply { parentFile!!.mkdirs() }.let { SQLiteDatabase.openOrCreateDatabase(it, null) }.use { db ->
            db.execSQL("CREATE TABLE PhotoEntity (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, path TEXT NOT NULL, width REAL NOT NULL, height REAL NOT NULL, maskPath TEXT, maskW INTEGER, maskH INTEGER, color INTEGER NOT NULL)")
            db.execSQL("INSERT INTO PhotoEntity (path, width, height, maskPath, maskW, maskH, color) VALUES ('/old.png', 35, 45, '/m', 3, 4, 7)")
            db.version = 1
        }
        var row: PhotoEntity? = null
        PhotoRepository(getDatabase(app)).getPhotoById(1) { row = it }
        settle { row != null }
        assertEquals(PhotoEntity(1, "/old.png", null, 35.0, 45.0, "/m", 3, 4, 7, null, 0f, 0f, 1f, row!!.dateUpdated, 0), row)
        assertEquals(3, getDatabase(app).openHelper.readableDatabase.version)
    }

    @Test
    fun addPhotoStoresEditorDataAndItsIdReplacesTheRow() {
        val vm = TestSupport.launchToHome().vm()
        vm.setPhotoToProceed(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        vm.setSize(35.0, 45.0); vm.setBgColor(Color.BLUE); vm.setPhotoMask("/m", 3, 4); vm.setSuitId(2)
        vm.saveSuitData(ImageState(5f, 6f, 1.5f, 100, 200))
        var id = -1L
        vm.addPhoto("/a.png", "/r.png", FeatureType.BackgroundRemoval) { id = it }
        settle { id > 0 }
        vm.setPhotoId(id.toInt())
        var second = -1L
        vm.addPhoto("/b.png") { second = it }
        settle { second > 0 }
        assertEquals(id, second)
        var count = -1
        var row: PhotoEntity? = null
        vm.countPhotos { count = it }
        vm.getPhoto(id.toInt()) { row = it }
        settle { count >= 0 && row != null }
        assertEquals(1, count)
        assertEquals(PhotoEntity(id.toInt(), "/b.png", null, 35.0, 45.0, "/m", 3, 4, Color.BLUE, 2, 5f, 6f, 1.5f, row!!.dateUpdated, 0), row)
    }
}
