/*
 * Drives the review step of a credit card balance transfer. It builds display strings from the
 * stored transfer details, submits the transfer, and maps the outcome to a screen state. All
 * screen state lives in one StateFlow of ReviewState that starts as an empty ReviewScreenState and
 * is filled by populateReviewState from init. submitBalanceTransfer moves it to LoadingState, then
 * either to SuccessState or through handleErrorCode to an error state or back navigation. The
 * discard dialog is a MessageModel held inside ReviewScreenState, so it can only be shown or
 * dismissed while that state is current.
 */
package uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.util2.formatCurrency
import cms.bundles.FeatureFlag
import app.util3.TextFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import message.MessageType
import navigation.Navigator
import app.result.code
import app.result.data
import app.result.succeeded
import app.support.CmsContentProvider
import app.support.FeatureFlagResolver
import app.usecases.BalanceTransferUseCase
import app.usecases.RefreshAccountsUseCase
import app.usecases.GetBalanceTransferUseCase
import uk.co.zaldarix.mobile.bag.accounts.models.RequestBalanceTransferResponseModel
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class BalanceTransferReviewViewModel @Inject constructor(
    private val cms: CmsContentProvider,
    private val getBalanceTransferDetails: GetBalanceTransferUseCase,
    private val requestCreditCardBalanceTransfer: BalanceTransferUseCase,
    private val refreshAccounts: RefreshAccountsUseCase,
    private val getFlag: FeatureFlagResolver,
    private val navigator: Navigator,
) : BaseViewModel() {

    /**
     * Each case overrides toString to give a short readable label. ErrorState and
     * ReviewScreenState still list their fields in that label.
     */
    sealed interface ReviewState {
        data object LoadingState : ReviewState {
            override fun toString(): String {
                return "Loading"
            }
        }

        data class ErrorState(val title: String, val subtitle: String) : ReviewState {
            override fun toString(): String {
                return "Error(title=$title, subtitle=$subtitle)"
            }
        }

        data object SuccessState : ReviewState {
            override fun toString(): String {
                return "Success"
            }
        }

        /**
         * Every field is a preformatted display string that defaults to empty. This lets the
         * screen render the initial state, or the state left when no transfer details are stored.
         * When messageModel is set, it is the dialog to show.
         */
        data class ReviewScreenState(
            val creditCardNumber: String = "",
            val transferAmount: String = "",
            val interestRate: String = "",
            val balanceTransferFee: String = "",
            val totalAmountForTransfer: String = "",
            val messageModel: MessageModel? = null
        ) : ReviewState {
            override fun toString(): String {
                return "ReviewScreen(creditCardNumber=$creditCardNumber, transferAmount=$transferAmount, " +
                    "interestRate=$interestRate, balanceTransferFee=$balanceTransferFee, " +
                    "totalAmountForTransfer=$totalAmountForTransfer, messageModel=$messageModel)"
            }
        }

        data object NoInternetState : ReviewState {
            override fun toString(): String {
                return "NoInternet"
            }
        }

        data object ErrorGenericState : ReviewState {
            override fun toString(): String {
                return "ErrorGeneric"
            }
        }
    }

    /**
     * Only ReviewScreenState can carry a dialog, so dismissDialog and showDiscardChangesDialog
     * leave every other state untouched.
     */
    private val _state = MutableStateFlow<ReviewState>(ReviewState.ReviewScreenState())
    val state = _state.asStateFlow()

    /**
     * getBalanceTransfer is called here without a coroutine. As a result, the review fields are
     * set before the state is first read, unless no details are stored.
     */
    init {
        populateReviewState()
    }

    /**
     * Sets the current state's [MessageModel] to `null`.
     *
     * Replaces the current data of [_state] with a copy, but sets the
     * [MessageModel] to `null`.
     */
    private fun dismissDialog() {
        _state.update { state ->
            if (state is ReviewState.ReviewScreenState) {
                state.copy(messageModel = null)
            } else {
                state
            }
        }
    }

    /**
     * A null code, and any code not listed, falls through to ErrorGenericState. M348 and M349
     * share one message. challenge_cancelled does not change the state and only navigates away
     * through onBackToAccountAction.
     */
    fun handleErrorCode(errorCode: String?) {
        when (errorCode) {
            "M009" -> {
                _state.value = ReviewState.NoInternetState
            }
            // ERROR (Generic 347) -- please try again later
            "M347" -> {
                _state.value =
                    ReviewState.ErrorState(
                        title = "There was a problem.",
                        subtitle = "We're sorry, but we can't process your request at the moment. Please try again later."
                    )
            }
            // ERROR (Could not trasfer 348/349)
            "M348", "M349" -> {
                _state.value =
                    ReviewState.ErrorState(
                        title = "We cannot transfer your balance",
                        subtitle = "If you have any questions, call Credit Card Services on <a href=tel:01632960000>01632 960 000</a>."
                    )
            }
            "challenge_cancelled" -> {
                onBackToAccountAction()
            }
            else -> _state.value = ReviewState.ErrorGenericState
        }
    }

    /**
     * With the redesign flag on, this pops back to the balance transfer graph and keeps the graph
     * itself on the stack. With the flag off, it opens the statement route for the stored account
     * index, for example statement/2. If no transfer details are stored in that case, nothing
     * happens.
     */
    fun onBackToAccountAction() {
        if (getFlag.isFeatureEnabled(FeatureFlag.CreditCardRedesign)) {
            navigator.popBackStackTo(
                destinationId = R.id.credit_card_balance_transfer_navigation_graph,
                inclusive = false
            )
        } else {
            getBalanceTransferDetails.getBalanceTransfer()?.let { uiModel ->
                navigator.navigateToSencha("statement/${uiModel.accountIndex}")
            }
        }
    }

    /**
     * Ignored unless the review screen is the current state. Keep editing and dismissing both
     * clear the dialog, while Discard changes leaves through onBackToAccountAction.
     */
    fun showDiscardChangesDialog() {
        _state.update { state ->
            if (state is ReviewState.ReviewScreenState) {
                state.copy(
                    messageModel = MessageModel(
                        title = "Are you sure you want to discard the changes?",
                        primaryButtonText = "Keep editing",
                        primaryButtonAction = ::dismissDialog,
                        secondaryButtonText = "Discard changes",
                        secondaryButtonAction = ::onBackToAccountAction,
                        dismissDialog = ::dismissDialog,
                        messageType = MessageType.InformationType
                    )
                )
            } else {
                state
            }
        }
    }

    fun onLinkClicked(url: String) {
        navigator.openUrl(url)
    }

    /**
     * LoadingState is set before the request is launched, so the form is replaced at once. A
     * failed result is mapped from its code. A successful result may still carry an errorCode in
     * its payload, which is mapped the same way. Accounts are refreshed and SuccessState is
     * emitted only when there is no errorCode, including when the payload is null.
     */
    fun submitBalanceTransfer() {
        _state.value = ReviewState.LoadingState
        viewModelScope.launch {
            val result = requestCreditCardBalanceTransfer.requestBalanceTransfer()
            if (!result.succeeded) {
                handleErrorCode(result.code)
            } else {
                val model: RequestBalanceTransferResponseModel? = result.data
                val errorCode = model?.errorCode
                if (errorCode != null) {
                    handleErrorCode(errorCode)
                } else {
                    refreshAccounts.refreshAccounts(true)
                    _state.value = ReviewState.SuccessState
                }
            }
        }
    }

    /**
     * Leaves the state unchanged when no transfer details are stored. The card number is split
     * into groups of four, so 1234567812345678 becomes 1234 5678 1234 5678.
     */
    fun populateReviewState() {
        getBalanceTransferDetails.getBalanceTransfer()?.let { uiModel ->
            val totalTransferAmount = uiModel.transferAmount + uiModel.transferFee
            // A duration of zero gives a plain APR suffix. Otherwise the {0} placeholder in the
            // CMS text is replaced with the duration, for example 12.
            val rateDurationMonths =
                if (uiModel.offer.interestRateDuration == 0) "% APR" else cms["BACT0456"].replace(
                    "{0}",
                    uiModel.offer.interestRateDuration.toString()
                )
            // The rate is formatted to one decimal place and the suffix appended. For example, a
            // rate of 3.9 with zero duration reads 3.9% APR, provided formatDecimals returns the
            // plain digits.
            val percentApr = "${TextFormatter.formatDecimals(number = uiModel.offer.interestRateAPR, decimalPlaces = 1)}$rateDurationMonths"
            // The total is amount plus fee, rounded to two decimals as text, parsed back to a
            // Double and then currency-formatted. For example, 1000 plus 30 gives 1030.00, then
            // 1030.0 before formatting.
            _state.value = ReviewState.ReviewScreenState(
                creditCardNumber = uiModel.cardNumber.chunked(4).joinToString(" "),
                transferAmount = uiModel.transferAmount.formatCurrency(),
                interestRate = percentApr,
                balanceTransferFee = uiModel.transferFee.formatCurrency(),
                totalAmountForTransfer = TextFormatter
                    .formatDecimals(number = totalTransferAmount.toDouble(), decimalPlaces = 2)
                    .toDouble()
                    .formatCurrency()
            )
        }
    }
}
