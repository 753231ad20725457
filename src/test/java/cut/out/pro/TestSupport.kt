package cut.out.pro

import android.os.Looper
import androidx.fragment.app.DialogFragment
import cut.out.pro.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Shared by the tests. Robolectric gives each test a new Application but keeps the app's static
 * state, so each test starts from an unpaid fresh process here.
 */
object TestSupport {
    fun freshProcess() {
        Application.isPurchased = false
        Application.purchaseUpdated = null
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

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
            dialog.requireView().findViewById<android.view.View>(R.id.btnLimited).performClick()
            idle()
        }
        return activity
    }

    fun premiumDialog(activity: MainActivity): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag("PremiumDialog") as DialogFragment?
}
