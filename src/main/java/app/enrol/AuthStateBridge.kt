/*
 * Forwards the app's authenticated state to the web layer by evaluating a script through the
 * injected WebSessionBridge. Each enum value picks one fixed script that passes the matching
 * Helper.AuthenticatedHelper.states entry to setStateFromNative.
 */
package app.enrol

import app.webbridge.WebSessionBridge
import javax.inject.Inject

class AuthStateBridge @Inject constructor(
    private val senchaBridge: WebSessionBridge
) {
    // Tells the web layer which authenticated state the app is in.
    suspend fun pushAuthState(state: AuthenticatedState) {
        // There is one branch per state, so a new AuthenticatedState value needs its own branch
        // with a script naming the matching web-side state, as LOGGED_IN maps to states.LoggedIn.
        when (state) {
            AuthenticatedState.ENROLLING ->
                senchaBridge.evaluateScript("Helper.AuthenticatedHelper.setStateFromNative(Helper.AuthenticatedHelper.states.Enrolling);")
            AuthenticatedState.IDENTIFYING_CUSTOMER ->
                senchaBridge.evaluateScript("Helper.AuthenticatedHelper.setStateFromNative(Helper.AuthenticatedHelper.states.IdentifyingCustomer);")
            AuthenticatedState.DE_ENROLLED ->
                senchaBridge.evaluateScript("Helper.AuthenticatedHelper.setStateFromNative(Helper.AuthenticatedHelper.states.DeEnrolled);")
            AuthenticatedState.LOGGED_IN ->
                senchaBridge.evaluateScript("Helper.AuthenticatedHelper.setStateFromNative(Helper.AuthenticatedHelper.states.LoggedIn);")
            AuthenticatedState.REGISTERING ->
                senchaBridge.evaluateScript("Helper.AuthenticatedHelper.setStateFromNative(Helper.AuthenticatedHelper.states.Registering);")
        }
    }
}
