/*
 * Pairs a loading-indicator flag with optional text that has a default.
 */
package app.fingerprint

data class DataLoading(
    val showIndicator : Boolean,
    val indicatorText : String? = "Loading..."
)
