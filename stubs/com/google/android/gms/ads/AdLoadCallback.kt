// Stand-in for Google Mobile Ads' AdLoadCallback (play-services-ads is not served): the base of every ad format's load callback.
package com.google.android.gms.ads

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
