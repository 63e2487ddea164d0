/*
 * Declares three Retrofit suspend calls under Payments/MakeTransferSca: two post
 * converter-serialized request bodies and one posts form fields. submitTransfer and softReject
 * both return a PaymentResult.
 */
package app.payments.api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.bag.payments.models.TransferPreConfirmation
import uk.co.zaldarix.mobile.bag.payments.models.TransferRequest
import uk.co.zaldarix.mobile.bag.payments.models.TransferTargetSelectedRequest
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface MakeTransferApi {

    @POST("Payments/MakeTransferSca/PayeeSelected")
    suspend fun payeeSelected(@Body targetDetails: TransferTargetSelectedRequest):
            GatewayResponse<TransferPreConfirmation>

    @POST("Payments/MakeTransferSca/SubmitTransfer")
    suspend fun submitTransfer(@Body details: TransferRequest):
            GatewayResponse<PaymentResult>

    /**
     * continueTransfer is form-encoded as true or false, and unlike the single-payment soft reject
     * this call returns a typed PaymentResult.
     */
    @POST("Payments/MakeTransferSca/SoftReject")
    @FormUrlEncoded
    suspend fun softReject(
        @Field("transactionId") transactionId: String,
        @Field("continueTransfer") continueTransfer: Boolean
    ): GatewayResponse<PaymentResult>

}
