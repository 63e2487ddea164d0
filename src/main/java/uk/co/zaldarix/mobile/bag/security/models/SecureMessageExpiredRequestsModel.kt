/*
 * Wraps expired requests in a list that may be null, which is distinct from an empty list.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class SecureMessageExpiredRequestsModel(
    val expiredAuthenticationRequests: List<SecureMessageExpiredRequestModel>?
)
