/*
 * Drives a screen where the user enters a new, higher credit limit, checks it against cached
 * eligibility figures, and then either moves on or shows an error. All screen state lives in one
 * MutableStateFlow that is changed only through copying updates. The public uiState prefills the
 * amount and the step hint when collection starts. onAmountChanged filters input, and onContinue
 * validates it, then stores the limit and navigates. Dialog and error models carry callbacks into
 * this class that either dismiss the dialog or leave the whole amend-credit-limit graph.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.usecases.GetIncreaseCreditLimitDetailsUseCase
import app.usecases.CreditLimitEligibilityGetter
import app.usecases.CreditLimitUpdater
import app.ui.error.ErrorMessageModel
import payment.details.CantMakePaymentsErrorFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import app.message.ui.MessageModel
import message.MessageType
import app.nav.creditlimit.EnterLimitNavigation
import navigation.Navigator
import app.util2.formatCurrency
import app.util2.stateInWithInitial
import javax.inject.Inject

class EnterDesiredCreditLimitViewModel @Inject constructor(
    private val getIncreaseCreditLimitEligibilityCache: CreditLimitEligibilityGetter,
    private val getIncreaseCreditLimitDetails: GetIncreaseCreditLimitDetailsUseCase,
    private val setRequestedCreditLimit: CreditLimitUpdater,
    private val technicalErrorMapper: CantMakePaymentsErrorFactory,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * amount holds the raw digit string as typed, while modulusAmount holds the already formatted
     * step that the screen shows.
     */
    data class UiState(
        val amount: String = "",
        val amountError: String? = null,
        val modulusAmount: String = "",
        val enableContinueButton: Boolean = false,
        val messageModel: MessageModel? = null,
        val errorMessageModel: ErrorMessageModel? = null,
    )

    private val mutableState = MutableStateFlow(UiState())

    // The amount is prefilled once the state starts being collected.
    val uiState: StateFlow<UiState> = mutableState.onStart { populateAmount() }
            .stateInWithInitial(viewModelScope, UiState())

    private fun closeAmendCreditLimitJourney() {
        // Passing true also pops the graph itself, so the user leaves the whole journey rather
        // than returning to its first screen.
        navigator.popBackStackTo(R.id.amend_credit_limit_navigation_graph, true)
    }

    private fun dismissDialog(){
        mutableState.update { it.copy(messageModel = null) }
    }

    fun showExitWarning() {
        mutableState.update {
            it.copy(
                messageModel = MessageModel(
                    body = "If you exit the application now, your progress won't be saved and you will need to start again.",
                    primaryButtonText = "Exit without saving",
                    primaryButtonAction = ::closeAmendCreditLimitJourney,
                    secondaryButtonText = "Keep editing",
                    secondaryButtonAction = ::dismissDialog,
                    dismissDialog = ::dismissDialog,
                    messageType = MessageType.InformationType,
                ),
            )
        }
    }

    fun onCheckServiceStatusAction() {
        navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
    }

    fun onContinue() {
        // With no cached eligibility, pressing Continue does nothing: no error is shown and
        // nothing is navigated.
        val eligibilityDetails = getIncreaseCreditLimitEligibilityCache.getEligibility() ?: return
        // A blank or unparsable amount becomes 0.0, which the first check rejects whenever the
        // current limit is zero or more.
        val enteredAmount = mutableState.value.amount.toDoubleOrNull() ?: 0.0
        // Only the first failing check is reported. For example, with current 1000, maximum 5000
        // and step 250: 1000 fails the first check, 6000 the second, 1100 the third (1100 % 250 =
        // 100), and 1500 passes.
        val error = when {
            enteredAmount <= eligibilityDetails.currentCreditLimit -> {
                "This amount must be more than your current limit of " +
                        "${eligibilityDetails.currentCreditLimit.formatCurrency(true)}."
            }

            enteredAmount > eligibilityDetails.maximumLimitForIncrease -> {
                "You can only apply for a credit limit up to " +
                        "${eligibilityDetails.maximumLimitForIncrease.formatCurrency(true)}."
            }

            enteredAmount % eligibilityDetails.modulusAmount != 0.0 -> {
                "Enter an amount in multiples of ${eligibilityDetails.modulusAmount.formatCurrency(true)}."
            }

            else -> null
        }

        // The error is written even when it is null, so a message left from an earlier attempt is
        // cleared.
        mutableState.update { it.copy(amountError = error) }

        if (error == null) {
            setRequestedCreditLimit.setRequestedLimit(enteredAmount)
            navigator.navigateTo(EnterLimitNavigation.enterLimitNavigation())
        }
    }

    fun onAmountChanged(amount: String) {
        // Text with any non-digit character, such as a decimal point, is ignored and the previous
        // amount is kept. An empty string passes this check, so clearing the field disables
        // Continue.
        if (TextUtils.isDigitsOnly(amount)) {
            mutableState.update { it.copy(amount = amount, enableContinueButton = amount.isNotBlank()) }
        }
    }

    private fun populateAmount() {
        // A previously requested limit is truncated to a whole number so that it fits the
        // digits-only field.
        val enteredAmount: String? = getIncreaseCreditLimitDetails.createAmendCreditLimitProcess()
            .requestedCreditLimit?.toInt()?.toString()
        getIncreaseCreditLimitEligibilityCache.getEligibility()?.let { eligibilityDetails ->
            mutableState.update {
                it.copy(
                    amount = enteredAmount ?: "",
                    modulusAmount = eligibilityDetails.modulusAmount.formatCurrency(true),
                    enableContinueButton = !enteredAmount.isNullOrBlank(),
                )
            }
        } ?: run {
            // With no eligibility, a technical error is shown instead, and its two actions close
            // the journey or open the service-status page.
            mutableState.update {
                it.copy(
                    errorMessageModel = technicalErrorMapper.createCantMakePaymentsModel(
                        ::closeAmendCreditLimitJourney,
                        ::onCheckServiceStatusAction,
                    ),
                )
            }
        }
    }
}
