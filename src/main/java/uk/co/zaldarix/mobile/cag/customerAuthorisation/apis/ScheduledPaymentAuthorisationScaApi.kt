/*
 * Declares a Retrofit interface whose suspend methods each POST to a path under
 * CustomerAuthorisation/ScheduledPaymentAuthorisationSca/ and return the reply wrapped in
 * GatewayResponse. Methods that take @Field parameters are also @FormUrlEncoded, so their
 * arguments travel as a form body keyed by the @Field names. It matches
 * StandingOrderAuthorisationScaApi method for method, differing only in the path segment.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.apis

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.CustomerAuthorisationModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.RedirectionResponseModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.ScamFinalWarningModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface ScheduledPaymentAuthorisationScaApi {
    /**
     * The three booleans are written as true or false form values, and the reply body is parsed
     * into CustomerAuthorisationModel.
     */
    @POST("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/GetPaymentAuthorisations")
    @FormUrlEncoded
    suspend fun getPaymentAuthorisations(
        @Field("isMandateCheckRequired") isMandateCheckRequired: Boolean,
        @Field("isAppFraudSupported") isAppFraudSupported: Boolean,
        @Field("isNewPaymentPurposeSupported") isNewPaymentPurposeSupported: Boolean
    ): GatewayResponse<CustomerAuthorisationModel>

    @POST("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/CancelPaymentAuthorisation")
    @FormUrlEncoded
    suspend fun cancelPaymentAuthorisation(
        @Field("selectedPaymentReason") selectedPaymentReason: String,
        @Field("paymentHow") paymentHow: String
    ): GatewayResponse<Boolean>

    /**
     * selectedAccountIndex is sent as a decimal form value beside the two strings, and the reply
     * is parsed into RedirectionResponseModel.
     */
    @POST("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/UpdatePaymentAuthorisations")
    @FormUrlEncoded
    suspend fun updatePaymentAuthorisations(
        @Field("selectedAccountIndex") selectedAccountIndex: Int,
        @Field("selectedPaymentReason") selectedPaymentReason: String,
        @Field("paymentHow") paymentHow: String
    ): GatewayResponse<RedirectionResponseModel>

    @POST("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/StopPayment")
    suspend fun stopPayment(): GatewayResponse<Boolean>

    @POST("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/AcceptBririDorInitialWarning")
    suspend fun acceptBririDorInitialWarning(): GatewayResponse<ScamFinalWarningModel>

    /**
     * The result is a bare Int, and no enum here names its values.
     */
    @POST("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/CheckAccountMandate")
    @FormUrlEncoded
    suspend fun checkAccountMandate(
        @Field("selectedAccountIndex") selectedAccountIndex: Int,
        @Field("isRbpSupported") isRbpSupported: Boolean,
        @Field("isRbpBlockCheckSupported") isRbpBlockCheckSupported: Boolean
    ): GatewayResponse<Int>
}
