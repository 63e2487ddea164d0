/*
 * Holds the device and app details that are sent as query parameters when fetching feature flags.
 */
package featureflags

data class FMSContext(
    val target: String,
    val platform: String,
    val platformVersion: String,
    val appVersion: String
) {
    fun toMap(): Map<String, String> = mapOf(
        "target" to target,
        "platform" to platform,
        "platformVersion" to platformVersion,
        "appVersion" to appVersion
)
}
