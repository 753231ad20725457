// Stand-in for Google Mobile Ads' initialization types (play-services-ads is not served): the listener MobileAds.initialize calls and the status it passes.
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}

interface InitializationStatus {
    /** Mediation adapter name -> its status; always empty here. */
    val adapterStatusMap: Map<String, AdapterStatus>
}

interface AdapterStatus {
    val initializationState: State
    val description: String
    val latency: Int

    enum class State { NOT_READY, READY }
}
