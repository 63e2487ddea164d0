package app.consent

/**
 * The consent state that state.StateHolder keeps. DefaultConsentState is the state before the
 * user has chosen: it only says whether consent is taken as given.
 */
sealed class ConsentState {
    data class DefaultConsentState(val consentGiven: Boolean) : ConsentState()
}
