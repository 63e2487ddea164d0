// Stand-in for the device-risk SDK (InMobile/MME): one stored outcome of a fingerprint
// authentication, with the time it happened.
package app.di2

import kotlinx.serialization.Serializable

@Serializable
data class FingerprintEntry(
    val result: String,
    val timestamp: String,
)
