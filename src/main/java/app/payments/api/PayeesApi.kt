package app.payments.api

import app.annotations.c_2
import app.annotations.e
import app.annotations.o
import uk.co.zaldarix.mobile.bag.common.enums.BusinessProcessCommand
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.bag.payments.models.RegularPayeeModel
import uk.co.zaldarix.mobile.bag.payments.models.SinglePayeeModel
import uk.co.zaldarix.mobile.bag.payments.models.ViewAndMaintainPayeeDetails
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * Routes here sit under Payments/PayeesSca. PaymentsApi has a softRejectCancelRegular under
 * Payments/PaymentsSca, so the interface decides which route is hit.
 */
interface PayeesApi {

    /**
     * Takes a BusinessProcessCommand action rather than the transactionId and Boolean pair used by
     * softRejectAmendSingleReference.
     */
    @o("Payments/PayeesSca/SoftRejectCancelRegular")
    @e
    suspend fun softRejectCancelRegular(@c_2("action") action: BusinessProcessCommand):
            GatewayResponse<PaymentResult>

    @o("Payments/PayeesSca/SoftRejectAmendSingleReference")
    @e
    suspend fun softRejectAmendSingleReference(
        @c_2("transactionId") transactionId: String,
        @c_2("userResponse") userResponse: Boolean
    ): GatewayResponse<Any>

    /**
     * Detail reads and cancels are keyed by accountIndex plus payeeId, with separate routes for
     * single and regular mandates.
     */
    @o("Payments/PayeesSca/GetSinglePayeeDetails")
    @e
    suspend fun getSinglePayeeDetails(
        @c_2("accountIndex") accountIndex: Int,
        @c_2("payeeId") payeeId: String
    ): GatewayResponse<SinglePayeeModel>

    @o("Payments/PayeesSca/CancelSingleMandate")
    @e
    suspend fun cancelSingleMandate(
        @c_2("accountIndex") accountIndex: Int,
        @c_2("payeeId") payeeId: String
    ): GatewayResponse<PaymentResult>

    /**
     * The listing needs a transactionId as well as the account index.
     */
    @o("Payments/PayeesSca/GetSinglePayees")
    @e
    suspend fun getSinglePayees(
        @c_2("transactionId") transactionId: String,
        @c_2("accountIndex") accountIndex: Int
    ): GatewayResponse<List<SinglePayeeModel>>

    @o("Payments/PayeesSca/GetRegularPayeeDetails")
    @e
    suspend fun getRegularPayeeDetails(
        @c_2("accountIndex") accountIndex: Int,
        @c_2("payeeId") payeeId: String
    ): GatewayResponse<RegularPayeeModel>

    @o("Payments/PayeesSca/CancelRegularMandate")
    @e
    suspend fun cancelRegularMandate(
        @c_2("accountIndex") accountIndex: Int,
        @c_2("payeeId") payeeId: String
    ): GatewayResponse<PaymentResult>

    @o("Payments/PayeesSca/SoftRejectCancelSingle")
    @e
    suspend fun softRejectCancelSingle(@c_2("action") action: BusinessProcessCommand):
            GatewayResponse<PaymentResult>

    /**
     * Needs only the account index, with no transactionId, unlike getSinglePayees.
     */
    @o("Payments/PayeesSca/GetAllMandates")
    @e
    suspend fun getAllMandates(@c_2("accountIndex") accountIndex: Int): GatewayResponse<ViewAndMaintainPayeeDetails>

}
