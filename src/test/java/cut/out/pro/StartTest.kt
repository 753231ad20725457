/*
 * Checks what MainActivity shows at launch under Robolectric: a fresh install lands on onboarding
 * page 0 with no premium dialog, while an unpaid later launch hides navigation behind that dialog.
 */
package cut.out.pro

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import cut.out.pro.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun freshInstallShowsFirstOnboardingPage() {
        // Must run before building the activity, so purchase state and cached singletons left by
        // an earlier test do not leak in.
        TestSupport.freshProcess()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        val pager = activity.findViewById<ViewPager2>(R.id.onboardPager)
        assertNotNull(pager)
        assertEquals(0, pager.currentItem)
        assertTrue(pager.isShown)
        assertNull(TestSupport.premiumDialog(activity))
    }

    @Test
    fun laterUnpaidLaunchShowsPremiumOverHiddenContent() {
        val activity = TestSupport.launchAfterOnboarding().get()
        assertNotNull(TestSupport.premiumDialog(activity))
        assertFalse(activity.findViewById<View>(R.id.nav_host_main).isVisible())
        assertFalse(activity.findViewById<View>(R.id.bottomNav).isVisible())
    }

    /**
     * Reads only this view's own flag, unlike isShown, which also checks ancestors.
     */
    private fun View.isVisible() = visibility == View.VISIBLE
}
