/*
 * Holds an optional auth method name and whether it is enabled.
 */
package uk.co.zaldarix.mobile.bag.security.entities

data class AvailableAuthMethodsConfig(
    val name: String?,
    val enabled: Boolean
)
