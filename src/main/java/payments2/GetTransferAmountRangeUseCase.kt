/*
 * Narrows the amount allowed for a transfer to the overlap between the source account's own
 * transfer range and the limit set for the chosen target account. Transfer settings are fetched
 * once, for the source account only. A failed fetch comes back as an error carrying its code.
 */
package payments2

import app.result.DataState
import app.result.code
import uk.co.zaldarix.mobile.bag.payments.entities.AmountRange
import kotlin.math.max
import kotlin.math.min
import javax.inject.Inject

class GetTransferAmountRangeUseCase @Inject constructor(private val getTransferSettingsForSource: GetTransferSettingsUseCase) {

    /**
     * Retrieves the transfer range available for
     * the from and to accounts provided
     *
     */
    suspend fun getTransferRange(
        fromAccountIndex: Int,
        toAccountIndex: Int
    ): DataState<AmountRange> {
        val transferDataState = getTransferSettingsForSource.getTransferSettingsForAccount(
            accountIndex = fromAccountIndex
        )

        return if (transferDataState is DataState.Success) {
            val transferSettings = transferDataState.data
            // A missing settings object or source range falls back to 0..0, which caps the
            // result's maximum at no more than 0.
            val sourceTransferRange = transferSettings?.sourceTransferRange ?: AmountRange(minimum = 0.0, maximum = 0.0)

            // The last matching limit with a transfer range wins
            var targetAccountLimit = AmountRange(minimum = 0.0, maximum = 0.0)
            transferSettings?.targetAccountsLimits?.forEach {
                if (it.accountIndex == toAccountIndex) {
                    it.transferRange?.let { range -> targetAccountLimit = range }
                }
            }

            // Example: source 10..500 and target 1..200 give 10..200. With no matching target
            // limit, the result is max(10,0)..min(500,0), which is 10..0.
            DataState.Success(
                AmountRange(
                    minimum = max(sourceTransferRange.minimum, targetAccountLimit.minimum),
                    maximum = min(sourceTransferRange.maximum, targetAccountLimit.maximum)
                )
            )
        } else {
            // A failure state that has no code of its own is reported as M011.
            DataState.Error(transferDataState.code() ?: "M011")
        }
    }
}
