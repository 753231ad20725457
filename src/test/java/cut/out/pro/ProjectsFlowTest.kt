package cut.out.pro

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import cut.out.pro.TestSupport.idle
import cut.out.pro.data.PhotoDatabase
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.ui.MainActivity
import cut.out.pro.ui.fragments.FeatureType
import cut.out.pro.utils.Injector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

// Helpers shared by this tests.
internal fun MainActivity.tap(id: Int) { findViewById<View>(id).performClick(); idle() }
internal fun MainActivity.dest() = Navigation.findNavController(this, R.id.nav_host_main).currentDestination?.id
internal fun MainActivity.vm() = ViewModelProvider(this, Injector.provideViewModelFactory(this))[PhotoViewModel::class.java]
internal fun MainActivity.screen(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment).childFragmentManager.fragments.last()
internal fun Fragment.dialog(tag: String) = childFragmentManager.findFragmentByTag(tag) as DialogFragment?

internal fun waitUntil(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!cond() && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
    idle()
    assertTrue(cond())
}

/** The database singleton is process state too: a fresh process opens it anew in the new app's data dir. */
internal fun freshDb() {
    val field = Class.forName("cut.out.pro.data.PhotoDatabaseKt").getDeclaredField("INSTANCE").apply { isAccessible = true }
    (field.get(null) as PhotoDatabase?)?.close()
    field.set(null, null)
}

internal fun jpeg(file: File, w: Int, h: Int): File {
    val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    for (x in 0 until w) for (y in 0 until h) bmp.setPixel(x, y, if (x < w / 2) Color.RED else Color.BLUE)
    file.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    return file
}

/** Saves a project the way the feature screens do (original + result) and waits for its row id. */
internal fun MainActivity.saveProject(name: String, w: Int, h: Int): Long {
    var id = -1L
    vm().addPhoto(jpeg(File(filesDir, "$name.jpg"), w, h).path, jpeg(File(filesDir, "$name-res.jpg"), w, h).path,
        FeatureType.BackgroundRemoval) { id = it }
    waitUntil { id > 0 }
    return id
}

@RunWith(RobolectricTestRunner::class)
class ProjectsFlowTest {
    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.projectsRecycler)
    private fun MainActivity.card(pos: Int) = list().findViewHolderForAdapterPosition(pos)!!.itemView

    @Test
    fun projectsListShowsNewestFirstAndOpensResult() {
        freshDb()
        val activity = TestSupport.launchToHome()
        activity.tap(R.id.projectsItem)
        waitUntil { activity.findViewById<View>(R.id.emptyLayout).isShown }
        activity.saveProject("old", 30, 30)
        activity.saveProject("new", 20, 40)
        waitUntil { activity.list().adapter?.itemCount == 2 && activity.list().findViewHolderForAdapterPosition(0) != null }
        assertTrue(!activity.findViewById<View>(R.id.emptyLayout).isShown)
        val today = org.joda.time.DateTime.now().toString("dd.MM.YY")
        assertEquals(today, activity.card(0).findViewById<android.widget.TextView>(R.id.cardTitle).text.toString())
        activity.card(0).findViewById<View>(R.id.coverImg).performClick(); idle()
        assertEquals(R.id.resultFragment, activity.dest())
        assertEquals(File(activity.filesDir, "new-res.jpg").path, activity.vm().dataForEditor?.enhancedPath)
        assertEquals(40, activity.vm().bitmapToResult!!.height)
    }
}
