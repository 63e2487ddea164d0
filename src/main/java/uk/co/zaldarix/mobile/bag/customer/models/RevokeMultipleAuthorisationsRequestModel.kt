/*
 * Holds a nullable list of single-account revoke requests so several can be sent together.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class RevokeMultipleAuthorisationsRequestModel(
    val revokeAuthorisationsRequest: List<RevokeSingleAuthorisationRequestModel>?
)
