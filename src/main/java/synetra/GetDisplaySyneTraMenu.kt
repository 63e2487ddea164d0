/*
 * Reads the display-menu flag from the web session bridge as a Boolean and returns false when the
 * stored value is JSON null.
 */
package synetra

import app.webbridge.WebSessionBridge
import javax.inject.Inject

class GetDisplaySyneTraMenu @Inject constructor(
    private val senchaBridge: WebSessionBridge,
) {
    suspend fun getDisplaySyneTraMenu(): Boolean {
        return (senchaBridge.getSession("__predefined__displaySyneTraMenu"))
            .let { if (it.isJsonNull) false else it.asBoolean }
    }
}
