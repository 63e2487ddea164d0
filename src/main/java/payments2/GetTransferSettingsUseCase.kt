/*
 * Finds the transfer settings for one source account by scanning the repository's settings list
 * and returning the first entry whose source account index matches, or an error state otherwise.
 */
package payments2

import app.result.DataState
import app.result.code
import app.result.data
import app.result.succeeded
import payments.sca.PaymentsTransferSettingsRepository
import uk.co.zaldarix.mobile.bag.payments.models.PaymentsTransferSettingsModel
import javax.inject.Inject

class GetTransferSettingsUseCase @Inject constructor(
    private val transferSettingsRepo: PaymentsTransferSettingsRepository

                                ) {
    suspend fun getTransferSettingsForAccount(
        accountIndex: Int
                                             ): DataState<PaymentsTransferSettingsModel?> {


        val transferSettingsDataState = transferSettingsRepo.fetchSettings(forceRefresh = false)

        return if (transferSettingsDataState.succeeded) {
            val transferSettings = transferSettingsDataState.data()

            transferSettings?.forEach { settingsModel ->

                if (settingsModel.sourceAccountIndex == accountIndex) {
                    // This return exits the whole method on the first match, so any later entries
                    // for the same account are ignored.
                    return DataState.Success(settingsModel)
                }

            }
            // A null list and a list with no matching entry both give M011, so a Success holding
            // null is never produced here despite the nullable type.
            DataState.Error("M011")

        } else {
            DataState.Error(transferSettingsDataState.code() ?: "M011")
        }

    }
}
