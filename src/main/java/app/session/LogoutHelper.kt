package app.session

import app.webbridge.WebSessionBridge

class LogoutHelper(private val senchaBridge: WebSessionBridge) {
    /**
     * Logout is delegated to the web session by evaluating a script in it.
     */
    suspend fun logout() {
        senchaBridge.evaluateScript("Helper.EndSessionHelperCa.logoutViaChallenge(CM136);")
    }
}
