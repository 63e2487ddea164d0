/*
 * Ends the session by running a logout script through the injected web session bridge.
 */
package app.session

import app.webbridge.WebSessionBridge
import javax.inject.Inject

class LogoutHelper @Inject constructor(private val senchaBridge: WebSessionBridge) {
    suspend fun logout() {
        senchaBridge.evaluateScript("Helper.EndSessionHelperCa.logoutViaChallenge(CM136);")
    }
}
