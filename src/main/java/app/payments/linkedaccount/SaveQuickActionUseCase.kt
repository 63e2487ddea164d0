/*
 * Builds a short summary text for the journey stored on the quick-actions tracker and saves that
 * text back on the tracker, returning success or an error state. The journey must be set first, as
 * AddQuickActionUseCase does. With NONE, nothing is saved.
 */
package app.payments.linkedaccount

import javax.inject.Inject
import app.quickactions.JourneyType
import app.result.DataState
import logging.Logger
import overdraft.viewmodel.QuickActionsTracker
import payments2.PaymentDetailsUseCase

class SaveQuickActionUseCase @Inject constructor(
    private val quickActionRepository: QuickActionsTracker,
    private val getPaymentDetailsUseCase: PaymentDetailsUseCase,
) {
    suspend fun saveQuickAction(): DataState<Unit> {
        return try {
            val paymentDetails = getPaymentDetailsUseCase.getPaymentDetails()

            val quickActionSummary: String? = when (quickActionRepository.journey) {
                // Needs both an amount and a destination description: an amount that prints as 50
                // with the description Savings gives "50 to Savings". If either is missing, this
                // throws, and the catch below turns that into the M011 error.
                JourneyType.MOVE_MONEY -> paymentDetails?.amount?.let { amount ->
                    paymentDetails.destinationAccount?.accountDescription?.let { accountDescription ->
                        "$amount to $accountDescription"
                    } ?: throw IllegalArgumentException("Destination account is null")
                } ?: throw IllegalArgumentException("Amount is null")

                JourneyType.PAY_SOMEONE_FIXED_AMOUNT,
                JourneyType.PAY_SOMEONE_CUSTOM_AMOUNT -> {
                    "todo"
                }

                JourneyType.VIEW_SCHEDULED_PAYMENTS -> "Scheduled payments"
                JourneyType.VIEW_DOCUMENTS_AND_STATEMENTS -> "Documents / statements"
                JourneyType.PAY_CREDIT_CARD -> "Pay credit card"
                JourneyType.NONE -> null
            }

            // Only NONE yields null here, and it returns the same M011 code as a thrown failure,
            // so callers cannot tell the two cases apart.
            if (quickActionSummary == null) {
                DataState.Error("M011")
            } else {
                quickActionRepository.saveQuickActionJourney(quickActionSummary)
                DataState.Success(Unit)
            }
        } catch (e: Exception) {
            Logger.e(e, "Error saving quick action")
            DataState.Error("M011")
        }
    }
}
