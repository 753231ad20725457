// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served): no ad server here, so initializing only records that it happened.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @Volatile
    private var initializationStatus: InitializationStatus? = null

    /** Records that the SDK was initialized; there are no mediation adapters, so the status map is empty. */
    @JvmStatic
    fun initialize(context: Context) {
        initializationStatus = object : InitializationStatus {
            override val adapterStatusMap: Map<String, AdapterStatus> = emptyMap()
        }
    }

    /** As [initialize], then tells [listener] on the main looper, as the real SDK does. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        initialize(context)
        val status = initializationStatus ?: return
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(status) }
    }

    /** The status recorded by [initialize], or null while the SDK has not been initialized. */
    @JvmStatic
    fun getInitializationStatus(): InitializationStatus? = initializationStatus
}
