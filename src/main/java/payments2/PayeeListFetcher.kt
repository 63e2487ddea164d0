/*
 * Fetches the single payees for an account under a fresh transaction id, and returns them sorted
 * by name, together with that id.
 */
package payments2

import app.api.toResult
import app.payments.api.PayeesApi
import app.payments.models.SinglePayees
import app.result.DataState
import app.result.toError
import app.util3.CryptoUtils
import logging.Logger
import uk.co.zaldarix.mobile.bag.payments.models.SinglePayeeModel
import javax.inject.Inject

class PayeeListFetcher @Inject constructor(private val payeesScaApi: PayeesApi) {
    suspend fun fetchSortedPayees(accountIndex: Int): DataState<SinglePayees> {
        // The same id is sent with the request and stored in the returned SinglePayees, so both
        // refer to one transaction.
        val transactionId = CryptoUtils.generateUuid()
        val result: DataState<Any?> = try {
            val response = payeesScaApi.getSinglePayees(transactionId, accountIndex)
            response.toResult()
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }

        // Only a success is reshaped; its data is expected to be a list of single payee models.
        return when (result) {
            is DataState.Success -> {
                val payeeList = result.data as List<SinglePayeeModel>
                val sortedPayees = SinglePayees(payeeList.sortedWith(PayeeNameComparator()), transactionId)
                DataState.Success(sortedPayees)
            }
            else -> {
                // Non-success states are passed on unchanged
                result as DataState<SinglePayees>
            }
        }
    }
    private class PayeeNameComparator : Comparator<SinglePayeeModel> {
        /**
         * Names are compared by their natural order through compareValues, so for strings the sort
         * is case-sensitive, e.g. "Zed" sorts before "adam".
         */
        override fun compare(p1: SinglePayeeModel, p2: SinglePayeeModel) = compareValues(p1.name, p2.name)
    }
}
