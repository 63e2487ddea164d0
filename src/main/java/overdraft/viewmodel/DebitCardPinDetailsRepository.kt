/*
 * Wraps one GraphAccountRepository lookup, keyed by account number, tokenised card number and
 * CardDataType action, so callers get a DataState rather than a thrown exception.
 */
package overdraft.viewmodel

import app.account.ui.DebitCardIdemiaTokenModel
import app.result.DataState
import app.result.toError
import app.auth2.toResult
import logging.Logger
import pp.CardDataType
import app.graph2.GraphAccountRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DebitCardPinDetailsRepository @Inject constructor(
    val viewDebitCardPinDetailsGraphApi: GraphAccountRepository,
) {

    suspend fun fetchPinDetails(accNumber: String, tokenisedDebitCardNumber: String, action: CardDataType): DataState<DebitCardIdemiaTokenModel> {
        return try {
            viewDebitCardPinDetailsGraphApi.lookupAccount(accNumber = accNumber, tokenisedDebitCardNumber = tokenisedDebitCardNumber, action = action).toResult()
        }
        catch (e: Exception) {
            // Exceptions from the lookup or from toResult are logged and returned through toError
            // instead of propagating.
            Logger.d(e)
            e.toError()
        }
    }
}
