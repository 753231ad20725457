/*
 * Checks the premium dialog, the paywall on Home's enhancement card and the actions on the
 * settings screen. Reflection reaches static state that the app keeps private. storeAnswers writes
 * BillingManager's private _purchaseList to play the store's product list. forgetAdsInit clears
 * MobileAds' initializationStatus, so a non-null status later shows that initialization ran again.
 * The product list and the premium selection are static, so the @After method resets them and they
 * cannot leak into the next test.
 */
package cut.out.pro

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.ProductDetails
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import cut.out.pro.TestSupport.screen
import cut.out.pro.ui.MainActivity
import cut.out.pro.ui.custom.PremiumDialog.PremiumType
import cut.out.pro.utils.BillingManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PremiumAndSettingsTest {
    /**
     * Resets the product list to null and the selection to Week after every test, whether it
     * passed or failed.
     */
    @After
    fun noStoreAnswer() {
        storeAnswers(null)
        BillingManager.setActiveSelection(PremiumType.Week)
    }

    /** What the store would send for a subscription: one offer with one pricing phase. */
    private fun product(id: String, price: String): ProductDetails =
        ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"$id","type":"subs","title":"t","name":"n","description":"d",
                "subscriptionOfferDetails":[{"basePlanId":"b","offerIdToken":"tok","offerTags":[],"pricingPhases":
                [{"formattedPrice":"$price","priceAmountMicros":1,"priceCurrencyCode":"USD","billingPeriod":"P1W",
                "billingCycleCount":0,"recurrenceMode":1}]}]}""")

    /**
     * setValue delivers the list to active observers at once on the test's main thread. Null means
     * the store has sent no product details.
     */
    @Suppress("UNCHECKED_CAST")
    private fun storeAnswers(products: List<ProductDetails>?) =
        (BillingManager::class.java.getDeclaredField("_purchaseList").apply { isAccessible = true }
            .get(null) as MutableLiveData<List<ProductDetails>?>).setValue(products)

    /**
     * Sets the private static field to null through reflection.
     */
    private fun forgetAdsInit() =
        MobileAds::class.java.getDeclaredField("initializationStatus").apply { isAccessible = true }.set(null, null)

    /**
     * Takes the screen's parent fragment as the NavHostFragment; the cast fails if the screen is
     * hosted elsewhere.
     */
    private fun MainActivity.destination() = (screen(this).parentFragment as NavHostFragment).navController.currentDestination?.id

    /**
     * Idles after the click, so work posted by the listener has run before the next assertion.
     */
    private fun View.tap(id: Int) = findViewById<View>(id).performClick().also { TestSupport.idle() }

    /**
     * isShown also requires every ancestor to be visible, so a view inside a hidden layout counts
     * as not shown.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).isShown

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun premiumDialogSwitchesChoiceShowsPricesAndContinueAsksForTheChosenProduct() {
        // Starts past onboarding with billing loaded and an unpaid user, the case in which the
        // premium dialog opens.
        val activity = TestSupport.launchAfterOnboarding().get()
        assertTrue(Application.isBillingLoaded)
        assertFalse(Application.isPurchased)
        // The !! fails the test at once if no premium dialog is open.
        val dialog = TestSupport.premiumDialog(activity)!!.requireView()
        assertTrue(dialog.shown(R.id.weekActiveLayout))
        assertFalse(dialog.shown(R.id.yearActiveLayout))
        // Choosing the year card swaps which active layout is shown.
        dialog.tap(R.id.yearCard)
        assertTrue(dialog.shown(R.id.yearActiveLayout))
        assertFalse(dialog.shown(R.id.weekActiveLayout))
        // No store here: Continue has no product details and does nothing.
        dialog.tap(R.id.btnContinue)
        // _purchaseList still holds null here, so no product is selected and Continue has nothing
        // to buy.
        assertNull(BillingManager.productDetails)
        assertNotNull(TestSupport.premiumDialog(activity))

        // The expected prices below are the formattedPrice values passed to product() here.
        storeAnswers(listOf(product("cutoutpro_weekly", "$2.99"), product("cutoutpro_annual", "$29.99")))
        TestSupport.idle()
        assertEquals("$2.99", dialog.text(R.id.weekCheckedPrice))
        assertEquals("$29.99", dialog.text(R.id.yearUncheckedPrice))
        // BillingManager.productDetails follows each card tap: week, then year.
        dialog.tap(R.id.weekInactiveCard)
        assertEquals("cutoutpro_weekly", BillingManager.productDetails?.productId)
        dialog.tap(R.id.yearCard)
        assertEquals("cutoutpro_annual", BillingManager.productDetails?.productId)
        // Continue now has a product, but no purchase completes in the test, so isPurchased stays
        // false.
        dialog.tap(R.id.btnContinue)
        assertFalse(Application.isPurchased)

        // Limited closes the dialog and leaves the nav host and the bottom bar visible.
        dialog.tap(R.id.btnLimited)
        assertNull(TestSupport.premiumDialog(activity))
        assertTrue(activity.findViewById<View>(R.id.nav_host_main).isShown)
        assertTrue(activity.findViewById<View>(R.id.bottomNav).isShown)
    }

    /**
     * An unpaid tap on the card opens the premium dialog and stays on Home. A purchaser's tap
     * navigates to featureFragment.
     */
    @Test
    fun enhancementCardAsksUnpaidUserToGoPremiumAndLetsPurchaserThrough() {
        val unpaid = TestSupport.launchToHome()
        screen(unpaid).requireView().tap(R.id.enhancementInclude)
        assertNotNull(screen(unpaid).childFragmentManager.findFragmentByTag("PremiumDialog") as DialogFragment?)
        assertEquals(R.id.homeFragment, unpaid.destination())

        // A second launch in the same test, this time with the purchase flag set.
        val purchaser = TestSupport.launchToHome(purchased = true)
        screen(purchaser).requireView().tap(R.id.enhancementInclude)
        assertEquals(R.id.featureFragment, purchaser.destination())
    }

    @Test
    fun homeRunsConsentThenSettingsActionsWork() {
        // Clearing the status before launch means the non-null status checked below comes from
        // this launch's consent flow.
        forgetAdsInit()
        val activity = TestSupport.launchToHome()
        val consent = Application.googleMobileAdsConsentManager.consentInformation
        assertEquals(ConsentStatus.OBTAINED, consent.consentStatus)
        assertNotNull(MobileAds.getInitializationStatus())
        activity.findViewById<View>(R.id.bottomNav).tap(R.id.settingsItem)
        val settings = screen(activity)
        val view = settings.requireView()
        val shadow = shadowOf(activity)
        // The version label is checked as literal text.
        assertEquals("Version 1.07", view.text(R.id.txtVersion))

        view.tap(R.id.btnRate)
        // A new RateUsDialog is opened for each tap of btnRate, so it is looked up again every
        // time. Its star views are found by tag, the star count as a string.
        fun rate(stars: String) {
            val rateView = (settings.childFragmentManager.findFragmentByTag("RateUsDialog") as DialogFragment).requireView()
            rateView.findViewWithTag<View>(stars).performClick()
            rateView.tap(R.id.btnSubmit)
        }
        rate("3")
        // nextStartedActivity removes the intent it returns, so null means a 3-star submit started
        // nothing.
        assertNull(shadow.nextStartedActivity)
        view.tap(R.id.btnRate)
        rate("4")
        // A 4-star submit opens the store page for the package id in the expected data string.
        assertEquals("market://details?id=id.photo.maker.passport.photo", shadow.nextStartedActivity.dataString)

        view.tap(R.id.btnShare)
        // The share intent arrives wrapped in a chooser, and the real ACTION_SEND is its
        // EXTRA_INTENT.
        val chooser = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=id.photo.maker.passport.photo"))

        // Each button must start an ACTION_VIEW intent whose data ends with the paired path.
        for ((button, url) in listOf(R.id.privacyBtn to "privacy-policy", R.id.termsBtn to "terms")) {
            view.tap(button)
            val intent = shadow.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertTrue(intent.dataString!!.endsWith(url))
        }

        // Support copies the address to the clipboard and shows a toast instead of starting an
        // activity.
        view.tap(R.id.supportBtn)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("support@studio.example", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("E-mail address copied", ShadowToast.getTextOfLatestToast())

        // Manage data resets consent and runs the flow again, which initializes ads once obtained.
        assertTrue(view.shown(R.id.manageDataBtn))
        // Cleared again, so the status checked below shows that the rerun flow initialized ads
        // once more.
        forgetAdsInit()
        view.tap(R.id.manageDataBtn)
        assertEquals(ConsentStatus.OBTAINED, consent.consentStatus)
        assertNotNull(MobileAds.getInitializationStatus())
        // The progress bar is hidden again when the consent flow ends.
        assertFalse(view.shown(R.id.progressBar))
        // With no network the consent update fails, and the flow still ends.
        val offline = object : ConsentInformation by consent {
            override fun requestConsentInfoUpdate(
                activity: Activity, params: ConsentRequestParameters,
                onConsentInfoUpdateSuccessListener: ConsentInformation.OnConsentInfoUpdateSuccessListener,
                onConsentInfoUpdateFailureListener: ConsentInformation.OnConsentInfoUpdateFailureListener,
            ) = onConsentInfoUpdateFailureListener.onConsentInfoUpdateFailure(FormError(2, "offline"))
        }
        // Replaces the manager's private field, so the next flow uses the failing object.
        ReflectionHelpers.setField(Application.googleMobileAdsConsentManager, "consentInformation", offline)
        view.tap(R.id.manageDataBtn)
        // Even after a failed update, the flow hides its progress bar.
        assertFalse(view.shown(R.id.progressBar))

        // The premium entry is shown while isPurchased is false.
        assertTrue(view.shown(R.id.premBtn))
        view.tap(R.id.premBtn)
        assertNotNull(settings.childFragmentManager.findFragmentByTag("PremiumDialog"))

        // Back in Settings returns to Home.
        view.tap(R.id.btnBack)
        assertEquals(R.id.homeFragment, activity.destination())
    }

    /**
     * Goes through the same path as the unpaid test, but with the purchase flag set, so premBtn
     * must be hidden.
     */
    @Test
    fun settingsHidesPremiumEntryForPurchaser() {
        val activity = TestSupport.launchToHome(purchased = true)
        activity.findViewById<View>(R.id.bottomNav).tap(R.id.settingsItem)
        assertFalse(screen(activity).requireView().shown(R.id.premBtn))
    }
}
