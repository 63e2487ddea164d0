/*
 * Carries a required selfie string alongside a security block that may be null.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class RenewSelfieCompleteModel(
    val selfie: String,
    val selfieSecurityBlock: String?,
)
