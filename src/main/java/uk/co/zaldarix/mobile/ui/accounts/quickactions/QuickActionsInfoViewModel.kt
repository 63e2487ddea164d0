/*
 * Backs the information screen for the current quick-action journey and handles its main button.
 * The journey type comes from QuickActionSource and is read twice: once when uiState starts, to
 * pick the content, and again on each button click, to pick where to navigate. Six journeys map to
 * fixed Success states built below. NONE maps to an Error model whose done and service-status
 * callbacks point back into this class. Screens collect uiState and call onQuickActionClick; the
 * other handlers are reached only through the error model.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.compose.runtime.Immutable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import payment.details.CantMakePaymentsErrorFactory
import app.ui.error.ErrorMessageModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import ui.quickactions.QuickActionsDirections
import app.navigation2.Navigator2
import app.quickactions.JourneyType
import app.payments.linkedaccount.QuickActionSource

@HiltViewModel
internal class QuickActionsInfoViewModel @Inject constructor(
    private val getQuickActionJourneyUseCase: QuickActionSource,
    private val technicalErrorMapper: CantMakePaymentsErrorFactory,
    private val navigator: Navigator2
) : ViewModel() {

    /**
     * Holds InitialState until onStart in uiState replaces it with the resolved journey state.
     */
    private val state = MutableStateFlow<ViewState>(ViewState.InitialState)

    /**
     * The three states the screen can render: not yet resolved, resolved content, or the
     * can't-make-payments error.
     */
    sealed class ViewState {
        data object InitialState : ViewState()
        data class Success(
            val info: QuickActionInfo
        ) : ViewState()

        data class Error(
            val errorMessageModel: ErrorMessageModel
        ) : ViewState()
    }


    @Immutable
    data class QuickActionInfo(
        val icon: Int,
        val tile: String,
        val steps: List<String>,
        val description: String?,
        val buttonText: String = "Get started"
    )

    // move money
    private val moveMoneyState = ViewState.Success(
        QuickActionInfo(
            icon = R.drawable.illustration_transfer_money,
            tile = "Move money between your accounts instantly",
            steps = listOf(
                "Choose the account to transfer from",
                "Choose the account to transfer to",
                "Enter the amount",
                "Confirm and you're done"
            ),
            description = "You can then move a fixed amount quickly from the home screen."
        )
    )

    // pay someone fixed amount
    private val payFixedAmountState = ViewState.Success(
        QuickActionInfo(
            icon = R.drawable.ic_card_flex_account_gambling,
            tile = "Pay a payee a fixed amount",
            steps = listOf(
                "Choose the account to pay from",
                "Choose the payee",
                "Enter the amount",
                "Confirm and you're done"
            ),
            description = "You can then pay that payee a fixed amount quickly from the home screen."
        )
    )

    // pay someone custom amount
    private val payCustomAmountState = ViewState.Success(
        QuickActionInfo(
            icon = R.drawable.ic_card_flex_account_gambling,
            tile = "Pay a payee a custom amount",
            steps = listOf(
                "Choose the account to pay from",
                "Choose the payee",
                "Confirm and you're done"
            ),
            description = "You can now pay this payee a custom amount quickly from the home screen."
        )
    )

    // view statements or documents
    private val documentsState = ViewState.Success(
        QuickActionInfo(
            icon = R.drawable.illustration_documents_quick_action,
            tile = "View documents and statements",
            steps = listOf(
                "Click ‘Create quick action’",
                "You can then access documents and statements quickly from the home screen"
            ),
            description = null,
            buttonText = "Create quick action"
        )
    )


    // view scheduled payments
    private val scheduledPaymentsState = ViewState.Success(
        QuickActionInfo(
            icon = R.drawable.illustration_calendar,
            tile = "View scheduled payments",
            steps = listOf(
                "Click ‘Create quick action’",
                "You can then see scheduled payments quickly from the home screen."
            ),
            description = null,
            buttonText = "Create quick action"
        )
    )

    // pay credit card balance
    private val creditCardState = ViewState.Success(
        QuickActionInfo(
            icon = R.drawable.ic_card_flex_account_gambling,
            tile = "Pay credit card balance",
            steps = listOf(
                "Choose the account to pay from",
                "Confirm and you're done",
            ),
            description = "You can now pay your credit card quickly from the home screen"
        )
    )

    /**
     * With Eagerly sharing, collection starts when the ViewModel is created, so onStart resolves
     * the journey once at that point. The fixed Success values are declared above this property so
     * they are already initialised when onStart reads them.
     */
    val uiState: StateFlow<ViewState> = state.onStart {
        // Writing to the upstream flow inside onStart makes stateIn emit the resolved state after
        // the InitialState seed.
        state.value = resolveCurrentState()
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = state.value
    )

    /**
     * Turns the current journey type into screen content. For example, PAY_SOMEONE_CUSTOM_AMOUNT
     * returns payCustomAmountState, whose three steps leave out the amount entry.
     */
    private fun resolveCurrentState(): ViewState {
        // The when has no else branch, so a new JourneyType constant must be added here and in
        // onQuickActionClick.
        return when (getQuickActionJourneyUseCase.getQuickActions()) {
            JourneyType.MOVE_MONEY -> moveMoneyState
            JourneyType.PAY_SOMEONE_FIXED_AMOUNT -> payFixedAmountState
            JourneyType.PAY_SOMEONE_CUSTOM_AMOUNT -> payCustomAmountState
            JourneyType.VIEW_SCHEDULED_PAYMENTS -> scheduledPaymentsState
            JourneyType.VIEW_DOCUMENTS_AND_STATEMENTS -> documentsState
            JourneyType.PAY_CREDIT_CARD -> creditCardState
            // A new Error is built on each call; its callbacks capture this ViewModel's navigator.
            JourneyType.NONE -> ViewState.Error(technicalErrorMapper.createCantMakePaymentsModel(
                doneAction = { onDoneAction() },
                serviceAvailabilityAction = { onCheckServiceStatusClick() }
            ))
        }
    }

    /**
     * Wired as the error model's service-availability action, so it only runs from the NONE error
     * state.
     */
    private fun onCheckServiceStatusClick() {
        navigator.openUrl(url = "https://www.bank.example/ways-to-bank/service-status")
    }

    private fun onDoneAction() {
        // Inclusive pop removes the quick-actions graph itself, leaving the whole flow rather than
        // just this screen.
        navigator.popBackStackTo(R.id.quick_actions_nav_graph, inclusive = true)
    }

    /**
     * Reads the journey type again rather than reusing the resolved state, so navigation follows
     * the source's value at click time.
     */
    fun onQuickActionClick() {
        when (getQuickActionJourneyUseCase.getQuickActions()) {
            JourneyType.MOVE_MONEY -> {
                navigator.navigateTo(QuickActionsDirections.actionQuickActionsInfoScreenToChooseAccountScreen())
            }
            JourneyType.VIEW_SCHEDULED_PAYMENTS,
            JourneyType.VIEW_DOCUMENTS_AND_STATEMENTS -> {
                // Both view-only journeys go straight to processing, matching steps that need no
                // further input.
                navigator.navigateToAction(idAction = R.id.action_quickActionsInfoScreen_to_quickActionProcessingScreen)
            }
            // These journeys have no navigation from this button; clicking does nothing.
            JourneyType.PAY_SOMEONE_FIXED_AMOUNT,
            JourneyType.PAY_SOMEONE_CUSTOM_AMOUNT,
            JourneyType.PAY_CREDIT_CARD,
            JourneyType.NONE -> {}
        }
    }
}
