// Stand-in for UMP's UserMessagingPlatform entry point (user-messaging-platform is not served): consent information kept on the device, and a consent form that is always available.
package com.google.android.ump

import android.content.Context

object UserMessagingPlatform {

    /** The consent state, read from and written to this app's SharedPreferences. */
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = DeviceConsentInformation(context)

    /** A form is always available, so this always succeeds, at once. */
    @JvmStatic
    fun loadConsentForm(
        context: Context,
        onConsentFormLoadSuccessListener: OnConsentFormLoadSuccessListener,
        onConsentFormLoadFailureListener: OnConsentFormLoadFailureListener,
    ) {
        onConsentFormLoadSuccessListener.onConsentFormLoadSuccess(DeviceConsentForm(DeviceConsentInformation(context)))
    }

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(consentForm: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(formError: FormError)
    }
}
