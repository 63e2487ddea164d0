/*
 * Retrofit service with one suspend form-encoded POST that submits a standing order's chosen
 * account, reason and paymentHow, optionally with a challenge header, and returns an untyped
 * GatewayResponse body.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.apis

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface CustomStandingOrderAuthorisationScaApi {

    /**
     * Null custAuthChallenge omits the __obCustAuthChallenge header, and null string fields are
     * left out of the body.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/StandingOrderAuthorisationSca/UpdatePaymentAuthorisations")
    suspend fun updatePaymentAuthorisations(
        @Header("__obCustAuthChallenge") custAuthChallenge: String?,
        @Field("selectedAccountIndex") selectedAccountIndex: Int,
        @Field("selectedPaymentReason") selectedPaymentReason: String?,
        @Field("paymentHow") paymentHow: String?,
    ): GatewayResponse<Any>
}
