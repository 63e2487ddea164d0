package app.usecases

import app.account.ui.DamagedCardsResponse
import app.auth2.toResult
import logging.Logger
import pp.PinPreference
import app.result.DataState
import app.result.toError
import graph.AccountGraphSource
import javax.inject.Inject

class DamagedCardsUseCase @Inject constructor(
    private val damagedCardsGraphApi: AccountGraphSource
) {
    /**
     * Fetches the damaged card details; errors are logged and returned as an error state.
     */
    suspend fun getDamagedCards(
        accountNumber: String?,
        tokenisedDebitCardNumber: String?,
        pinPreference: PinPreference
    ): DataState<DamagedCardsResponse?> {

        // Both identifiers are required; the pin preference is passed through unchanged.
        if (accountNumber == null || tokenisedDebitCardNumber == null) {
            return DataState.Error()
        }

        return try {
            val response = damagedCardsGraphApi.fetchCardPinPreference(
                accountNumber,
                tokenisedDebitCardNumber,
                pinPreference
            ).toResult()

            // Response of type DataState<DamagedCardsResponse?>
            response

        } catch (exception: Exception) {
            // Exceptions from the fetch or from toResult are logged and converted, so callers
            // always get a DataState back.
            Logger.d(exception)
            exception.toError()
        }
    }
}
