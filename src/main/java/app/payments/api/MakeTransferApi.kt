package app.payments.api

import app.annotations.a_2
import app.annotations.c_2
import app.annotations.e
import app.annotations.o
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.bag.payments.models.TransferPreConfirmation
import uk.co.zaldarix.mobile.bag.payments.models.TransferRequest
import uk.co.zaldarix.mobile.bag.payments.models.TransferTargetSelectedRequest
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface MakeTransferApi {

    /**
     * Returns a pre-confirmation that comes before submitTransfer.
     */
    @o("Payments/MakeTransferSca/PayeeSelected")
    suspend fun payeeSelected(@a_2 targetDetails: TransferTargetSelectedRequest):
            GatewayResponse<TransferPreConfirmation>

    @o("Payments/MakeTransferSca/SubmitTransfer")
    suspend fun submitTransfer(@a_2 details: TransferRequest):
            GatewayResponse<PaymentResult>

    /**
     * Unlike the payment soft reject, the Boolean is continueTransfer, and a PaymentResult comes
     * back.
     */
    @o("Payments/MakeTransferSca/SoftReject")
    @e
    suspend fun softReject(
        @c_2("transactionId") transactionId: String,
        @c_2("continueTransfer") continueTransfer: Boolean
    ): GatewayResponse<PaymentResult>

}
