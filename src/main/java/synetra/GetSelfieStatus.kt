/*
 * Reads the selfie status from the web session bridge as an Int and returns -1 when the stored
 * value is JSON null.
 */
package synetra

import app.webbridge.WebSessionBridge
import javax.inject.Inject

public class GetSelfieStatus @Inject constructor(
    private val senchaBridge: WebSessionBridge,
) {
    suspend fun getSelfieStatus(): Int {
        return (senchaBridge.getSession("__predefined__selfieStatus"))
            .let { if (it.isJsonNull) -1 else it.asInt }
    }
}
