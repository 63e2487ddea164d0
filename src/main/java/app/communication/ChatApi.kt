package app.communication

import app.annotations.o
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/** Api Contract for Chat. */
interface ChatApi {

    /**
     * Returns the chat token.
     *
     * @return Returns [GatewayResponse].
     */
    @o("Communication/Chat/GetToken")
    suspend fun getChatToken(): GatewayResponse<String>
}
