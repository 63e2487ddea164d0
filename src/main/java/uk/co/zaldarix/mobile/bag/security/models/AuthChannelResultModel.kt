/*
 * Immutable pair of signed data and its signature, either of which may be null.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class AuthChannelResultModel(
    val signedData: String?,
    val signature: String?
)
