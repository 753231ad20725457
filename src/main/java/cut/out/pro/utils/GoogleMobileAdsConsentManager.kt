/*
 * Runs the User Messaging Platform consent flow and starts Mobile Ads only when consent allows ad
 * requests. init asks for a consent info update, loads the form when one is available, and shows
 * it only when the status is REQUIRED; loadAndForceShowConsentForm skips those checks and shows a
 * newly loaded form. Both load paths store the form in consentForm, which showConsentForm reads.
 * Every success and error path ends by calling onConsentFlowComplete, most of them right after
 * tryInitializeAds.
 */
package cut.out.pro.utils

import android.app.Activity
import android.app.Application
import android.util.Log

import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class GoogleMobileAdsConsentManager(
    val application: Application
) {
    /**
     * Null until a form load succeeds; it is replaced on each later successful load.
     */
    private var consentForm: ConsentForm? = null

    val consentInformation = UserMessagingPlatform.getConsentInformation(application)

    fun init(activity: Activity, onConsentFlowComplete: () -> Unit) {
        val params = buildConsentRequestParameters()
        requestConsentInfoUpdate(activity, params, onConsentFlowComplete)
    }

    private fun buildConsentRequestParameters(): ConsentRequestParameters {
        // No debug geography or test device is set, so the request uses the SDK's default
        // settings.
        return ConsentRequestParameters.Builder().build()
    }

    private fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onConsentFlowComplete: () -> Unit,
    ) {
        // The error listener follows the same path as an unavailable form: it tries to start ads,
        // then completes the flow.
        consentInformation.requestConsentInfoUpdate(activity, params, {
            if (consentInformation.isConsentFormAvailable) {
                loadConsentForm(activity, onConsentFlowComplete)
            } else {
                tryInitializeAds()
                onConsentFlowComplete()
            }
        }, { error ->
            logError("Consent update error: ${error.message}")
            tryInitializeAds()
            onConsentFlowComplete()
        })
    }

    private fun loadConsentForm(
        activity: Activity,
        onConsentFlowComplete: () -> Unit,
    ) {
        UserMessagingPlatform.loadConsentForm(activity, { consentForm ->
            this.consentForm = consentForm
            // A form that is available but not REQUIRED, for example after consent was already
            // given, is kept for later but not shown.
            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                showConsentForm(activity, onConsentFlowComplete)
            } else {
                tryInitializeAds()
                onConsentFlowComplete()
            }
        }, { error ->
            logError("Load consent form error: ${error.message}")
            tryInitializeAds()
            onConsentFlowComplete()
        })
    }

    fun loadAndForceShowConsentForm( activity: Activity, onConsentFlowComplete: () -> Unit) {
        // Warning: this function resets consent and does NOT check whether the consent form is required.
        consentInformation.reset()
        UserMessagingPlatform.loadConsentForm(activity, { consentForm ->
            this.consentForm = consentForm
            showConsentForm(activity, onConsentFlowComplete)
        }, { error ->
            logError("Load consent form error: ${error.message}")
            tryInitializeAds()
            onConsentFlowComplete()
        })
    }

    fun showConsentForm(
        activity: Activity,
        onConsentFlowComplete: () -> Unit,
    ) {
            val form = this.consentForm
            if (form != null) {
                // The dismissal callback gets a null error on normal close. Ads are tried again
                // because the user's choice may have changed canRequestAds.
                form.show(activity) { error ->
                    error?.let {
                        logError("Consent form error: ${it.message}")
                    }
                    tryInitializeAds()
                    onConsentFlowComplete()
                }
            } else {
                logError("Consent form is not loaded.")
                onConsentFlowComplete()
            }
    }

    private fun tryInitializeAds() {
        // canRequestAds reflects whatever consent status the update or the form left behind, so a
        // refusal keeps MobileAds uninitialized.
        if (consentInformation.canRequestAds()) {
            MobileAds.initialize(application)
            logInfo("Ads initialized successfully.")
        } else {
            logInfo("Ads are not allowed.")
        }
    }

    private fun logError(message: String) { Log.e("Gump", message) }
    private fun logInfo(message: String) { Log.i("Gump", message) }
}
