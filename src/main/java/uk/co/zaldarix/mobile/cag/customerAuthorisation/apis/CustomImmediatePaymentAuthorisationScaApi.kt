/*
 * Retrofit service for the ImmediatePaymentAuthorisationSca endpoints. It fetches the
 * authorisation, checks the mandate of a chosen account, cancels or stops the payment, accepts a
 * warning and submits the account, reason and paymentHow. Compared with
 * ImmediatePaymentAuthorisationScaApi, the submit call adds a challenge header and returns an
 * untyped body. Every call suspends and returns a GatewayResponse.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.apis

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.CustomerAuthorisationModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.ScamFinalWarningModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface CustomImmediatePaymentAuthorisationScaApi {

    /**
     * Three capability flags go as true or false form fields and steer what the
     * CustomerAuthorisationModel contains.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/ImmediatePaymentAuthorisationSca/GetPaymentAuthorisations")
    suspend fun getPaymentAuthorisations(@Field("isMandateCheckRequired") isMandateCheckRequired: Boolean,
                                         @Field("isAppFraudSupported") isAppFraudSupported: Boolean,
                                         @Field("isNewPaymentPurposeSupported") isNewPaymentPurposeSupported: Boolean
    ): GatewayResponse<CustomerAuthorisationModel>

    /**
     * Null reason or paymentHow values are dropped from the form body by Retrofit rather than sent
     * as empty text.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/ImmediatePaymentAuthorisationSca/CancelPaymentAuthorisation")
    suspend fun cancelPaymentAuthorisation(@Field("selectedPaymentReason") selectedPaymentReason: String?, @Field("paymentHow") paymentHow: String?): GatewayResponse<Boolean>

    /**
     * A null custAuthChallenge means Retrofit sends no __obCustAuthChallenge header; the Any body
     * leaves the response shape to the caller.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/ImmediatePaymentAuthorisationSca/UpdatePaymentAuthorisations")
    suspend fun updatePaymentAuthorisations(
        @Header("__obCustAuthChallenge") custAuthChallenge: String?,
        @Field("selectedAccountIndex") selectedAccountIndex: Int,
        @Field("selectedPaymentReason") selectedPaymentReason: String?,
        @Field("paymentHow") paymentHow: String?
    ): GatewayResponse<Any>

    @POST("CustomerAuthorisation/ImmediatePaymentAuthorisationSca/StopPayment")
    suspend fun stopPayment(): GatewayResponse<Boolean>

    /**
     * Posts with no body fields, for the same reason as stopPayment.
     */
    @POST("CustomerAuthorisation/ImmediatePaymentAuthorisationSca/AcceptBririDorInitialWarning")
    suspend fun acceptBririDorInitialWarning(): GatewayResponse<ScamFinalWarningModel>

    /**
     * Besides the account index it sends two flags as true or false; the Int result's values are
     * not defined in this interface.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/ImmediatePaymentAuthorisationSca/CheckAccountMandate")
    suspend fun checkAccountMandate(@Field("selectedAccountIndex") selectedAccountIndex: Int, @Field("isRbpSupported") isRbpSupported: Boolean, @Field(
        "isRbpBlockCheckSupported") isRbpBlockCheckSupported: Boolean): GatewayResponse<Int>
}
