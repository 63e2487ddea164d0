// Stand-in for the device-risk SDK (InMobile/MME): a server payload failed to parse or verify.
package com.belnevio

open class InvalidResponseException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    InMobileException(message, cause, ErrorCode.INVALID_RESPONSE)
