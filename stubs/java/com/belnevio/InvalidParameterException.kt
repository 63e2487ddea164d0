// Stand-in for the device-risk SDK (InMobile/MME): a caller passed a missing or invalid argument.
package com.belnevio

open class InvalidParameterException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    InMobileException(message, cause, ErrorCode.INVALID_PARAMETER)
