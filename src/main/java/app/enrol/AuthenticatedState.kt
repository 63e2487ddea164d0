package app.enrol

/**
 * The authenticated states that the native screens report to the web layer through
 * AuthStateBridge.pushAuthState, one for each of its Helper.AuthenticatedHelper.states.
 */
enum class AuthenticatedState {
    ENROLLING,
    IDENTIFYING_CUSTOMER,
    DE_ENROLLED,
    LOGGED_IN,
    REGISTERING,
}
