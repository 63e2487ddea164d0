/*
 * Fetches address-confirmation data for one account from the injected graph source as a DataState.
 * A null account number returns an error without any call, and any thrown exception is logged and
 * converted into an error result.
 */
package app.usecases

import app.account.ui.ContactPointAddressModel
import app.auth2.toResult
import app.result.DataState
import app.result.toError
import graph.AccountGraphSource
import logging.Logger
import javax.inject.Inject

class AddressConfirmationUseCase @Inject constructor(private val addressConfirmationGraphApi: AccountGraphSource) {

    suspend fun fetchAddressConfirmation(accountNumber: String?): DataState<ContactPointAddressModel> =
        if (accountNumber == null) {
            DataState.Error()
        } else {
            try {
                addressConfirmationGraphApi.fetchAccount(accountNumber).toResult()
            } catch (exception: Exception) {
                Logger.d(exception)
                exception.toError()
            }
        }
}
