// Stand-in for UMP's ConsentInformation (user-messaging-platform is not served): no consent server, so the status is kept on the device in SharedPreferences: REQUIRED until a form is shown, OBTAINED after.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

interface ConsentInformation {

    /** One of [ConsentStatus]'s values. */
    val consentStatus: Int

    /** Always true here: a consent form can always be shown. */
    val isConsentFormAvailable: Boolean

    fun canRequestAds(): Boolean

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onConsentInfoUpdateSuccessListener: OnConsentInfoUpdateSuccessListener,
        onConsentInfoUpdateFailureListener: OnConsentInfoUpdateFailureListener,
    )

    /** Clears the stored status, so consent is REQUIRED again. */
    fun reset()

    @Retention(AnnotationRetention.SOURCE)
    annotation class ConsentStatus {
        companion object {
            const val UNKNOWN: Int = 0
            const val NOT_REQUIRED: Int = 1
            const val REQUIRED: Int = 2
            const val OBTAINED: Int = 3
        }
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}

/** The device-kept consent state behind [UserMessagingPlatform.getConsentInformation]. */
internal class DeviceConsentInformation(context: Context) : ConsentInformation {

    private val prefs: SharedPreferences =
        (context.applicationContext ?: context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override val consentStatus: Int
        get() = prefs.getInt(KEY_STATUS, ConsentInformation.ConsentStatus.REQUIRED)

    override val isConsentFormAvailable: Boolean
        get() = true

    override fun canRequestAds(): Boolean = consentStatus.let {
        it == ConsentInformation.ConsentStatus.OBTAINED || it == ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    /** There is nothing to fetch: the stored status stands, and success is reported at once. */
    override fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onConsentInfoUpdateSuccessListener: ConsentInformation.OnConsentInfoUpdateSuccessListener,
        onConsentInfoUpdateFailureListener: ConsentInformation.OnConsentInfoUpdateFailureListener,
    ) {
        onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess()
    }

    override fun reset() {
        prefs.edit().remove(KEY_STATUS).apply()
    }

    /** Called when a consent form has been shown: the user's choice is taken as given. */
    fun recordConsentObtained() {
        prefs.edit().putInt(KEY_STATUS, ConsentInformation.ConsentStatus.OBTAINED).apply()
    }

    private companion object {
        const val PREFS_NAME = "ump_consent_stand_in"
        const val KEY_STATUS = "consent_status"
    }
}
