/*
 * Holds the relative endpoint paths under Security/AuthenticateUsingSca as compile-time constants:
 * challenge, challenge with selfie, cancel, and device biometrics failure.
 */
package uk.co.zaldarix.mobile.cag.security.urls

object AuthenticateUsingSca {
    const val authenticateChallenge = "Security/AuthenticateUsingSca/AuthenticateChallenge"
    const val authenticateChallengeWithSelfie =
        "Security/AuthenticateUsingSca/AuthenticateChallengeWithSelfie"
    const val cancel = "Security/AuthenticateUsingSca/Cancel"
    const val deviceBiometricsFailure =
        "Security/AuthenticateUsingSca/DeviceBiometricsFailure"
}
