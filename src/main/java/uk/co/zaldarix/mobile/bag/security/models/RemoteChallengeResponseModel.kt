/*
 * Holds an outcome token and a journey id, either of which may be null.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class RemoteChallengeResponseModel(
    val outcomeToken: String?,
    val journeyId: String?,
)
