// Stand-in for the device-risk SDK (InMobile/MME): the result of collecting one device signal: the
// value (CollectedValue), or why there is none: a missing permission, a disclosure the user
// declined, a signal the device does not support, no provider, or the error the provider raised.
package app.di2

import app.model.CollectedValue
import app.model.DisclosureNotice
import app.model.InMobileErrorHolder
import app.model.NotApplicableStatus
import app.model.PermissionError
import com.belnevio.InMobileException
import com.belnevio.MMEConstants

interface CollectResult {

    /** The results that say why a signal has no value. */
    object Factory {
        fun notSupported(): CollectResult = NotApplicableStatus

        fun permissionMissing(permission: String): CollectResult = PermissionError(permission)

        fun ofPermission(permission: String): CollectResult = PermissionError(permission)

        fun disclosureDenied(disclosure: MMEConstants.DISCLOSURES): CollectResult = DisclosureNotice(disclosure)

        fun ofDisclosure(disclosure: MMEConstants.DISCLOSURES): CollectResult = DisclosureNotice(disclosure)
    }

    companion object {
        val factory = Factory

        fun success(value: Any?): CollectResult = CollectedValue(value)

        fun failure(error: Throwable): CollectResult =
            InMobileErrorHolder(error as? InMobileException ?: InMobileException(error.message ?: error.toString(), error))
    }
}
