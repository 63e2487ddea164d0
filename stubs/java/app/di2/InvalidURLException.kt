// Stand-in for the device-risk SDK (InMobile/MME): a server URL of the configuration is invalid.
package app.di2

import com.belnevio.InMobileException

open class InvalidURLException @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) :
    InMobileException(message, cause, ErrorCode.INVALID_PARAMETER)
