// Stand-in for UMP's ConsentForm (user-messaging-platform is not served): no consent server or UI, so showing the form records consent on the device and reports dismissal at once with no error.
package com.google.android.ump

import android.app.Activity

interface ConsentForm {

    fun show(activity: Activity, onConsentFormDismissedListener: OnConsentFormDismissedListener)

    fun interface OnConsentFormDismissedListener {
        /** [formError] is null when the form closed normally. */
        fun onConsentFormDismissed(formError: FormError?)
    }
}

internal class DeviceConsentForm(private val consentInformation: DeviceConsentInformation) : ConsentForm {

    override fun show(activity: Activity, onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener) {
        consentInformation.recordConsentObtained()
        onConsentFormDismissedListener.onConsentFormDismissed(null)
    }
}
