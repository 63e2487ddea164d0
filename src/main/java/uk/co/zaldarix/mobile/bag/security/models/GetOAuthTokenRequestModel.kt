/*
 * Carries a nullable code challenge and challenge method as one immutable value.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class GetOAuthTokenRequestModel(
    val codeChallenge: String?,
    val codeChallengeMethod: String?
)
