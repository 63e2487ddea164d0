// Stand-in for the device-risk SDK (InMobile/MME): the server answered with an error status.
package com.belnevio

open class InMobileNetworkException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    InMobileException(message, cause, ErrorCode.NETWORK)
