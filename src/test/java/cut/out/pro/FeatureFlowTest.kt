package cut.out.pro

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import cut.out.pro.TestSupport.idle
import cut.out.pro.data.PhotoViewModel
import cut.out.pro.ui.MainActivity
import cut.out.pro.utils.Injector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeatureFlowTest {
    private fun MainActivity.click(id: Int) { findViewById<android.view.View>(id).performClick(); idle() }
    private fun MainActivity.dest() = Navigation.findNavController(this, R.id.nav_host_main).currentDestination?.id

    @Test
    fun galleryPickOfRotatedJpegReachesEditorUpright() {
        val activity = TestSupport.launchToHome()
        org.robolectric.Robolectric.setupContentProvider(com.google.mlkit.common.internal.MlKitInitProvider::class.java)
        activity.click(R.id.docsInclude)
        assertEquals(R.id.featureFragment, activity.dest())
        val file = File(activity.filesDir, "pick.jpg")
        val bmp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        for (x in 0 until 40) for (y in 0 until 20) bmp.setPixel(x, y, if (x < 20) Color.RED else Color.BLUE)
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()); saveAttributes() }
        val uri = FileProvider.getUriForFile(activity, "id.photo.maker.passport.photo.provider", file)
        activity.click(R.id.fromGallery)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
        assertEquals(R.id.editFragment, activity.dest())
        val vm = ViewModelProvider(activity, Injector.provideViewModelFactory(activity))[PhotoViewModel::class.java]
        val out = vm.getPhotoToProceed()!!
        assertEquals(20, out.width); assertEquals(40, out.height)
    }
}
