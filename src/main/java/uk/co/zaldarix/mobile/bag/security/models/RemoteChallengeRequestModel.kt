package uk.co.zaldarix.mobile.bag.security.models

/**
 * Represents a remote challenge request
 *
 * @param challengeToken	     Used in later calls to refer to the challenge that was issued
 */
data class RemoteChallengeRequestModel (
    val challengeToken: String?
)
