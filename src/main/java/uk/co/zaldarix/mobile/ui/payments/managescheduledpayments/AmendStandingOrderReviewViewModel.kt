/*
 * Drives the review step of amending a standing order: on creation it fetches the pending
 * amendment and maps it into a list of payment details, exposed through a read-only state flow. A
 * discard dialog lives in the same state as a MessageModel, and its buttons either clear it or
 * clear it and go back to the regular payment details screen.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import payment.ScheduledPaymentDetails
import payments2.GetAmendStandingOrderUseCase
import app.amend.standingorder.AmendStandingOrderMapper
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class AmendStandingOrderReviewViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val getAmendStandingOrder: GetAmendStandingOrderUseCase,
    private val reviewPaymentMapper: AmendStandingOrderMapper
) : BaseViewModel() {

    data class UiState(
        val reviewPaymentDetails: List<ScheduledPaymentDetails>? = null,
        val messageModel: MessageModel? = null
    )

    /**
     * State starts with null details and no dialog, and stays that way until
     * loadReviewPaymentDetails finds an amendment.
     */
    private val mutableState = MutableStateFlow(UiState())
    val state = mutableState.asStateFlow()

    init {
        loadReviewPaymentDetails()
    }

    private fun dismissDialog() {
        // A null messageModel is what hides the dialog, and the loaded details are kept.
        mutableState.update { it.copy(messageModel = null) }
    }

    fun navigateToPaymentInfoScreen() {
        dismissDialog()
        // With inclusive set to false, the details screen stays on the stack and becomes the
        // visible screen.
        navigator.popBackStackTo(R.id.regularPaymentDetailsScreen, inclusive = false)
    }

    fun navigateBack() {
        navigator.popBackStack3()
    }

    fun showDiscardDialog() {
        mutableState.update {
            it.copy(
                messageModel = MessageModel(
                    title = "Are you sure you want to discard your changes?",
                    primaryButtonText = "Keep editing",
                    primaryButtonAction = ::dismissDialog,
                    secondaryButtonText = "Discard changes",
                    secondaryButtonAction = ::navigateToPaymentInfoScreen,
                    dismissDialog = ::dismissDialog,
                    messageType = MessageType2.InformationType
                )
            )
        }
    }

    fun navigateToSubmitAmendStandingOrder() {
        navigator.navigateToDirections(R.id.action_amendStandingOrderReviewScreen_to_submitAmendStandingOrderScreen)
    }

    fun loadReviewPaymentDetails() {
        // When the use case returns null, nothing is written, so the details keep their previous
        // value.
        getAmendStandingOrder.getAmendStandingOrder()?.let { amendStandingOrder ->
            mutableState.value = mutableState.value.copy(reviewPaymentDetails = reviewPaymentMapper(amendStandingOrder))
        }
    }
}
