// Stand-in for the device-risk SDK (InMobile/MME): the base exception that every SDK call reports
// through its callback or throws. methodCode names the SDK entry point that failed (SdkBridge sets it).
package com.belnevio

open class InMobileException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null,
    val code: ErrorCode = ErrorCode.FAILED,
) : Exception(message, cause) {

    var methodCode: String? = null

    enum class ErrorCode {
        FAILED,
        INVALID_PARAMETER,
        INVALID_CONFIG,
        INVALID_RESPONSE,
        NETWORK,
    }
}
