// Stand-in for Google Mobile Ads' AdError (play-services-ads is not served): code, message and domain of a failed ad operation.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "{ Code: $code, Message: $message, Domain: $domain }"
}
