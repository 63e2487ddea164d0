/*
 * Declares one form-encoded POST endpoint that sets a new passnumber.
 */
package app.api2

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.security.models.DataWithErrorResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface PassnumberApi {
    /**
     * The string is sent as a form field exactly as the caller supplies it. No encryption happens
     * in this code.
     */
    @FormUrlEncoded
    @POST("Customer/ZaltaNexSca/SetNewPassnumber")
    suspend fun setNewPassnumber(
        @Field("encryptedNewPassnumber") encryptedNewPassnumber: String
    ) : GatewayResponse<DataWithErrorResponseModel>
}
