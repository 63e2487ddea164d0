package uk.co.zaldarix.mobile.bag.security.models

/**
 * @param selfieMethodAvailable - if the selfie forgotten passnumber authentication is available.
 */
data class ForgottenPassnumberAuthMethodsModel(
    val selfieMethodAvailable: Boolean
)
