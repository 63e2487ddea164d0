/*
 * Fetches every mandate for one account and merges its single and regular payees into one list of
 * SingleAndRegularPayeeModel, sorted by reference. Both payee kinds are copied field by field into
 * the same shape. A thrown exception is logged and turned into an error state by toError. Any
 * non-success state is returned unchanged.
 */
package payments2

import app.api.toResult
import logging.Logger
import app.payments.api.PayeesApi
import app.payments.models.SingleAndRegularPayeeModel
import app.result.DataState
import app.result.toError
import javax.inject.Inject

class GetPayeeListUseCase @Inject constructor(private val payeesScaApi: PayeesApi) {

    suspend fun loadPayees(accountIndex: Int): DataState<List<SingleAndRegularPayeeModel>> {
        val result = try {
            payeesScaApi.getAllMandates(accountIndex).toResult()
        } catch (exception: Exception) {
            Logger.instance.logException(exception)
            exception.toError()
        }

        // Only Success is rebuilt. Error, Loading and Challenge pass through as they came.
        return when (result) {
            is DataState.Success -> {
                // A null payee list adds nothing. For example, single references "B" and null plus
                // regular reference "A" give [B, null, A], which sorts to [null, A, B].
                DataState.Success(((result.data.singlePayees?.map { payee ->
                    SingleAndRegularPayeeModel(
                        payeeId = payee.id,
                        payeeName = payee.name,
                        accountNumber = payee.accountNumber,
                        reference = payee.referenceNumber,
                        payeeType = payee.payeeType,
                        sortCode = payee.sortCode,
                        description = payee.description
                    )
                } ?: emptyList()) + (result.data.regularPayees?.map { payee ->
                    SingleAndRegularPayeeModel(
                        payeeId = payee.payeeId,
                        payeeName = payee.payeeName,
                        accountNumber = payee.accountNumber,
                        reference = payee.reference,
                        payeeType = payee.payeeType,
                        sortCode = payee.sortCode,
                        description = payee.description
                    )
                } ?: emptyList())).sortedWith(PayeeComparator()))
            }
            is DataState.Error -> result
            is DataState.Loading -> result
            is DataState.Challenge -> result
        }
    }

    /**
     * compareValues puts a null reference before any non-null one. sortedWith is stable, so payees
     * with equal references keep single-before-regular order.
     */
    private class PayeeComparator : Comparator<SingleAndRegularPayeeModel> {
        override fun compare(a: SingleAndRegularPayeeModel?, b: SingleAndRegularPayeeModel?): Int {
            return compareValues(a?.reference, b?.reference)
        }
    }
}
