/*
 * Picks the amount range for a source account from its transfer settings. The journey type decides
 * which range field is returned.
 */
package payments2

import app.result.DataState
import app.result.code
import javax.inject.Inject
import uk.co.zaldarix.mobile.bag.payments.entities.AmountRange
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney

class TransferRangeUseCase @Inject constructor(
    private val getTransferSettingsForSourceUseCase: GetTransferSettingsUseCase,
) {
    suspend fun getSourceAmountRange(journeyType: PaymentJourney, sourceIndex: Int): DataState<AmountRange?> {
        return when (val transferModelResult = getTransferSettingsForSourceUseCase.getTransferSettingsForAccount(sourceIndex)) {
            is DataState.Success -> {
                when (journeyType) {
                    // Both payee journeys use the payment range. For example, PayNewPayee yields
                    // sourcePaymentRange, which is null when the settings data is null.
                    PaymentJourney.PayExistingPayee, PaymentJourney.PayNewPayee ->
                        DataState.Success(transferModelResult.data?.sourcePaymentRange)
                    PaymentJourney.NominatedAccount ->
                        DataState.Success(transferModelResult.data?.sourceTransferRange)
                    else -> {
                        // Any other journey gets an error built with default arguments.
                        DataState.Error()
                    }
                }
            }
            else -> DataState.Error(code = transferModelResult.code() ?: "M011")
        }
    }
}
