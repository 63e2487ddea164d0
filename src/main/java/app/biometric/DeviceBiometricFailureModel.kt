/*
 * Holds a nullable count of active auth requests and a failure flag.
 */
package app.biometric

data class DeviceBiometricFailureModel(
    val activeAuthRequestCount: Int?,
    val processFailed: Boolean
)
