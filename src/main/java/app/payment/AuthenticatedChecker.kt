/*
 * Asks the web session bridge, by evaluating a helper call, whether the user is authenticated,
 * logging the raw reply and treating a JSON null as false.
 */
package app.payment

import logging.Logger
import app.webbridge.WebSessionBridge
import com.google.gson.JsonElement
import javax.inject.Inject

class AuthenticatedChecker @Inject constructor(private val senchaBridge: WebSessionBridge) {

    suspend fun isAuthenticated(): Boolean {
        val response = senchaBridge.callHelper("AuthenticatedHelper.getAuthenticated()") as JsonElement
        Logger.info("AuthenticatedHelper.getAuthenticated() = $response")
        return if (!response.isJsonNull) response.asBoolean else false
    }

}
