/*
 * Retrofit service for funds confirmation: one call fetches the authorisation data as a
 * CustomerAuthorisationModel, the other submits it and returns a RedirectionResponseModel. Both
 * suspend and return a GatewayResponse.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.apis

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.CustomerAuthorisationModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.RedirectionResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface FundsConfirmationAuthorisationScaApi {

    /**
     * supportsReauth is sent as a true or false form field.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/FundsConfirmationAuthorisationSca/GetFundsConfirmationAuthorisation")
    suspend fun getFundsConfirmationAuthorisation(@Field("supportsReauth") supportsReauth: Boolean): GatewayResponse<CustomerAuthorisationModel>

    @POST("CustomerAuthorisation/FundsConfirmationAuthorisationSca/UpdateFundsConfirmationAuthorisation")
    suspend fun updateFundsConfirmationAuthorisation(): GatewayResponse<RedirectionResponseModel>

}
