/*
 * Sets up process-wide state when the app process starts and keeps it in the companion object,
 * where other classes read and write it directly. onCreate stores the instance first, because the
 * preferences getter and the launch-data helpers reach SharedPreferences through it.
 * AppOpenAdManager works in a load-then-show order: loadAd fills a single cached ad, and
 * showAdIfAvailable uses it up and clears the cache whether the ad is dismissed or fails to show.
 * loadAd must therefore run again before another ad can be shown. The launch flag and the launch
 * counter live in one private preferences file.
 */
package cut.out.pro

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import cut.out.pro.utils.BillingManager
import cut.out.pro.utils.GoogleMobileAdsConsentManager

/**
 * Holds the app-wide state: the purchase state that BillingManager keeps, the launch flags kept in
 * SharedPreferences, the consent manager and the app-open ad manager.
 */
class Application : android.app.Application() {

    /**
     * Called once per showAdIfAvailable call: at once when no ad is cached, otherwise after the ad
     * is dismissed or fails to show. It is not called when a show is already in progress.
     */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    override fun onCreate() {
        super.onCreate()
        // The companion's preferences getter dereferences this lateinit field, so any preference
        // read throws until this line has run.
        instance = this
        registerActivityLifecycleCallbacks(LaunchDataCallbacks())
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager(this)
        appOpenAdManager = AppOpenAdManager()
        // MainActivity waits for isBillingLoaded or purchaseUpdated, so billing starts here.
        BillingManager.initialize(this)
    }

    /**
     * Reads the onboarding flag once per activity creation, so within one launch it keeps its
     * value after setOnboardLaunchData has stored the change for the next launch.
     */
    private class LaunchDataCallbacks : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Defaults to true when the key was never written, so the very first launch counts as
            // an onboarding launch.
            onboardLaunchData = preferences.getBoolean(ONBOARD_KEY, true)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Loads one app-open ad and shows it once. Without a loaded ad, showAdIfAvailable completes at
     * once.
     */
    class AppOpenAdManager {
        /**
         * A non-null value means an ad is ready; it is cleared after one show attempt, whatever
         * its outcome.
         */
        private var appOpenAd: AppOpenAd? = null
        /**
         * Keeps a second request from starting while one is still in flight.
         */
        private var isLoadingAd = false
        private var isShowingAd = false

        fun loadAd(context: Context) {
            // A no-op while a load is running or an ad is cached, so repeated calls start at most
            // one request.
            if (isLoadingAd || appOpenAd != null) return
            isLoadingAd = true
            AppOpenAd.load(
                context,
                AD_UNIT_ID,
                AdRequest.Builder().build(),
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        isLoadingAd = false
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Only the flag is cleared, with no retry, so the next loadAd call starts
                        // a fresh request.
                        isLoadingAd = false
                        Log.d(LOG_TAG, "App open ad failed to load: ${adError.message}")
                    }
                }
            )
        }

        fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
            // Returns without calling the listener while an ad is on screen, so this second caller
            // gets no completion callback.
            if (isShowingAd) return
            val ad = appOpenAd
            if (ad == null) {
                onShowAdCompleteListener.onShowAdComplete()
                return
            }
            // Attached before show, so both end paths clear the cache and the flag before the
            // listener runs.
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    appOpenAd = null
                    isShowingAd = false
                    onShowAdCompleteListener.onShowAdComplete()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    isShowingAd = false
                    onShowAdCompleteListener.onShowAdComplete()
                }
            }
            // Set before show, so any showAdIfAvailable call made while the ad is displayed is
            // ignored.
            isShowingAd = true
            ad.show(activity)
        }
    }

    companion object {
        private const val LOG_TAG = "ADS_MANAGER"
        private const val AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921"
        private const val PREFERENCES_NAME = "cutout_pro_preferences"
        private const val ONBOARD_KEY = "onboard_launch"
        private const val LAUNCH_COUNT_KEY = "launch_count"

        lateinit var instance: Application

        /**
         * Set only by BillingManager from the store's purchases.
         */
        var isPurchased = false
        /**
         * Turned true by BillingManager when its purchase query returns or its setup fails.
         */
        var isBillingLoaded = false
        /**
         * Holds a single listener, so assigning a new one replaces the old. BillingManager invokes
         * it on the main thread with the current purchase flag.
         */
        var purchaseUpdated: ((Boolean) -> Unit)? = null

        lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager
        lateinit var appOpenAdManager: AppOpenAdManager

        /**
         * True on the launch that shows onboarding, read when the activity is created.
         */
        var onboardLaunchData = true
            private set

        private val preferences: SharedPreferences
            get() = instance.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

        fun setOnboardLaunchData() {
            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            preferences.edit().putBoolean(ONBOARD_KEY, false).apply()
        }

        fun getLaunchCountData(): Int = preferences.getInt(LAUNCH_COUNT_KEY, 0)

        fun incrementLaunchData() {
            // Example: a stored 3 becomes 4; with no stored value, the default 0 becomes 1.
            preferences.edit().putInt(LAUNCH_COUNT_KEY, getLaunchCountData() + 1).apply()
        }
    }
}
