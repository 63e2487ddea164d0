package overdraft.viewmodel

import payments.sca.PaymentDetailsHolder
import app.quickactions.JourneyType
import app.quickactions.QuickActionDomainModel
import uk.co.zaldarix.mobile.data.PreferenceStorage
import java.time.LocalDateTime

class QuickActionsTracker(
    private val paymentDetailsRepository: PaymentDetailsHolder,
    private val preferenceStorage: PreferenceStorage
) {

    /**
     * Without a reset, the next save would be tagged with the previous journey's type.
     */
    fun resetJourney() {
        journey = JourneyType.NONE
    }

    var journey: JourneyType = JourneyType.NONE

    suspend fun saveQuickActionJourney(destinationDesc: String) {
        // With no stored details, account numbers, reference and amount are saved as null and
        // isOneTimePayment as false.
        paymentDetailsRepository.getDetails().let {
            preferenceStorage.saveQuickAction(
                QuickActionDomainModel(
                    time = System.currentTimeMillis().toString(),
                    date = LocalDateTime.now(),
                    type = journey,
                    sourceAccount = it?.sourceAccount?.accountNumber,
                    destinationAccount = it?.destinationAccount?.accountNumber,
                    isOneTimePayment = it?.linkedAccountDetails != null,
                    beneficiaryName = it?.editedReference,
                    destinationDesc = destinationDesc,
                    amount = it?.amount
                )
            )
        }
    }
}
