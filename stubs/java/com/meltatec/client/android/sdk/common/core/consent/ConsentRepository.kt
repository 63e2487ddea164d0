// Stand-in for the SDK's consent store (the SDK is not served by the registry): the status the host
// app gave for each consent type; a type never set is unspecified.
package com.meltatec.client.android.sdk.common.core.consent

import com.meltatec.client.android.sdk.contract.BCConsentStatus
import com.meltatec.client.android.sdk.contract.BCConsentType
import java.util.concurrent.ConcurrentHashMap

internal class ConsentRepository {
    private val statuses = ConcurrentHashMap<BCConsentType, BCConsentStatus>()

    fun get(type: BCConsentType): BCConsentStatus = statuses[type] ?: BCConsentStatus.Unspecified

    fun set(type: BCConsentType, status: BCConsentStatus) {
        statuses[type] = status
    }
}
