// Stand-in for the device-risk SDK (InMobile/MME): the SDK configuration could not be read.
package com.belnevio

open class InvalidConfigException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    InMobileException(message, cause, ErrorCode.INVALID_CONFIG)
