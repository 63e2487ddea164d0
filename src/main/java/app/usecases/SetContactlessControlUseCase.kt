/*
 * Sends a decline-all flag and a decline threshold amount for one tpan through the contactless API
 * and returns the outcome as a DataState. A null tpan returns an error with no call, and any
 * exception is logged and converted into an error.
 */
package app.usecases

import app.account.ui.TransactionControlModel
import app.auth2.toResult
import app.welvemex.ContactlessApi
import app.result.DataState
import app.result.toError
import logging.Logger
import money.Amount
import javax.inject.Inject

class SetContactlessControlUseCase @Inject constructor(private val contactlessControlGraphApi: ContactlessApi) {

    suspend fun updateContactlessControl(
        tpan: String?,
        declineAll: Boolean,
        declineThreshold: Amount<Double>
    ): DataState<TransactionControlModel> = if (tpan == null) {
        DataState.Error()
    } else {
        try {
            contactlessControlGraphApi.getContactlessDeclineStatus(tpan, declineAll, declineThreshold).toResult()
        } catch (exception: Exception) {
            Logger.d(exception)
            exception.toError()
        }
    }
}
