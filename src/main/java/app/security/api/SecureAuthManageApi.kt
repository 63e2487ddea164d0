/*
 * Declares three bodyless Retrofit suspend POST calls for secure messages: reading message counts,
 * acknowledging expired messages, and fetching expired requests.
 */
package app.security.api

import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.models.SecureMessageCountsModel
import uk.co.zaldarix.mobile.bag.security.models.SecureMessageExpiredRequestsModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface SecureAuthManageApi {
    @POST("Security/SecureAuthManage/GetMessageCounts")
    suspend fun getMessageCounts(): GatewayResponse<SecureMessageCountsModel>

    /**
     * Only this call returns an untyped result; the other two return typed models.
     */
    @POST("Security/SecureAuthManage/AcknowledgeExpiredMessages")
    suspend fun acknowledgeExpiredMessages(): GatewayResponse<Any>

    @POST("Security/SecureAuthManage/GetExpiredMessages")
    suspend fun getExpiredMessages(): GatewayResponse<SecureMessageExpiredRequestsModel>
}
