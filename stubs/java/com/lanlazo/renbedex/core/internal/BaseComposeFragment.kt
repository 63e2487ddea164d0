// Stand-in for a metadata helper of the capture SDK under the obfuscated name the SDK's files import
// (the SDK is not served by the registry): metadataCorrelationEvents gives the events of the
// current MiBi session that are written into a captured image's metadata, by name.
package com.lanlazo.renbedex.core.internal

import com.lanlazo.renbedex.core.MibiData

object BaseComposeFragment {
    @JvmStatic
    fun metadataCorrelationEvents(): Map<String, Any> = mapOf(
        "events" to MibiData.currentSession().events(),
        "owner" to (MibiData.sessionOwner() ?: "")
    )
}
