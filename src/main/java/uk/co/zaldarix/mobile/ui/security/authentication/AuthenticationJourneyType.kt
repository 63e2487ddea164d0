package uk.co.zaldarix.mobile.ui.security.authentication

/**
 * The journey an authentication screen (selfie, passnumber) is part of; passed between screens as a
 * navigation argument.
 */
enum class AuthenticationJourneyType {
    AUTH_UPLIFT,
    CHALLENGE,
    CHALLENGE_2_STEP,
    ENROLMENT,
    FORGOTTEN_PASSNUMBER,
}
