/*
 * Declares the standing-order counterpart of ScheduledPaymentAuthorisationScaApi, with the same
 * method names, @Field keys and result types but paths under
 * CustomerAuthorisation/StandingOrderAuthorisationSca/. Each suspend method sends one POST and
 * returns the server reply wrapped in GatewayResponse. Any change to a field name or result type
 * here must keep the server's form keys exactly as written.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.apis

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.CustomerAuthorisationModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.RedirectionResponseModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.ScamFinalWarningModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface StandingOrderAuthorisationScaApi {
    @POST("CustomerAuthorisation/StandingOrderAuthorisationSca/GetPaymentAuthorisations")
    @FormUrlEncoded
    suspend fun getPaymentAuthorisations(
        @Field("isMandateCheckRequired") isMandateCheckRequired: Boolean,
        @Field("isAppFraudSupported") isAppFraudSupported: Boolean,
        @Field("isNewPaymentPurposeSupported") isNewPaymentPurposeSupported: Boolean
    ): GatewayResponse<CustomerAuthorisationModel>

    /**
     * The two strings are sent as they are, with no encoding step of their own beyond the form
     * encoding Retrofit applies. The reply's Boolean comes back inside GatewayResponse.
     */
    @POST("CustomerAuthorisation/StandingOrderAuthorisationSca/CancelPaymentAuthorisation")
    @FormUrlEncoded
    suspend fun cancelPaymentAuthorisation(
        @Field("selectedPaymentReason") selectedPaymentReason: String,
        @Field("paymentHow") paymentHow: String
    ): GatewayResponse<Boolean>

    @POST("CustomerAuthorisation/StandingOrderAuthorisationSca/UpdatePaymentAuthorisations")
    @FormUrlEncoded
    suspend fun updatePaymentAuthorisations(
        @Field("selectedAccountIndex") selectedAccountIndex: Int,
        @Field("selectedPaymentReason") selectedPaymentReason: String,
        @Field("paymentHow") paymentHow: String
    ): GatewayResponse<RedirectionResponseModel>

    /**
     * stopPayment and acceptBririDorInitialWarning take no fields, so they are not form-encoded
     * and send an empty POST.
     */
    @POST("CustomerAuthorisation/StandingOrderAuthorisationSca/StopPayment")
    suspend fun stopPayment(): GatewayResponse<Boolean>

    @POST("CustomerAuthorisation/StandingOrderAuthorisationSca/AcceptBririDorInitialWarning")
    suspend fun acceptBririDorInitialWarning(): GatewayResponse<ScamFinalWarningModel>

    /**
     * The account index and the two Rbp flags go as form values, and an Int code comes back.
     */
    @POST("CustomerAuthorisation/StandingOrderAuthorisationSca/CheckAccountMandate")
    @FormUrlEncoded
    suspend fun checkAccountMandate(
        @Field("selectedAccountIndex") selectedAccountIndex: Int,
        @Field("isRbpSupported") isRbpSupported: Boolean,
        @Field("isRbpBlockCheckSupported") isRbpBlockCheckSupported: Boolean
    ): GatewayResponse<Int>
}
