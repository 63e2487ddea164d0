/*
 * Marks the passnumber as locked by running a script in the web session through WebSessionBridge.
 */
package app.security.hybrid

import app.webbridge.WebSessionBridge

class LockPassnumberUseCase(private val senchaBridge: WebSessionBridge) {
    suspend fun lockPassnumber(
    ) {
        senchaBridge.evaluateScript("Nationwide.app.getController('Nationwide.controller.Security.LoginController').setNowPassnumberLocked(true);")
    }
}
