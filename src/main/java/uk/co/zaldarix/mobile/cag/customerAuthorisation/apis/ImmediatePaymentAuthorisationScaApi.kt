/*
 * Retrofit service for the ImmediatePaymentAuthorisationSca endpoints. It fetches the
 * authorisation, checks a chosen account's mandate, cancels or stops the payment, accepts a
 * warning and submits the account, reason and paymentHow. Its submit call sends no challenge
 * header and returns a RedirectionResponseModel. Every call suspends and returns a
 * GatewayResponse.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.apis

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.CustomerAuthorisationModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.RedirectionResponseModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.ScamFinalWarningModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface ImmediatePaymentAuthorisationScaApi {

    /**
     * Three capability flags are posted as true or false and shape the CustomerAuthorisationModel
     * that comes back.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/ImmediatePaymentAuthorisationSca/GetPaymentAuthorisations")
    suspend fun getPaymentAuthorisations(@Field("isMandateCheckRequired") isMandateCheckRequired: Boolean,
                                         @Field("isAppFraudSupported") isAppFraudSupported: Boolean,
                                         @Field("isNewPaymentPurposeSupported")isNewPaymentPurposeSupported: Boolean
                                        ): GatewayResponse<CustomerAuthorisationModel>

    /**
     * Retrofit drops a null reason or paymentHow from the form body.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/ImmediatePaymentAuthorisationSca/CancelPaymentAuthorisation")
    suspend fun cancelPaymentAuthorisation(@Field("selectedPaymentReason") selectedPaymentReason: String?, @Field("paymentHow") paymentHow: String?): GatewayResponse<Boolean>

    /**
     * Null string arguments are omitted from the body; the reply is typed as
     * RedirectionResponseModel.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/ImmediatePaymentAuthorisationSca/UpdatePaymentAuthorisations")
    suspend fun updatePaymentAuthorisations(
        @Field("selectedAccountIndex") selectedAccountIndex: Int,
        @Field("selectedPaymentReason") selectedPaymentReason: String?,
        @Field("paymentHow") paymentHow: String?
    ): GatewayResponse<RedirectionResponseModel>

    @POST("CustomerAuthorisation/ImmediatePaymentAuthorisationSca/StopPayment")
    suspend fun stopPayment(): GatewayResponse<Boolean>

    /**
     * Parameterless POST, so not form-encoded either.
     */
    @POST("CustomerAuthorisation/ImmediatePaymentAuthorisationSca/AcceptBririDorInitialWarning")
    suspend fun acceptBririDorInitialWarning(): GatewayResponse<ScamFinalWarningModel>

    /**
     * Posts the account index and two flags as form fields; the returned Int has values not
     * defined in this interface.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/ImmediatePaymentAuthorisationSca/CheckAccountMandate")
    suspend fun checkAccountMandate(@Field("selectedAccountIndex") selectedAccountIndex: Int, @Field("isRbpSupported") isRbpSupported: Boolean, @Field("isRbpBlockCheckSupported") isRbpBlockCheckSupported: Boolean): GatewayResponse<Int>
}
