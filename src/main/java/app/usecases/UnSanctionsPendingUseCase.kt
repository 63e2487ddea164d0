/*
 * Reads a pending flag from the web session bridge and turns it into a Boolean.
 */
package app.usecases

import com.google.gson.JsonElement
import app.webbridge.WebSessionBridge
import javax.inject.Inject

class UnSanctionsPendingUseCase @Inject constructor(private val senchaBridge: WebSessionBridge) {
    suspend fun isUnSanctionsPending(): Boolean {
        val isUnSanctionsPending =
            senchaBridge.getSession("__predefined__unSanctionsPending") as JsonElement

        // A JSON null counts as false; any other value is read with asBoolean.
        return !isUnSanctionsPending.isJsonNull && isUnSanctionsPending.asBoolean
    }
}
