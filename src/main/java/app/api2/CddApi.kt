/*
 * Declares three body-less POST endpoints for customer due diligence: intercept information, the
 * skip status, and a handoff model.
 */
package app.api2

import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.customer.models.CddHandoffModel
import uk.co.zaldarix.mobile.bag.customer.models.InterceptInfoModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface CddApi {
    @POST("Customer/CustomerDueDiligence/GetInterceptInformation")
    suspend fun getInterceptInformation(): GatewayResponse<InterceptInfoModel>

    /**
     * Takes no arguments and returns untyped Any data, so callers get no typed payload back.
     */
    @POST("Customer/CustomerDueDiligence/UpdateCddSkipStatus")
    suspend fun updateCddSkipStatus(): GatewayResponse<Any>

    @POST("Customer/CustomerDueDiligence/GetCddHandoffUrl")
    suspend fun getCddHandoffUrl(): GatewayResponse<CddHandoffModel>
}
