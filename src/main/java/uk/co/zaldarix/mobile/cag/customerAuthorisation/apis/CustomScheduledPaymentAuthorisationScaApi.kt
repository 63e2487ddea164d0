/*
 * Retrofit service for the ScheduledPaymentAuthorisationSca endpoints, with the same set of calls
 * as the immediate-payment service. It fetches the authorisation, checks a chosen account's
 * mandate, cancels or stops the payment, accepts a warning and submits the account, reason and
 * paymentHow. The submit call carries an optional challenge header and returns an untyped body.
 * Every call suspends and returns a GatewayResponse.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.apis

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.CustomerAuthorisationModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.ScamFinalWarningModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface CustomScheduledPaymentAuthorisationScaApi {

    /**
     * When either argument is null Retrofit omits that field from the form body.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/CancelPaymentAuthorisation")
    suspend fun cancelPaymentAuthorisation(@Field("selectedPaymentReason") selectedPaymentReason: String?, @Field("paymentHow") paymentHow: String?): GatewayResponse<Boolean>

    /**
     * The three flags are sent as true or false and shape the returned CustomerAuthorisationModel.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/GetPaymentAuthorisations")
    suspend fun getPaymentAuthorisations(@Field("isMandateCheckRequired") isMandateCheckRequired: Boolean,
                                         @Field("isAppFraudSupported") isAppFraudSupported: Boolean,
                                         @Field("isNewPaymentPurposeSupported") isNewPaymentPurposeSupported: Boolean): GatewayResponse<CustomerAuthorisationModel>

    /**
     * A null custAuthChallenge drops the __obCustAuthChallenge header, and null reason or
     * paymentHow drop their fields; the body is typed Any.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/UpdatePaymentAuthorisations")
    suspend fun updatePaymentAuthorisations(
        @Header("__obCustAuthChallenge") custAuthChallenge: String?,
        @Field("selectedAccountIndex") selectedAccountIndex: Int,
        @Field("selectedPaymentReason") selectedPaymentReason: String?,
        @Field("paymentHow") paymentHow: String?,
    ): GatewayResponse<Any>

    @POST("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/StopPayment")
    suspend fun stopPayment(): GatewayResponse<Boolean>

    /**
     * Parameterless POST, so it too is not form-encoded.
     */
    @POST("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/AcceptBririDorInitialWarning")
    suspend fun acceptBririDorInitialWarning(): GatewayResponse<ScamFinalWarningModel>

    /**
     * Sends the account index plus two flags; the Int returned has no meaning defined in this
     * interface.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/CheckAccountMandate")
    suspend fun checkAccountMandate(@Field("selectedAccountIndex") selectedAccountIndex: Int,
                                    @Field("isRbpSupported") isRbpSupported: Boolean,
                                    @Field("isRbpBlockCheckSupported") isRbpBlockCheckSupported: Boolean): GatewayResponse<Int>

}
