/*
 * Tracks the journey type in progress and saves it as a quick action built from the current
 * payment details. Set journey before calling saveQuickActionJourney, because the saved type is
 * read from it at save time. resetJourney puts it back to NONE.
 */
package overdraft.viewmodel

import javax.inject.Inject
import javax.inject.Singleton
import payments.sca.PaymentDetailsHolder
import app.quickactions.JourneyType
import app.quickactions.QuickActionDomainModel
import uk.co.zaldarix.mobile.data.PreferenceStorage
import java.time.LocalDateTime

@Singleton
class QuickActionsTracker @Inject constructor(
    private val paymentDetailsRepository: PaymentDetailsHolder,
    private val preferenceStorage: PreferenceStorage
) {

    fun resetJourney() {
        journey = JourneyType.NONE
    }

    /**
     * Starts as NONE, so a save made before it is set stores NONE as the type.
     */
    var journey: JourneyType = JourneyType.NONE

    suspend fun saveQuickActionJourney(destinationDesc: String) {
        // getDetails may give null; then every payment-derived field is null and isLinked is
        // false, while id, lastUsed and description are still filled.
        paymentDetailsRepository.getDetails().let {
            // The id is the current epoch time in milliseconds as a decimal string.
            preferenceStorage.saveQuickAction(
                QuickActionDomainModel(
                    id = System.currentTimeMillis().toString(),
                    lastUsed = LocalDateTime.now(),
                    type = journey,
                    sourceAccountNumber = it?.sourceAccount?.accountNumber,
                    destinationAccountNumber = it?.destinationAccount?.accountNumber,
                    isLinked = it?.linkedAccountDetails != null,
                    payeeReference = it?.editedReference,
                    description = destinationDesc,
                    amount = it?.amount
                )
            )
        }
    }
}
