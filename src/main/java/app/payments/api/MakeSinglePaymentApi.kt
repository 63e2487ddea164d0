package app.payments.api

import app.annotations.a_2
import app.annotations.c_2
import app.annotations.e
import app.annotations.o
import uk.co.zaldarix.mobile.bag.payments.models.NewPayeeDetails
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedRequest
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedResult
import uk.co.zaldarix.mobile.bag.payments.models.PaymentReferenceValidationResultModel
import uk.co.zaldarix.mobile.bag.payments.models.PaymentRequest
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface MakeSinglePaymentApi {

    /**
     * Sends the new-payee choice as separate fields. The payee itself is sent later by
     * submitNewPayeeDetails.
     */
    @o("Payments/MakeSinglePaymentSca/NewPayeeSelected")
    @e
    suspend fun newPayeeSelected(
        @c_2("accountIndex") accountIndex: Int,
        @c_2("selectedAnswer") selectedAnswer: String,
        @c_2("selectedHowOption") selectedHowOption: String
    ): GatewayResponse<Any>

    /**
     * Returns the same PayeeSelectedResult type as submitNewPayeeDetails, so existing and new
     * payees share result handling.
     */
    @o("Payments/MakeSinglePaymentSca/PayeeSelected")
    suspend fun payeeSelected(@a_2 payeeDetails: PayeeSelectedRequest):
            GatewayResponse<PayeeSelectedResult>

    @o("Payments/MakeSinglePaymentSca/SubmitTrustedPayment")
    suspend fun submitTrustedPayment(@a_2 paymentDetails: PaymentRequest):
            GatewayResponse<PaymentResult>

    @o("Payments/MakeSinglePaymentSca/SubmitNewPayeeDetails")
    suspend fun submitNewPayeeDetails(@a_2 payeeDetails: NewPayeeDetails):
            GatewayResponse<PayeeSelectedResult>

    /**
     * Cancelling needs payeeType in addition to the three fields sent with newPayeeSelected.
     */
    @o("Payments/MakeSinglePaymentSca/CancelPayment")
    @e
    suspend fun cancelPayment(
        @c_2("payeeType") payeeType: Int,
        @c_2("accountIndex") accountIndex: Int,
        @c_2("selectedAnswer") selectedAnswer: String,
        @c_2("selectedHowOption") selectedHowOption: String
    ): GatewayResponse<Any>

    /**
     * This method, acknowledgeFraudConfirmation and softReject all take a transactionId and a
     * Boolean userResponse. They are still separate routes, so each call must use its own method.
     */
    @o("Payments/MakeSinglePaymentSca/AcknowledgeFraudWarning")
    @e
    suspend fun acknowledgeFraudWarning(
        @c_2("transactionId") transactionId: String,
        @c_2("userResponse") userResponse: Boolean
    ): GatewayResponse<Any>

    /**
     * Checks only the edited reference. The result is a validation model, not a PaymentResult.
     */
    @o("Payments/MakeSinglePaymentSca/ValidateEditedReference")
    @e
    suspend fun validateEditedReference(@c_2("newReference") newReference: String):
            GatewayResponse<PaymentReferenceValidationResultModel>

    @o("Payments/MakeSinglePaymentSca/AcknowledgeFraudConfirmation")
    @e
    suspend fun acknowledgeFraudConfirmation(
        @c_2("transactionId") transactionId: String,
        @c_2("userResponse") userResponse: Boolean
    ): GatewayResponse<Any>

    @o("Payments/MakeSinglePaymentSca/SoftReject")
    @e
    suspend fun softReject(
        @c_2("transactionId") transactionId: String,
        @c_2("userResponse") userResponse: Boolean
    ): GatewayResponse<Any>
}
