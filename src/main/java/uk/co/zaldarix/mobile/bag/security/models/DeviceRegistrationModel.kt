/*
 * Immutable wrapper around a single nullable device response string.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class DeviceRegistrationModel(
        val deviceResponse: String?
)
