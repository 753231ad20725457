// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads is not served): events of a full-screen ad being shown.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}
