/*
 * Declares Retrofit endpoints for reading account descriptions and renaming one. Both are POSTs
 * made through suspend functions, so they must be called from a coroutine.
 */
package app.api2

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.customer.models.AccountDescriptionModel
import uk.co.zaldarix.mobile.bag.customer.models.UpdateAccountDescriptionResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface AccountDescriptionApi {
    @POST("Customer/AccountDescriptions/GetAccountDescriptions")
    suspend fun getAccountDescriptions(
    ): GatewayResponse<List<AccountDescriptionModel>>

    /**
     * Because of FormUrlEncoded, accountIndex and newDescription go into the POST body as form
     * fields. The index is sent exactly as given and is not checked here.
     */
    @FormUrlEncoded
    @POST("Customer/AccountDescriptions/UpdateAccountDescription")
    suspend fun updateAccountDescription(
        @Field("accountIndex") accountIndex: Int,
        @Field("newDescription") newDescription: String
    ): GatewayResponse<UpdateAccountDescriptionResponseModel>
}
