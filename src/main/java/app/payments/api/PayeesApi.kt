/*
 * Declares the Retrofit suspend calls under Payments/PayeesSca that list, read and cancel single
 * and regular payees for an account. Every call is form-encoded, with no body objects:
 * accountIndex picks the account, and payeeId or transactionId names the item. Reads return typed
 * models, while cancellations and two of the soft rejects return a PaymentResult;
 * softRejectAmendSingleReference returns an untyped GatewayResponse<Any>.
 */
package app.payments.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.common.enums.BusinessProcessCommand
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.bag.payments.models.RegularPayeeModel
import uk.co.zaldarix.mobile.bag.payments.models.SinglePayeeModel
import uk.co.zaldarix.mobile.bag.payments.models.ViewAndMaintainPayeeDetails
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface PayeesApi {

    /**
     * The enum value is form-encoded through Retrofit's string conversion, and a null action
     * leaves the field out entirely.
     */
    @POST("Payments/PayeesSca/SoftRejectCancelRegular")
    @FormUrlEncoded
    suspend fun softRejectCancelRegular(@Field("action") action: BusinessProcessCommand?):
            GatewayResponse<PaymentResult>

    @POST("Payments/PayeesSca/SoftRejectAmendSingleReference")
    @FormUrlEncoded
    suspend fun softRejectAmendSingleReference(
        @Field("transactionId") transactionId: String,
        @Field("userResponse") userResponse: Boolean
    ): GatewayResponse<Any>

    @POST("Payments/PayeesSca/GetSinglePayeeDetails")
    @FormUrlEncoded
    suspend fun getSinglePayeeDetails(
        @Field("accountIndex") accountIndex: Int,
        @Field("payeeId") payeeId: String
    ): GatewayResponse<SinglePayeeModel>

    @POST("Payments/PayeesSca/CancelSingleMandate")
    @FormUrlEncoded
    suspend fun cancelSingleMandate(
        @Field("accountIndex") accountIndex: Int,
        @Field("payeeId") payeeId: String
    ): GatewayResponse<PaymentResult>

    /**
     * Takes the transaction id before the account index, the reverse of the other calls' order;
     * the form field names, not the parameter order, identify each value.
     */
    @POST("Payments/PayeesSca/GetSinglePayees")
    @FormUrlEncoded
    suspend fun getSinglePayees(
        @Field("transactionId") transactionId: String,
        @Field("accountIndex") accountIndex: Int
    ): GatewayResponse<List<SinglePayeeModel>>

    @POST("Payments/PayeesSca/GetRegularPayeeDetails")
    @FormUrlEncoded
    suspend fun getRegularPayeeDetails(
        @Field("accountIndex") accountIndex: Int,
        @Field("payeeId") payeeId: String
    ): GatewayResponse<RegularPayeeModel>

    @POST("Payments/PayeesSca/CancelRegularMandate")
    @FormUrlEncoded
    suspend fun cancelRegularMandate(
        @Field("accountIndex") accountIndex: Int,
        @Field("payeeId") payeeId: String
    ): GatewayResponse<PaymentResult>

    @POST("Payments/PayeesSca/SoftRejectCancelSingle")
    @FormUrlEncoded
    suspend fun softRejectCancelSingle(@Field("action") action: BusinessProcessCommand?):
            GatewayResponse<PaymentResult>

    /**
     * The only call here keyed by account alone; it returns one ViewAndMaintainPayeeDetails model.
     */
    @POST("Payments/PayeesSca/GetAllMandates")
    @FormUrlEncoded
    suspend fun getAllMandates(@Field("accountIndex") accountIndex: Int): GatewayResponse<ViewAndMaintainPayeeDetails>

}
