package uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.amount.validation.EnterCreditCardAmountDirections
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.res.RadioButtonItem as RadioButtonOption
import app.result.DataState
import app.theme.StringValue
import app.ui.error.ErrorMessageModel
import app.ui.error2.ErrorScreenContentFactory
import app.usecases.LatestCreditCardStatementUseCase
import app.util2.formatLongDateText
import app.util2.toGBPformat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payments.sca.PaymentDetailsHolder
import payments2.AmendPaymentAmountUseCase
import payments2.CreditCardStatementUseCase
import uk.co.zaldarix.mobile.bag.accounts.models.CreditCardModel
import kotlin.math.abs
import java.util.Locale
import javax.inject.Inject

/**
 * The amount step of a credit-card repayment. The card is the destination account already held by
 * PaymentDetailsHolder; its latest statement gives the minimum payment, the statement balance and
 * the current balance to choose from, and option 3 takes a typed amount. Without a statement only
 * the typed amount is offered.
 */
class EnterCreditCardAmountViewModel @Inject constructor(
    private val paymentDetailsHolder: PaymentDetailsHolder,
    private val getLatestStatement: LatestCreditCardStatementUseCase,
    private val submitStatement: CreditCardStatementUseCase,
    private val setAmount: AmendPaymentAmountUseCase,
    private val errorScreenContent: ErrorScreenContentFactory,
    private val navigator: Navigator2,
) : ViewModel() {

    sealed class ViewState {
        data object Loading : ViewState()
        data object NoInternet : ViewState()
        data class Error(val errorMessage: ErrorMessageModel, val isNoPaymentDue: Boolean) : ViewState()
        data class Content(
            val isCustomAmountOnly: Boolean,
            val selectedOptionIndex: Int?,
            val radioButtonOptions: List<RadioButtonOption>?,
            val amountLabel: String,
            val paymentDueDate: String,
            val amountValue: String,
            val amountHint: String,
            val isOverBalance: Boolean,
            val isNextEnabled: Boolean,
            val message: MessageModel?,
            val creditCardBalanceVersion: String,
        ) : ViewState()
    }

    private val mutableState = MutableStateFlow<ViewState>(ViewState.Loading)
    val uiState: StateFlow<ViewState> = mutableState.asStateFlow()

    /** The amounts behind options 0 to 2: minimum payment, statement balance, current balance. */
    private var optionAmounts: List<Double> = emptyList()
    private var currentBalance = 0.0

    init {
        load()
    }

    private fun load() {
        mutableState.value = ViewState.Loading
        val card = paymentDetailsHolder.getDetails()?.destinationAccount
        if (card == null) {
            showError(null)
            return
        }
        viewModelScope.launch {
            when (val result = getLatestStatement.getLatestCreditCardStatement(card.accountIndex)) {
                is DataState.Success -> showStatement(result.data)
                is DataState.Error -> if (result.code == NO_INTERNET) mutableState.value = ViewState.NoInternet else showError(result.code)
                else -> showError(null)
            }
        }
    }

    private fun showStatement(statement: CreditCardModel) {
        submitStatement.submitCreditCardStatement(statement)
        currentBalance = abs(statement.accountBalance ?: 0.0)
        if (currentBalance == 0.0) {
            mutableState.value = ViewState.Error(
                ErrorMessageModel(
                    title = StringValue.Literal("No payment due"),
                    description = StringValue.Literal("There's nothing to pay on this credit card at the moment."),
                    primaryButtonText = StringValue.Literal("Done"),
                    primaryButtonAction = ::onDoneButtonAction,
                ),
                isNoPaymentDue = true,
            )
            return
        }
        val customOnly = !statement.latestStatementAvailable
        optionAmounts = listOf(statement.statementMinimumPaymentAmount, statement.statementTotalBalanceAmount, currentBalance)
        mutableState.value = ViewState.Content(
            isCustomAmountOnly = customOnly,
            selectedOptionIndex = if (customOnly) CUSTOM_OPTION else null,
            radioButtonOptions = if (customOnly) null else listOf(
                RadioButtonOption("Minimum payment", optionAmounts[0].toGBPformat()),
                RadioButtonOption("Statement balance", optionAmounts[1].toGBPformat()),
                RadioButtonOption("Current balance", optionAmounts[2].toGBPformat()),
                RadioButtonOption("Other amount"),
            ),
            amountLabel = "Amount",
            paymentDueDate = statement.statementPaymentDueDate.formatLongDateText().orEmpty(),
            amountValue = "",
            amountHint = "Current balance ${currentBalance.toGBPformat()}",
            isOverBalance = false,
            isNextEnabled = false,
            message = null,
            creditCardBalanceVersion = if (customOnly) "currentbalance" else "statement",
        )
    }

    private fun showError(code: String?) {
        mutableState.value = ViewState.Error(
            errorScreenContent(code, ::onCancelPaymentAction, ::onDoneButtonAction, ::onTryAgainAction, ::onCheckServiceStatusClick),
            isNoPaymentDue = false,
        )
    }

    private fun updateContent(change: (ViewState.Content) -> ViewState.Content) {
        mutableState.update { state -> if (state is ViewState.Content) change(state) else state }
    }

    /** The amount that Next would pay: the chosen option's, or the typed one for option 3. */
    private fun ViewState.Content.chosenAmount(): Double? = when (val index = selectedOptionIndex) {
        null -> null
        CUSTOM_OPTION -> amountValue.replace(",", "").replace("£", "").toDoubleOrNull()
        else -> optionAmounts.getOrNull(index)
    }

    private fun ViewState.Content.validated(): ViewState.Content {
        val amount = chosenAmount()
        val overBalance = amount != null && amount > currentBalance
        return copy(isOverBalance = overBalance, isNextEnabled = amount != null && amount > 0 && !overBalance)
    }

    fun onSelectRadioButtonOption(index: Int) = updateContent { it.copy(selectedOptionIndex = index).validated() }

    fun updateCustomAmount(text: String) = updateContent { it.copy(amountValue = text).validated() }

    /** Shows a typed amount with two decimals once the field loses focus. */
    fun onFormatCustomAmount() = updateContent { state ->
        val amount = state.amountValue.replace(",", "").replace("£", "").toDoubleOrNull()
        if (amount == null) state else state.copy(amountValue = "%.2f".format(Locale.ROOT, amount)).validated()
    }

    fun onNextButtonClickAction() {
        val state = mutableState.value as? ViewState.Content ?: return
        val amount = state.chosenAmount() ?: return
        if (!state.validated().isNextEnabled) return
        setAmount.amendAmount(amount)
        navigator.navigateToDirections(EnterCreditCardAmountDirections.toPaymentReviewDetails())
    }

    /** Asks before leaving the payment. */
    fun onCancelAction() = updateContent {
        it.copy(
            message = MessageModel(
                title = "Cancel payment",
                body = "Are you sure you want to cancel this payment?",
                primaryButtonText = "Yes, cancel",
                primaryButtonAction = ::onCancelPaymentAction,
                secondaryButtonText = "No",
                secondaryButtonAction = ::dismissDialog,
                dismissDialog = ::dismissDialog,
                messageType = MessageType2.InformationType,
            )
        )
    }

    fun dismissDialog() = updateContent { it.copy(message = null) }

    fun onCancelPaymentAction() {
        dismissDialog()
        paymentDetailsHolder.clear()
        navigator.navigateToPaymentHub()
    }

    fun onDoneButtonAction() {
        navigator.navigateToPaymentHub()
    }

    fun onTryAgainAction() = load()

    fun onCheckServiceStatusClick() {
        navigator.openUrl(SERVICE_STATUS_URL)
    }

    private companion object {
        const val CUSTOM_OPTION = 3
        const val NO_INTERNET = "M009"
        const val SERVICE_STATUS_URL = "https://www.bank.example/ways-to-bank/service-status"
    }
}
