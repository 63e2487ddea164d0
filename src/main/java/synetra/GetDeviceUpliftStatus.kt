/*
 * Reads the device uplift status from the web session bridge as a Boolean. A JSON null value
 * counts as false.
 */
package synetra

import app.webbridge.WebSessionBridge
import javax.inject.Inject

class GetDeviceUpliftStatus @Inject constructor(
    private val senchaBridge: WebSessionBridge,
) {
    suspend fun getDeviceUpliftStatus(): Boolean {
        return (senchaBridge.getSession("__predefined__deviceUpliftStatus"))
            .let { if (it.isJsonNull) false else it.asBoolean }
    }
}
