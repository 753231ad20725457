// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served): the error every ad load ends in here, as there is no ad server.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
