// Stand-in for UMP's FormError (user-messaging-platform is not served): error code and message of a failed consent step.
package com.google.android.ump

class FormError(val errorCode: Int, val message: String)
