/*
 * Four independent boolean flags for tamper error, unregistration, malware and root updates.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class AuthenticateDeviceModel(
    val showTamperError: Boolean,
    val unregisterDevice: Boolean,
    val updateMalware: Boolean,
    val updateRoot: Boolean
)
