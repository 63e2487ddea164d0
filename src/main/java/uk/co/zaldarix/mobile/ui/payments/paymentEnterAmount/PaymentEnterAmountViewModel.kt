package uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.amount.validation.AmountValid
import app.amount.validation.AmountValidationResult
import app.amount.validation.InvalidAmountRange
import app.amount.validation.LesserThanMinAmount
import app.amount.validation.ResourceText
import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.result.data
import app.result.succeeded
import app.usecases.AccountByIndexUseCase as GetAccountForIndex
import app.util2.Analytics
import app.util2.formatCurrency
import app.util3.isCurrentAccount
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import payments2.AmendPaymentAmountUseCase
import payments2.PayeeSelectionUseCase
import payments2.PaymentDetailsUseCase
import payments2.PreConfirmTransferUseCase
import payments2.TransferRangeUseCase
import payments2.GetTransferAmountRangeUseCase
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.entities.AmountRange
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentLimitReason
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedResult
import uk.co.zaldarix.mobile.bag.payments.models.PaymentLimitAndReason
import uk.co.zaldarix.mobile.bag.payments.models.TransferPreConfirmation
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorType
import uk.co.zaldarix.mobile.ui.payments.riskBasedPayments.RbpLimitInformationType
import javax.inject.Inject

class PaymentEnterAmountViewModel @Inject constructor(

    // Analytics
    private val analyticsHelper: AnalyticsTracker,

    // Use case for getting the range of amounts allowed for a given account
    private val getPaymentAmountRange: TransferRangeUseCase,

    // Use case for getting the account for the selected index of PaymentAccounts
    private val getAccountForIndex: GetAccountForIndex,

    // Use case for checking if a payee has been chosen
    private val getPayeeSelected: PayeeSelectionUseCase,

    // Use case for querying if the transfer can go ahead.
    private val getTransferPayeeSelected: PreConfirmTransferUseCase,

    // Use case for getting the transfer amount range between two accounts
    private val getTransferAmountRange: GetTransferAmountRangeUseCase,

    // Use case is needed to know more about the default destination account
    // from the payment details call
    private val getPaymentDetails: PaymentDetailsUseCase,

    // To set the payment amount and reference in the domain
    private val setAmountAndReference: AmendPaymentAmountUseCase,

    // Navigator for app navigation and deep linking
    private val navigator: Navigator2,

    // Saved state for retrieving parameters and persisting reference
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    // Private properties for state management
    private lateinit var accountModel: AccountModel
    private var defaultAccountIndex: Int? = null
    private lateinit var payeeSelectedResult: PayeeSelectedResult
    private lateinit var amountRange: AmountRange

    // State management with sealed class and StateFlow
    sealed class PaymentEnterAmountState {
        object IdleState : PaymentEnterAmountState()
        data class Success(
            val paymentJourney: PaymentJourney,
            val accountModel: AccountModel,
            val payeeSelectedResult: PayeeSelectedResult?,
            val transferWarningMessage: String?,
            var reference: String?
        ) : PaymentEnterAmountState()

        /**
         * "M011" is the code used whenever no more specific one is available.
         */
        data class Error(val code: String = "M011") : PaymentEnterAmountState()
    }

    private val _uiState = MutableStateFlow<PaymentEnterAmountState>(PaymentEnterAmountState.IdleState)
    val uiState: StateFlow<PaymentEnterAmountState> = _uiState.asStateFlow()

    // Reference state that persists across configuration changes
    val reference: StateFlow<String?> = savedStateHandle.getStateFlow("reference", null)

    // Amount validation state
    private val _amountError = MutableStateFlow<AmountValidationResult?>(null)
    val amountError: StateFlow<AmountValidationResult?> = _amountError

    // State to track if amount field is not empty
    private val _hasAmount = MutableStateFlow(false)
    val hasAmount: StateFlow<Boolean> = _hasAmount

    // Parameters from navigation arguments (retrieved from savedStateHandle)
    private val accountIndex: Int? = savedStateHandle["accountIndex"]
    private val payeeId: String? = savedStateHandle["payeeId"]
    private val transactionId: String? = savedStateHandle["transactionId"]
    private val paymentJourney: PaymentJourney? = savedStateHandle["paymentJourney"]

    // Linked payment type taken from the payment details
    private var linkedPaymentType: LinkedPaymentType = LinkedPaymentType.None

    init {
        // Set initial loading state
        mutableUiState.value = DataLoadingState(isLoading = false)

        // For Nationwide and nominated account journeys, get the default account index early
        // to be able to use it when validating the transfer later.
        if (paymentJourney == PaymentJourney.NationwideAccount ||
            paymentJourney == PaymentJourney.NominatedAccount
        ) {
            // This runs synchronously before loadAccount launches its coroutine, so
            // defaultAccountIndex and linkedPaymentType are already set when validateTransfer or
            // continueToNextStep read them.
            loadDefaultAccount()
        }

        // If any required argument is missing, the screen goes straight to Error with the default
        // code and no account is loaded.
        if (paymentJourney != null && accountIndex != null && transactionId != null) {
            loadAccount(paymentJourney, accountIndex, payeeId, transactionId)
        } else {
            _uiState.value = PaymentEnterAmountState.Error()
        }
    }

    private fun getEffectiveLimit(limitAndReason: PaymentLimitAndReason?, defaultLimit: Double): Double {
        // A null limitAndReason falls back to the default. With limit 250.0 and default 10000.0
        // the result is 250.0.
        return limitAndReason?.limit ?: defaultLimit
    }

    private suspend fun submitPayment(
        paymentJourney: PaymentJourney,
        accountIndex: Int,
        payeeId: String?,
        transactionId: String?
    ) {
        val result = getPayeeSelected.selectPayee(
            paymentJourney, accountIndex, transactionId, payeeId, linkedPaymentType
        )
        val payeeSelectedResult = result.data
        if (payeeSelectedResult == null) {
            // Without a code, the state uses "M011", the same default as Error. Only "M009" is
            // tracked as no-internet; every other failure is tracked as a technical error.
            _uiState.value = PaymentEnterAmountState.Error(result.code ?: "M011")
            if (result.code == "M009") logNoInternetError() else logTechnicalError()
        } else {
            this.payeeSelectedResult = payeeSelectedResult

            // Set reference from payee details if not already set by user
            // Only set reference if the state handle doesn't already have a reference
            // This means the user hasn't manually set one yet
            if (reference.value == null) {
                // Setting the reference only when none is stored keeps a reference the user edited
                // through a retry or recreation. The saved state handle survives both.
                savedStateHandle["reference"] = payeeSelectedResult.payeeDetails?.referenceNumber
            }
            fetchAmountRange(paymentJourney, accountIndex)
        }
    }

    /**
     * Specific use case for validating whether the transfer can go ahead.
     */
    private suspend fun validateTransfer(transactionId: String?, accountIndex: Int) {
        // If the payment details gave no destination account, the transfer is not pre-confirmed
        // and the UI state is left unchanged, not set to Error.
        val defaultAccount = defaultAccountIndex ?: return
        val result = getTransferPayeeSelected.preConfirmTransfer(transactionId ?: "", accountIndex, defaultAccount)
        if (result.succeeded) {
            val transferPreConfirmation = result.data
            if (transferPreConfirmation != null) {
                fetchTransferAmountRange(
                    accountIndex,
                    defaultAccount,
                    transferPreConfirmation
                )
            }
        } else {
            _uiState.value = PaymentEnterAmountState.Error(result.code ?: "M011")
            if (result.code == "M009") logNoInternetError() else logTechnicalError()
        }
    }

    private fun checkLimitBelowMinimum(amountRange: AmountRange) {
        payeeSelectedResult.limitAndReason?.let { limitAndReason ->
            if (limitAndReason.limit < amountRange.minimum) {
                // Since limitAndReason is non-null here, the effective limit is always
                // limitAndReason.limit and amountRange.maximum is not used. With minimum 0.01: a
                // limit of 5 still exceeds minimum, no navigation; a limit of 0 goes to the
                // blocked or limit-reached branch of handleLimitExceeded.
                handleLimitExceeded(getEffectiveLimit(limitAndReason, amountRange.maximum), limitAndReason)
            }
        }
    }

    /**
     * function to navigate back to the payments graph
     */
    fun navigateBackToPaymentsGraph() {
        navigator.popBackStackTo(R.id.payments_navigation_graph, true)
    }

    private suspend fun fetchAmountRange(paymentJourney: PaymentJourney, accountIndex: Int) {
        when (val amountRangeResponse = getPaymentAmountRange.getSourceAmountRange(paymentJourney, accountIndex)) {
            is DataState.Success -> {
                val amountRangeResult = amountRangeResponse.data
                if (amountRangeResult == null) {
                    _uiState.value = PaymentEnterAmountState.Error()
                } else {
                    this.amountRange = amountRangeResult
                    _uiState.value = PaymentEnterAmountState.Success(
                        paymentJourney,
                        accountModel,
                        payeeSelectedResult,
                        null,
                        reference.value
                    )
                    // This runs after Success is emitted, so any limit screen opens on top of a
                    // loaded screen.
                    checkLimitBelowMinimum(amountRange)
                }
            }
            else -> _uiState.value = PaymentEnterAmountState.Error()
        }
    }

    private fun loadDefaultAccount() {
        // Without payment details, defaultAccountIndex stays null and linkedPaymentType stays
        // None.
        getPaymentDetails.getPaymentDetails()?.run {
            defaultAccountIndex = destinationAccount?.accountIndex
            this.linkedAccountDetails?.let { linkedPaymentType = it.type }
        }
    }

    /**
     * Load the account details for the selected account index.
     *
     * @param paymentJourney The payment journey being performed.
     * @param accountIndex The index of the account to load.
     * @param payeeId The ID of the payee if applicable.
     * @param transactionId The transaction ID.
     */
    private fun loadAccount(
        paymentJourney: PaymentJourney,
        accountIndex: Int,
        payeeId: String?,
        transactionId: String?
    ): Job = viewModelScope.launch {
        _uiState.value = PaymentEnterAmountState.IdleState
        // Only the first emission is used. If its data is null, the state becomes Error and no
        // payee or transfer call is made.
        getAccountForIndex.getAccountByIndex(accountIndex).first().data?.apply {
            accountModel = this

            // Get the account details for the account index and then
            // submit the payment if the account is found.
            if (paymentJourney == PaymentJourney.NationwideAccount) {
                // Nationwide transfers never call submitPayment, so payeeSelectedResult stays
                // uninitialised in that journey. Code that reads it must be guarded by the journey
                // check, as validateAmount is.
                validateTransfer(transactionId, accountIndex)
            } else {
                // Call the use case to confirm the payee and get the details regarding the payment
                // Only carry on the journey if the selection of the payee has been successful
                submitPayment(paymentJourney, accountIndex, payeeId, transactionId)
            }
        } ?: run {
            _uiState.value = PaymentEnterAmountState.Error()
        }
    }

    private suspend fun fetchTransferAmountRange(
        fromAccountIndex: Int,
        toAccountIndex: Int,
        transferPreConfirmation: TransferPreConfirmation
    ) {
        val transferDetails = getTransferAmountRange.getTransferRange(fromAccountIndex, toAccountIndex).data
        transferDetails?.let {
            this.amountRange = transferDetails
            // Transfers carry no payee result and no reference; the pre-confirmation warning is
            // shown instead.
            _uiState.value = PaymentEnterAmountState.Success(
                PaymentJourney.NationwideAccount,
                accountModel,
                null,
                transferPreConfirmation.warningMessage,
                null
            )

        } ?: run {
            _uiState.value = PaymentEnterAmountState.Error()
        }
    }

    /** Navigation **/

    /**
     * Open the provided URL in web browser
     */
    fun openWebUrl(url: String) {
        navigator.openUrl(url)
    }

    /**
     * Navigate to Payee Details
     * Uses safe args for type-safe navigation
     */
    fun navigateToPayeeDetails() {
        // amountRange and accountModel must already be loaded; both are lateinit and throw if read
        // earlier.
        if (paymentJourney != null && accountIndex != null && transactionId != null) {
            val action = PaymentEnterAmountDirections.actionToPayeeDetails(
                paymentJourney,
                accountIndex,
                payeeId,
                transactionId,
                amountRange.maximum.toString(),
                accountModel.availableBalance.toString()
            )
            navigator.navigateToNativeDirections(action)
        }
    }

    /**
     * Navigate to Change Reference screen
     * Uses safe args for type-safe navigation
     */
    fun navigateToReference(reference: String?, referenceFlag: String) {
        // payeeSelectedResult must already be set by a successful payee selection; as a lateinit
        // it throws otherwise.
        val canEdit = payeeSelectedResult.payeeDetails?.canEditReference ?: false
        val payeeName = payeeSelectedResult.payeeDetails?.name.orEmpty()
        val cantEditReason = payeeSelectedResult.payeeDetails?.cantEditReferenceReason
        val direction = PaymentEnterAmountDirections.actionToChangeReference(
            payeeName,
            reference,
            referenceFlag,
            canEdit,
            cantEditReason
        )
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(direction))
    }

    /**
     * Navigate to next screen after amount confirmed
     * Uses safe args Directions for type-safe navigation
     */
    fun continueToNextStep(amount: Double) {
        if (paymentJourney != null && accountIndex != null && transactionId != null) {
            // The amount is stored with no reference first. Only the payee branch below stores an
            // edited reference.
            setAmountAndReference.amendAmount(amount, reference = null)
            val paymentDetails = CreatePaymentDetails(
                accountIndex = accountIndex,
                payeeId = null,
                payeeName = "",
                amount = amount,
                transactionId = transactionId,
                linkedPaymentType = linkedPaymentType
            )

            // Nominated account journeys and non-current source accounts
            // go straight to the review details screen
            if (paymentJourney == PaymentJourney.NominatedAccount || !accountModel.isCurrentAccount()) {
                val action = PaymentEnterAmountDirections.actionToReviewDetails(
                    paymentJourney,
                    paymentDetails
                )
                navigator.navigateToNativeDirections(action)
                return
            }

            // For Nationwide account journey go directly to when to pay.
            if (paymentJourney == PaymentJourney.NationwideAccount) {
                val action = PaymentEnterAmountDirections.actionToWhenToPay(
                    paymentJourney,
                    paymentDetails
                )
                navigator.navigateToNativeDirections(action)
                return
            }

            // For all other journeys we navigate to when to pay after checking
            // if the reference has been edited by the user.
            val isSameReference = reference.value == payeeSelectedResult.payeeDetails?.referenceNumber
            val paymentDetailsToWhenToPay = CreatePaymentDetails(
                accountIndex = accountIndex,
                payeeId = payeeId,
                payeeName = payeeSelectedResult.payeeDetails?.name.orEmpty(),
                amount = amount,
                transactionId = transactionId
            ).apply {
                if (!isSameReference) {
                    editedReference = reference.value
                    setAmountAndReference.amendAmount(
                        amount,
                        reference.value
                    )
                }
            }
            val action = PaymentEnterAmountDirections.actionToWhenToPay(
                paymentJourney,
                paymentDetailsToWhenToPay
            )
            navigator.navigateToNativeDirections(action)
        }
    }

    /**
     * Navigate back to the previous screen
     */
    fun navigateBack() {
        navigator.popBackStack3()
    }

    /**
     * function to handle limit exceeded by navigating to limit exceeded screens.
     * Uses safe args for type-safe navigation.
     *
     * @param maxAmountValue The maximum amount allowed for a single payment.
     * @param limitAndReason The object that represents the reason for the limit.
     */
    private fun handleLimitExceeded(maxAmountValue: Double, limitAndReason: PaymentLimitAndReason) {
        // A positive limit shows the amount that can still be paid. Zero or below means nothing
        // can be paid, and the screen shown depends on whether the payee is blocked.
        if (maxAmountValue > 0) {
            mutableNavigationEvent.value = Event(
                NavigationCommand.ToNative(
                    PaymentEnterAmountDirections.actionToRbpLimitInformation(
                        RbpLimitInformationType.LIMIT_EXCEEDED,
                        limitAndReason.limit.toString(),
                        limitAndReason.reason.intValue.toString(),
                        null,
                        false
                    )
                )
            )
        } else {
            if (limitAndReason.reason == PaymentLimitReason.PayeeBlockedFromThisAccount ||
                limitAndReason.reason == PaymentLimitReason.PayeeBlocked
            ) {
                val action = PaymentEnterAmountDirections.actionToPaymentError(PaymentErrorType.RBP_ZERO_LIMIT)
                mutableNavigationEvent.value = Event(NavigationCommand.ToNative(action))
            } else {
                // Navigate to the limit reached screen via deep link
                navigator.popBackStack3()
                // The limit and availableBalance query values are the literal text "null", not
                // omitted parameters.
                navigator.navigateToDeepLink(
                    "limitExceeded?" +
                            "type=${RbpLimitInformationType.LIMIT_REACHED}" +
                            "&limit=null" +
                            "&limitReason=${limitAndReason.reason.intValue}" +
                            "&availableBalance=null" +
                            "&isAmendStandingOrder=false"
                )
            }
        }
    }

    /**
     * Handles the close/cancel action when the user clicks the back/close button
     * by popping the current screen from the back stack.
     */
    fun onCloseClicked() {
        navigator.popBackStack3()
    }

    private fun logNoInternetError() {
        Analytics.trackScreen(analyticsHelper, "payments:makepayment:enteramount:nointernet")
    }

    fun logEnterAmountScreen() {
        if (paymentJourney == PaymentJourney.NationwideAccount) {
            Analytics.trackScreen(analyticsHelper, "payments:makepayment:entertransferamount")
        } else {
            Analytics.trackScreen(analyticsHelper, "payments:makepayment:enteramount")
        }
    }

    private fun logTechnicalError() {
        Analytics.trackScreen(analyticsHelper, "payments:makepayment:enteramount:techerror")
    }

    /**
     * Retry the transfer validation or payee selection when an error occurs
     */
    fun retryPayment() {
        // Like init, a retry does not need payeeId; it is passed on as nullable.
        if (paymentJourney != null && accountIndex != null && transactionId != null) {
            viewModelScope.launch {
                if (paymentJourney == PaymentJourney.NationwideAccount) {
                    validateTransfer(transactionId, accountIndex)
                } else {
                    submitPayment(paymentJourney, accountIndex, payeeId, transactionId)
                }
            }
        }
    }

    /**
     * Tracks whether an amount has been entered
     */
    fun onAmountChanged(amount: String) {
        // A non-empty amount leaves any previous error in place until validateAmount runs again.
        if (amount.isEmpty()) {
            _amountError.value = null
            _hasAmount.value = false
        } else {
            _hasAmount.value = true
        }
    }
    /**
     * Reference change handling
     */
    fun onReferenceChanged(reference: String?) {
        // The reference StateFlow automatically updates through savedStateHandle
        savedStateHandle["reference"] = reference

        // Refresh the success state with the new reference
        if (paymentJourney != null) {
            // The rebuilt state always has no transfer warning and needs payeeSelectedResult to be
            // set, like navigateToReference.
            _uiState.value = PaymentEnterAmountState.Success(
                paymentJourney = paymentJourney,
                accountModel = accountModel,
                payeeSelectedResult = payeeSelectedResult,
                transferWarningMessage = null,
                reference = reference
            )
        }
    }
    /**
     * Validates the entered amount against the allowed range
     */
    fun validateAmount(amount: String): Boolean {
        // Get the minimum and maximum amounts from amountRange
        var (minimumAmount, maximumAmount) = amountRange

        // Override maximumAmount with payment limit if applicable
        if (paymentJourney != PaymentJourney.NationwideAccount) {
            // For non-Nationwide journeys a payee limit replaces the range maximum, even when it
            // is larger. With range 0.01..10000 and limit 500, the maximum becomes 500. With limit
            // 20000, it becomes 20000.
            payeeSelectedResult.limitAndReason?.let { limitAndReason ->
                maximumAmount = limitAndReason.limit
            }
        }
        

        when {
            amount.isEmpty() -> {
                _amountError.value = null
                return false
            }
            amount == "." -> {
                _amountError.value = ResourceText(R.string.payments_error_invalid_amount_empty)
                return false
            }
            // Below-minimum is checked first so it gets its own message; the range check that
            // follows therefore only catches amounts above the maximum. With minimum 0.01 and
            // maximum 500: "0.00" gives LesserThanMinAmount, "600" gives InvalidAmountRange.
            amount.toDouble() < minimumAmount -> {
                _amountError.value = LesserThanMinAmount(
                    R.string.payments_error_amount_less_than_penny, 
                    minimumAmount.formatCurrency()
                )
                return false
            }
            amount.toDouble() !in minimumAmount..maximumAmount -> {
                _amountError.value = InvalidAmountRange(
                    R.string.payments_error_invalid_amount_range,
                    minimumAmount.formatCurrency(),
                    maximumAmount.formatCurrency()
                )
                return false
            }
            else -> {
                _amountError.value = AmountValid
                return true
            }
        }
    }
    /**
     * Continue button click handling
     */
    fun onContinueClicked(amount: String) {
        // Only payee journeys send an over-limit amount to a limit screen. Other journeys reach
        // validateAmount and get an inline range error instead.
        if (paymentJourney == PaymentJourney.PayNewPayee || paymentJourney == PaymentJourney.PayExistingPayee) {
            val limitAndReason = payeeSelectedResult.limitAndReason
            val maxAmount = getEffectiveLimit(limitAndReason, amountRange.maximum)
            
            if (amount.isNotEmpty() && amount != "." && amount.toDouble() > maxAmount) {
                if (limitAndReason != null) {
                    handleLimitExceeded(maxAmount, limitAndReason)
                } else {
                    // Navigate to limit information screen
                    val action = PaymentEnterAmountDirections.actionToRbpLimitInformation(
                        RbpLimitInformationType.LIMIT_INFORMATION_DEFAULT,
                        maxAmount.toString(),
                        null,
                        null,
                        false
                    )
                    navigator.navigateToNativeDirections(action)
                }
                return
            }
        }

        if (validateAmount(amount)) {
            continueToNextStep(amount.toDouble())
        }
    }
}
