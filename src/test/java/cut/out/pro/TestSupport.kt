package cut.out.pro

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.mlkit.common.sdkinternal.MlKitContext
import cut.out.pro.data.PhotoDatabase
import cut.out.pro.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * Shared by the tests. Robolectric gives each test a new Application but keeps the app's static
 * state, so each test starts from an unpaid fresh process here.
 */
object TestSupport {
    /** The manifest's FileProvider authority. */
    const val FILES = "id.photo.maker.passport.photo.provider"
    val SKIN = Color.rgb(224, 172, 140)
    val BLUE = Color.rgb(40, 70, 200)

    /**
     * What a new process has: no purchase state; no database singleton or FileProvider roots cached
     * from an earlier test's data folders; ML Kit's context, which Android sets up through the
     * manifest's MlKitInitProvider at process start while Robolectric creates a provider only when
     * its authority is first resolved (ML Kit's static context may survive from an earlier test).
     */
    fun freshProcess() {
        Application.isPurchased = false
        Application.purchaseUpdated = null
        val db = Class.forName("cut.out.pro.data.PhotoDatabaseKt")
        ReflectionHelpers.getStaticField<PhotoDatabase?>(db, "INSTANCE")?.close()
        ReflectionHelpers.setStaticField(db, "INSTANCE", null)
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        if (runCatching { MlKitContext.getInstance() }.isFailure)
            RuntimeEnvironment.getApplication().contentResolver
                .acquireContentProviderClient("id.photo.maker.passport.photo.mlkitinitprovider")!!.close()
    }

    /** Each channel of [actual], alpha included, lies within [tolerance] of [expected]'s. */
    fun assertNear(expected: Int, actual: Int, tolerance: Int) = assertTrue(
        "${Integer.toHexString(expected)} vs ${Integer.toHexString(actual)}",
        listOf(Color::alpha, Color::red, Color::green, Color::blue).all { Math.abs(it(expected) - it(actual)) <= tolerance },
    )

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Background work (Dispatchers.IO, CameraX): polls the main looper, its clock following, for up to 5 s. */
    fun settle(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        idle()
        assertTrue("timed out waiting for $what", done())
    }

    /** A launch after the first one: onboarding is done, so MainActivity goes to Home. */
    fun launchAfterOnboarding(purchased: Boolean = false): ActivityController<MainActivity> {
        freshProcess()
        Application.setOnboardLaunchData()
        Application.isPurchased = purchased
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /** A launch past onboarding with the premium dialog closed through "limited", as a user does. */
    fun launchToHome(purchased: Boolean = false): MainActivity {
        val activity = launchAfterOnboarding(purchased).get()
        premiumDialog(activity)?.let { dialog ->
            dialog.requireView().findViewById<View>(R.id.btnLimited).performClick()
            idle()
        }
        return activity
    }

    fun premiumDialog(activity: MainActivity): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag("PremiumDialog") as DialogFragment?

    /** The screen the navigation shows. */
    fun screen(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Taps "from gallery" and answers the pick with [file] through the FileProvider (null: the user cancels). */
    fun pickFromGallery(activity: MainActivity, file: File?) {
        activity.findViewById<View>(R.id.fromGallery).performClick()
        idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val data = file?.let { Intent().setData(FileProvider.getUriForFile(activity, FILES, it)) }
        shadowOf(activity).receiveResult(pick.intent, if (file == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
        idle()
    }

    /** The same with [photo] as the gallery's JPEG. */
    fun pickFromGallery(activity: MainActivity, photo: Bitmap) =
        pickFromGallery(activity, writeJpeg(File(activity.filesDir, "pick.jpg"), photo))

    fun writeJpeg(file: File, bitmap: Bitmap): File =
        file.apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) } }

    /** A photo for the face-check and segmentation stand-ins: a blue backdrop, with a skin-toned oval if [face]. */
    fun photo(w: Int, h: Int, face: Boolean = true): Bitmap =
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
            eraseColor(BLUE)
            if (face) Canvas(this).drawOval(w * .25f, h * .2f, w * .75f, h * .8f, Paint().apply { color = SKIN })
        }
}
