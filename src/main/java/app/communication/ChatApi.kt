package app.communication

import retrofit2.http.POST
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/** Api Contract for Chat. */
interface ChatApi {

    /**
     * Returns the chat token.
     *
     * @return Returns [GatewayResponse].
     */
    @POST("Communication/Chat/GetToken")
    suspend fun getChatToken(): GatewayResponse<String>
}
