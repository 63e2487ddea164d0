/*
 * Retrofit service for the DomesticVrpConsentsAuthorisationSca endpoints. It fetches the
 * authorisation, checks the mandate of a chosen account, cancels or stops the payment, accepts a
 * warning and submits the account and reason. Here the submit call sends no challenge header and
 * returns a RedirectionResponseModel. Every call suspends and returns a GatewayResponse.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.apis

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.CustomerAuthorisationModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.RedirectionResponseModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.ScamFinalWarningModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface DomesticVrpConsentsAuthorisationScaApi {

    /**
     * Both flags go as true or false form fields and shape the returned
     * CustomerAuthorisationModel.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/GetPaymentAuthorisations")
    suspend fun getPaymentAuthorisations(@Field("supportsReauth") supportsReauth: Boolean,
                                         @Field("isNewPaymentPurposeSupported")isNewPaymentPurposeSupported: Boolean
    ): GatewayResponse<CustomerAuthorisationModel>

    /**
     * Retrofit omits a null reason or paymentHow from the body instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/CancelPaymentAuthorisation")
    suspend fun cancelPaymentAuthorisation(
        @Field("selectedPaymentReason") selectedPaymentReason: String?,
        @Field("paymentHow") paymentHow: String?
    ): GatewayResponse<Boolean>

    /**
     * The result is typed as RedirectionResponseModel; a null selectedPaymentReason is not sent.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/UpdatePaymentAuthorisations")
    suspend fun updatePaymentAuthorisations(
        @Field("selectedAccountIndex") selectedAccountIndex: Int,
        @Field("selectedPaymentReason") selectedPaymentReason: String?,
    ): GatewayResponse<RedirectionResponseModel>

    @POST("CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/StopPayment")
    suspend fun stopPayment(): GatewayResponse<Boolean>

    @POST("CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/AcceptBririDorInitialWarning")
    suspend fun acceptBririDorInitialWarning(): GatewayResponse<ScamFinalWarningModel>

    /**
     * The Int result's values are not defined in this interface.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/CheckAccountMandate")
    suspend fun checkAccountMandate(@Field("selectedAccountIndex") selectedAccountIndex: Int): GatewayResponse<Int>

}
