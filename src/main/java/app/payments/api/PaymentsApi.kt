/*
 * Declares the Retrofit suspend calls under Payments/PaymentsSca that read, amend and cancel
 * single, regular and direct-debit payments for an account. Most calls are form-encoded and keyed
 * by accountIndex plus paymentId; amendStandingOrder is the only one that sends a
 * converter-serialized body. Cancellations, the amendment and the soft rejects all return
 * PaymentResult inside GatewayResponse.
 */
package app.payments.api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.common.enums.BusinessProcessCommand
import uk.co.zaldarix.mobile.bag.payments.models.AmendStandingOrderRequest
import uk.co.zaldarix.mobile.bag.payments.models.DirectDebitDetails
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.bag.payments.models.RegularPaymentDetails
import uk.co.zaldarix.mobile.bag.payments.models.SinglePaymentDetails
import uk.co.zaldarix.mobile.bag.payments.models.ViewAndManagePaymentDetails
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface PaymentsApi {

    /**
     * A null action is dropped from the form by Retrofit, and an enum value is sent as its string
     * conversion.
     */
    @POST("Payments/PaymentsSca/SoftRejectCancelRegular")
    @FormUrlEncoded
    suspend fun softRejectCancelRegular(@Field("action") action: BusinessProcessCommand?): GatewayResponse<PaymentResult>

    @POST("Payments/PaymentsSca/CancelSinglePayment")
    @FormUrlEncoded
    suspend fun cancelSinglePayment(
        @Field("accountIndex") accountIndex: Int,
        @Field("paymentId") paymentId: String
    ): GatewayResponse<PaymentResult>

    /**
     * paymentId is nullable here, as it is in cancelRegularPayment; when it is null the field is
     * omitted and only accountIndex reaches the server.
     */
    @POST("Payments/PaymentsSca/CancelDirectDebit")
    @FormUrlEncoded
    suspend fun cancelDirectDebit(
        @Field("accountIndex") accountIndex: Int,
        @Field("paymentId") paymentId: String?
    ): GatewayResponse<PaymentResult>

    @POST("Payments/PaymentsSca/GetDirectDebitDetails")
    @FormUrlEncoded
    suspend fun getDirectDebitDetails(
        @Field("accountIndex") accountIndex: Int,
        @Field("paymentId") paymentId: String
    ): GatewayResponse<DirectDebitDetails>

    @POST("Payments/PaymentsSca/GetRegularPaymentDetails")
    @FormUrlEncoded
    suspend fun getRegularPaymentDetails(
        @Field("accountIndex") accountIndex: Int,
        @Field("paymentId") paymentId: String
    ): GatewayResponse<RegularPaymentDetails>

    @POST("Payments/PaymentsSca/AmendStandingOrder")
    suspend fun amendStandingOrder(@Body standingOrderRequest: AmendStandingOrderRequest?):
            GatewayResponse<PaymentResult>

    /**
     * A null transactionId is left out of the form, while continueAmend is always sent as true or
     * false.
     */
    @POST("Payments/PaymentsSca/SoftRejectAmendStandingOrder")
    @FormUrlEncoded
    suspend fun softRejectAmendStandingOrder(
        @Field("transactionId") transactionId: String?,
        @Field("continueAmend") continueAmend: Boolean
    ): GatewayResponse<PaymentResult>

    @POST("Payments/PaymentsSca/CancelRegularPayment")
    @FormUrlEncoded
    suspend fun cancelRegularPayment(
        @Field("accountIndex") accountIndex: Int,
        @Field("paymentId") paymentId: String?
    ): GatewayResponse<PaymentResult>

    @POST("Payments/PaymentsSca/GetSinglePaymentDetails")
    @FormUrlEncoded
    suspend fun getSinglePaymentDetails(
        @Field("accountIndex") accountIndex: Int,
        @Field("paymentId") paymentId: String
    ): GatewayResponse<SinglePaymentDetails>

    /**
     * Keyed by account alone, this call returns one ViewAndManagePaymentDetails model.
     */
    @POST("Payments/PaymentsSca/GetUpcomingPayments")
    @FormUrlEncoded
    suspend fun getUpcomingPayments(@Field("accountIndex") accountIndex: Int):
            GatewayResponse<ViewAndManagePaymentDetails>

}
