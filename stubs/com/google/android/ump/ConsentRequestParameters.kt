// Stand-in for UMP's ConsentRequestParameters (user-messaging-platform is not served): carries nothing, since no consent server is asked.
package com.google.android.ump

class ConsentRequestParameters private constructor() {

    class Builder {
        fun build(): ConsentRequestParameters = ConsentRequestParameters()
    }
}
