/*
 * Asks the embedded web app to finish loading by evaluating a fixed script call through the web
 * session bridge.
 */
package app.security.hybrid

import app.webbridge.WebSessionBridge
import javax.inject.Inject

class AppLoadGuard @Inject constructor(private val senchaBridge: WebSessionBridge) {

    suspend fun ensureAppFullyLoaded() {
        senchaBridge.evaluateScript("Nationwide.app.ensureAppFullyLoaded()")
    }
}
