// Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not served): an empty request, since no ad server is asked.
package com.google.android.gms.ads

class AdRequest private constructor() {

    class Builder {
        fun build(): AdRequest = AdRequest()
    }

    companion object {
        /** The ad request succeeded but no ad was returned (the real SDK's value). */
        const val ERROR_CODE_NO_FILL: Int = 3
    }
}
