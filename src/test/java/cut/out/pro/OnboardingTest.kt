/*
 * Launches MainActivity under Robolectric from a fresh start and checks where navigation lands and
 * what the bottom bar shows. firstLaunch sets Application.isPurchased before the activity is
 * built, and turnPages walks the five-page pager, then taps Continue once more on the last page.
 * For an unpaid user the premium dialog must open over onboarding, Limited must lead home, and a
 * second activity built later must open at home with the premium dialog. A purchaser must reach
 * home with no dialog. The last test checks that the highlighted bar item follows the back stack
 * and that Back on home finishes the activity.
 */
package cut.out.pro

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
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
class OnboardingTest {
    /**
     * The purchase flag is set after TestSupport.freshProcess() and before the activity is built,
     * so MainActivity reads the chosen value from its first creation. TestSupport.idle() then runs
     * on the built activity before it is returned.
     */
    private fun firstLaunch(purchased: Boolean): MainActivity {
        TestSupport.freshProcess()
        Application.isPurchased = purchased
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { TestSupport.idle() }
    }

    /**
     * Returns null when the controller has no current destination yet. The cast fails if the
     * fragment under nav_host_main is not a NavHostFragment.
     */
    private fun MainActivity.currentDestination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment).navController.currentDestination?.id

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false. Unlike isShown, the visibility of
     * ancestors is ignored.
     */
    private fun MainActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** Taps Continue through the pages; the indicator of each page is the only one shown. */
    private fun MainActivity.turnPages() {
        val pager = findViewById<ViewPager2>(R.id.onboardPager)
        val dots = listOf(R.id.firstIndicator, R.id.secondIndicator, R.id.thirdIndicator, R.id.fourthIndicator, R.id.fifthIndicator)
        // On each page 0..4, currentItem must match and exactly dot i == page must be visible.
        // Continue is tapped only on pages 0 to 3, so page 4 is checked before it is left.
        for (page in 0..4) {
            assertEquals(page, pager.currentItem)
            dots.forEachIndexed { i, dot -> assertEquals("page $page dot $i", i == page, shown(dot)) }
            if (page < 4) findViewById<View>(R.id.btnContinue).performClick()
            TestSupport.idle()
        }
        // This extra tap on the last page is what leaves onboarding; each test then checks where
        // it went.
        findViewById<View>(R.id.btnContinue).performClick()
        TestSupport.idle()
    }

    @Test
    fun unpaidFirstLaunchGoesThroughOnboardingAndPremiumToHome() {
        val activity = firstLaunch(purchased = false)
        assertEquals(R.id.onboardingFragment, activity.currentDestination())
        assertFalse(activity.shown(R.id.bottomNav))
        activity.turnPages()
        // The cast throws if no "PremiumDialog" fragment exists under the current screen, so this
        // line also checks that the dialog opened.
        val dialog = TestSupport.screen(activity).childFragmentManager.findFragmentByTag("PremiumDialog") as DialogFragment
        // While the dialog is up, navigation has not moved off onboarding.
        assertEquals(R.id.onboardingFragment, activity.currentDestination())
        dialog.requireView().findViewById<View>(R.id.btnLimited).performClick()
        TestSupport.idle()
        assertEquals(R.id.homeFragment, activity.currentDestination())
        assertTrue(activity.shown(R.id.bottomNav))
        // A restart remembers that onboarding was seen: the premium dialog comes instead.
        val later = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { TestSupport.idle() }
        assertEquals(R.id.homeFragment, later.currentDestination())
        assertNotNull(TestSupport.premiumDialog(later))
    }

    @Test
    fun purchaserGoesFromLastPageStraightHome() {
        val activity = firstLaunch(purchased = true)
        activity.turnPages()
        assertEquals(R.id.homeFragment, activity.currentDestination())
        assertNull(TestSupport.screen(activity).childFragmentManager.findFragmentByTag("PremiumDialog"))
        assertTrue(activity.shown(R.id.bottomNav))
    }

    @Test
    fun bottomBarHighlightsItsItemAndBackPopsThenCloses() {
        val activity = TestSupport.launchToHome()
        val items = listOf(R.id.homeItem, R.id.projectsItem, R.id.settingsItem)
        /** Taps the item (or Back when null), then checks the screen and the only highlighted item. */
        fun step(tap: Int?, screen: Int, item: Int) {
            if (tap == null) activity.onBackPressedDispatcher.onBackPressed() else activity.findViewById<View>(tap).performClick()
            TestSupport.idle()
            assertEquals(screen, activity.currentDestination())
            // The filter keeps every item whose text colour equals primaryBase. Comparing the
            // result with listOf(item) fails both when no item is highlighted and when two are.
            assertEquals(listOf(item), items.filter {
                activity.findViewById<TextView>(it).currentTextColor == activity.getColor(R.color.primaryBase)
            })
        }
        step(R.id.projectsItem, R.id.projectsListFragment, R.id.projectsItem)
        step(R.id.settingsItem, R.id.settingsFragment, R.id.settingsItem)
        // Back from Settings returns to Projects, the previous tab, not to Home.
        step(null, R.id.projectsListFragment, R.id.projectsItem)
        step(R.id.homeItem, R.id.homeFragment, R.id.homeItem)
        // After Home, Projects, Settings, Back, Home, the stack unwinds to Projects and then to
        // Home.
        step(null, R.id.projectsListFragment, R.id.projectsItem)
        step(null, R.id.homeFragment, R.id.homeItem)
        assertFalse(activity.isFinishing)
        // Back on Home, the start destination, finishes the activity instead of navigating.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
