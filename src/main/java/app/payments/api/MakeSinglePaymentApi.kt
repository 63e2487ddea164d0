/*
 * Declares the Retrofit suspend calls under the Payments/MakeSinglePaymentSca path. Request and
 * payee objects go as converter-serialized bodies, while index, answer and transaction values go
 * as form fields. The calls that only record an answer return GatewayResponse<Any>, so their
 * payload stays untyped. Each call must run inside a coroutine.
 */
package app.payments.api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.payments.models.NewPayeeDetails
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedRequest
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedResult
import uk.co.zaldarix.mobile.bag.payments.models.PaymentReferenceValidationResultModel
import uk.co.zaldarix.mobile.bag.payments.models.PaymentRequest
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface MakeSinglePaymentApi {

    @POST("Payments/MakeSinglePaymentSca/NewPayeeSelected")
    @FormUrlEncoded
    suspend fun newPayeeSelected(
        @Field("accountIndex") accountIndex: Int,
        @Field("selectedAnswer") selectedAnswer: String?,
        @Field("selectedHowOption") selectedHowOption: String?
    ): GatewayResponse<Any>

    @POST("Payments/MakeSinglePaymentSca/PayeeSelected")
    suspend fun payeeSelected(@Body payeeDetails: PayeeSelectedRequest):
            GatewayResponse<PayeeSelectedResult>

    @POST("Payments/MakeSinglePaymentSca/SubmitTrustedPayment")
    suspend fun submitTrustedPayment(@Body paymentDetails: PaymentRequest):
            GatewayResponse<PaymentResult>

    @POST("Payments/MakeSinglePaymentSca/SubmitNewPayeeDetails")
    suspend fun submitNewPayeeDetails(@Body payeeDetails: NewPayeeDetails):
            GatewayResponse<PayeeSelectedResult>

    /**
     * payeeType and accountIndex are Ints, sent as their decimal text, and the two nullable fields
     * follow the same omit-on-null rule as newPayeeSelected.
     */
    @POST("Payments/MakeSinglePaymentSca/CancelPayment")
    @FormUrlEncoded
    suspend fun cancelPayment(
        @Field("payeeType") payeeType: Int,
        @Field("accountIndex") accountIndex: Int,
        @Field("selectedAnswer") selectedAnswer: String?,
        @Field("selectedHowOption") selectedHowOption: String?
    ): GatewayResponse<Any>

    /**
     * The Boolean is form-encoded as the text true or false, and acknowledgeFraudConfirmation and
     * softReject below send the same two fields.
     */
    @POST("Payments/MakeSinglePaymentSca/AcknowledgeFraudWarning")
    @FormUrlEncoded
    suspend fun acknowledgeFraudWarning(
        @Field("transactionId") transactionId: String,
        @Field("userResponse") userResponse: Boolean
    ): GatewayResponse<Any>

    /**
     * Only the new reference text is sent, and a typed validation model comes back inside
     * GatewayResponse.
     */
    @POST("Payments/MakeSinglePaymentSca/ValidateEditedReference")
    @FormUrlEncoded
    suspend fun validateEditedReference(@Field("newReference") newReference: String):
            GatewayResponse<PaymentReferenceValidationResultModel>

    @POST("Payments/MakeSinglePaymentSca/AcknowledgeFraudConfirmation")
    @FormUrlEncoded
    suspend fun acknowledgeFraudConfirmation(
        @Field("transactionId") transactionId: String,
        @Field("userResponse") userResponse: Boolean
    ): GatewayResponse<Any>

    @POST("Payments/MakeSinglePaymentSca/SoftReject")
    @FormUrlEncoded
    suspend fun softReject(
        @Field("transactionId") transactionId: String,
        @Field("userResponse") userResponse: Boolean
    ): GatewayResponse<Any>
}
