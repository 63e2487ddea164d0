/*
 * Checks whether one account may receive regular payments from another by searching the source
 * account's transfer settings.
 */
package payments2

import app.result.DataState
import app.result.code
import javax.inject.Inject

class TransferDestinationChecker @Inject constructor(
    private val getTransferSettingsForSource: GetTransferSettingsUseCase
) {
    suspend fun isValidTransferDestination(
        fromAccountIndex: Int,
        toAccountIndex: Int
    ): DataState<Boolean> {
        val settingsResult =
            getTransferSettingsForSource.getTransferSettingsForAccount(fromAccountIndex)
        return if (settingsResult is DataState.Success) {
            // True only if some target limit matches the destination index and is flagged valid;
            // null settings or limits give false.
            val isValid = settingsResult.data?.targetAccountsLimits
                ?.any {
                    it.accountIndex == toAccountIndex &&
                            it.validDestinationAccountForRegularPayment == true
                } ?: false
            DataState.Success(isValid)
        } else {
            // A failed lookup keeps its error code, or uses "M011" when it has none.
            DataState.Error(code = settingsResult.code() ?: "M011")
        }
    }
}
