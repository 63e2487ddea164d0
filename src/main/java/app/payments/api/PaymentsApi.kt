package app.payments.api

import app.annotations.a_2
import app.annotations.c_2
import app.annotations.e
import app.annotations.o
import uk.co.zaldarix.mobile.bag.common.enums.BusinessProcessCommand
import uk.co.zaldarix.mobile.bag.payments.models.AmendStandingOrderRequest
import uk.co.zaldarix.mobile.bag.payments.models.DirectDebitDetails
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.bag.payments.models.RegularPaymentDetails
import uk.co.zaldarix.mobile.bag.payments.models.SinglePaymentDetails
import uk.co.zaldarix.mobile.bag.payments.models.ViewAndManagePaymentDetails
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * This softRejectCancelRegular is a different route from the one of the same name in PayeesApi.
 */
interface PaymentsApi {

    @o("Payments/PaymentsSca/SoftRejectCancelRegular")
    @e
    suspend fun softRejectCancelRegular(@c_2("action") action: BusinessProcessCommand): GatewayResponse<PaymentResult>

    /**
     * Reads and cancels for single, regular and direct debit payments all take accountIndex plus a
     * paymentId string.
     */
    @o("Payments/PaymentsSca/CancelSinglePayment")
    @e
    suspend fun cancelSinglePayment(
        @c_2("accountIndex") accountIndex: Int,
        @c_2("paymentId") paymentId: String
    ): GatewayResponse<PaymentResult>

    @o("Payments/PaymentsSca/CancelDirectDebit")
    @e
    suspend fun cancelDirectDebit(
        @c_2("accountIndex") accountIndex: Int,
        @c_2("paymentId") paymentId: String
    ): GatewayResponse<PaymentResult>

    @o("Payments/PaymentsSca/GetDirectDebitDetails")
    @e
    suspend fun getDirectDebitDetails(
        @c_2("accountIndex") accountIndex: Int,
        @c_2("paymentId") paymentId: String
    ): GatewayResponse<DirectDebitDetails>

    @o("Payments/PaymentsSca/GetRegularPaymentDetails")
    @e
    suspend fun getRegularPaymentDetails(
        @c_2("accountIndex") accountIndex: Int,
        @c_2("paymentId") paymentId: String
    ): GatewayResponse<RegularPaymentDetails>

    /**
     * The amend sends a single request object. Its soft-reject follow-up sends transactionId with
     * continueAmend instead of userResponse.
     */
    @o("Payments/PaymentsSca/AmendStandingOrder")
    suspend fun amendStandingOrder(@a_2 standingOrderRequest: AmendStandingOrderRequest):
            GatewayResponse<PaymentResult>

    @o("Payments/PaymentsSca/SoftRejectAmendStandingOrder")
    @e
    suspend fun softRejectAmendStandingOrder(
        @c_2("transactionId") transactionId: String,
        @c_2("continueAmend") continueAmend: Boolean
    ): GatewayResponse<PaymentResult>

    @o("Payments/PaymentsSca/CancelRegularPayment")
    @e
    suspend fun cancelRegularPayment(
        @c_2("accountIndex") accountIndex: Int,
        @c_2("paymentId") paymentId: String
    ): GatewayResponse<PaymentResult>

    @o("Payments/PaymentsSca/GetSinglePaymentDetails")
    @e
    suspend fun getSinglePaymentDetails(
        @c_2("accountIndex") accountIndex: Int,
        @c_2("paymentId") paymentId: String
    ): GatewayResponse<SinglePaymentDetails>

    /**
     * Upcoming payments need only the account index.
     */
    @o("Payments/PaymentsSca/GetUpcomingPayments")
    @e
    suspend fun getUpcomingPayments(@c_2("accountIndex") accountIndex: Int):
            GatewayResponse<ViewAndManagePaymentDetails>

}
