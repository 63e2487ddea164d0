/*
 * Fetches contactless control details for a card from the injected ContactlessApi and turns the
 * call's result into a DataState through toResult.
 */
package app.usecases

import app.account.ui.TransactionControlModel
import app.auth2.toResult
import app.welvemex.ContactlessApi
import logging.Logger
import app.result.DataState
import app.result.toError
import javax.inject.Inject

class ContactlessControlUseCase @Inject constructor(
    private val contactlessControlGraphApi: ContactlessApi
) {
    /**
     * Fetches the contactless control details for the given card; errors are logged
     * and returned as an error state.
     */
    suspend fun fetchContactlessControl(
        tpan: String?,
        isFlexOne: Boolean
    ): DataState<TransactionControlModel> {

        // A null tpan gives an error state without calling the API.
        if (tpan == null) {
            return DataState.Error()
        }

        return try {
            val response = contactlessControlGraphApi.getContactlessDetails(
                tpan,
                isFlexOne
            ).toResult()

            response

        } catch (exception: Exception) {
            // Any Exception from the API call or from toResult is logged, then converted by
            // toError instead of being thrown.
            Logger.d(exception)
            exception.toError()
        }
    }
}
