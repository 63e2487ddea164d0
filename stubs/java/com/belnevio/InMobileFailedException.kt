// Stand-in for the device-risk SDK (InMobile/MME): an SDK operation failed (not initialized,
// not registered, entitlement missing, licence expired, keys not verified ...).
package com.belnevio

open class InMobileFailedException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    InMobileException(message, cause, ErrorCode.FAILED)
