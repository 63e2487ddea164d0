/*
 * Drives the last step of a payment or transfer and reports its progress to the screen as one
 * stream of ViewState values. The journey type read from saved state at construction decides how
 * it starts. Payee journeys submit createPaymentDetails at once. The two transfer journeys first
 * load payment details and then submit them. NominatedAccount starts both together. Every gateway
 * call maps its result code onto a ViewState, and each successful result goes through
 * processPaymentResult. That method refreshes transactions and accounts and then emits Success,
 * checking savings goals first for transfers. The screen re-enters retry, soft-reject and
 * high-risk paths later, so the lateinit models filled by earlier steps must be set before those
 * methods run.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSubmission

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.navigation2.Navigator2
import app.payments.submission.GatewayCall
import app.result.code
import app.result.data
import app.result.succeeded
import app.sca.RcaChallengeChecker
import app.usecases.AccountByIndexUseCase
import app.usecases.RefreshAccountsUseCase
import app.usecases.SavingsGoalFetcher
import app.usecases.SavingsGoalReachedMarker
import app.usecases.SavingsGoalReachedUseCase
import app.usecases.TransactionsRefreshUseCase
import app.util2.trackEvent
import app.util3.MedalliaWrapper
import app.util3.percentageCapped
import app.payments.models.PaymentDetailsModel
import synetra.ShouldShowSyneTra
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import payments2.GetPaymentResult
import payments2.MakeSinglePaymentUseCase
import payments2.PaymentDetailsUseCase
import payments2.PaymentFailureHandler
import payments2.PayeeSelectionUseCase
import payments2.SubmitSinglePaymentUseCase
import payments2.TransferPaymentUseCase
import payments2.TransferWithSca
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.SavingsGoalModel
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentsAndTransfersResult
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedResult
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

/**
 * Keeps the models gathered during one submission in lateinit fields, which later calls read
 * without checks, so the order in which the flows set them matters.
 */
@StabilityInferred(parameters = 0)
class PaymentSubmissionViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val submitTrustedPayment: MakeSinglePaymentUseCase,
    private val getAccountForIndex: AccountByIndexUseCase,
    private val getPayeeSelected: PayeeSelectionUseCase,
    private val refreshAccounts: RefreshAccountsUseCase,
    private val acceptSoftReject: SubmitSinglePaymentUseCase,
    private val cancelSoftReject: PaymentFailureHandler,
    private val acceptFraudConfirmation: GetPaymentResult,
    private val getPaymentDetails: PaymentDetailsUseCase,
    private val submitTransfer: TransferPaymentUseCase,
    private val transferSoftReject: TransferWithSca,
    private val getSavingsGoalsReached: SavingsGoalReachedUseCase,
    private val getSavingsGoal: SavingsGoalFetcher,
    private val setSavingsGoalReached: SavingsGoalReachedMarker,
    private val clearTransactionsCache: TransactionsRefreshUseCase,
    private val canSyneTra: ShouldShowSyneTra,
    private val wasLastChallengeAuthTypeRCA: RcaChallengeChecker,
    private val navigator: Navigator2,
    state: SavedStateHandle
) : BaseViewModel() {

    /**
     * Filled by loadPaymentDetails; submitTransfer, retryTransferSoftReject, cancelTransfer and
     * the transfer Success states read it, so they need that load to have finished.
     */
    private lateinit var paymentDetailsModel: PaymentDetailsModel
    /**
     * Set from the loaded source account, or by loadAccountForPayment for payee journeys; every
     * Success state reads it.
     */
    private lateinit var accountModel: AccountModel
    /**
     * Set only when the loaded details carry a destination account; loadDestinationAccount
     * replaces it with a copy fetched again by its index.
     */
    private lateinit var destinationAccountModel: AccountModel
    private lateinit var payeeSelectedResult: PayeeSelectedResult
    /**
     * Set by processPaymentResult on every result; the soft-reject, sent-screen and Success code
     * reads its message and failureDueTo, so those are valid only after a result has arrived.
     */
    private lateinit var paymentResult: PaymentResult
    /**
     * Starts in the SubmitPayment loading state with the default payments title, until the calls
     * started in init replace it.
     */
    private val stateFlow = MutableStateFlow<ViewState>(ViewState.SubmitPayment())
    val viewState: StateFlow<ViewState> = stateFlow.asStateFlow()
    /**
     * Indexes of accounts whose savings goal is already recorded as reached; stays empty when the
     * destination is not goal-eligible or the suggestion is null.
     */
    private var savingsGoalAccountIndexes: List<Int> = emptyList()
    /**
     * Lets refreshAccountsAndNavigate wait for the details load; stays null for journeys that
     * never load details, and a null job is not joined.
     */
    private var paymentDetailsJob: Job? = null

    /**
     * Both are read once from the navigation arguments and either may be null; a null journey
     * takes the else branches throughout, the same as a payee payment.
     */
    private val createPaymentDetails: CreatePaymentDetails? = state["createPaymentDetails"]
    private val paymentJourney: PaymentJourney? = state["paymentJourney"]

    init {
        // NominatedAccount runs the details load and the payment submission side by side. The
        // other two transfer journeys only load here, because loadPaymentDetails calls
        // submitTransfer itself once the details model is set.
        when (paymentJourney) {
            PaymentJourney.NominatedAccount -> {
                loadPaymentDetails()
                submitPayment()
            }
            PaymentJourney.NationwideAccount,
            PaymentJourney.CreditCardPayment -> loadPaymentDetails()
            else -> submitPayment()
        }
    }

    private fun trackPaymentEvent(eventName: String) {
        // Every event gets the same prefix, so trackPaymentEvent("hardreject") sends
        // payments:makepayment:hardreject.
        analyticsHelper.trackEvent("payments:makepayment:$eventName")
    }

    /**
     * Loads the payment details with its source and destination accounts.
     */
    private fun loadPaymentDetails() {
        // The job is kept so refreshAccountsAndNavigate can join it before reading the models set
        // here.
        paymentDetailsJob = viewModelScope.launch {
            // A null details result ends the coroutine quietly, leaving the models unset and the
            // state on loading.
            val payeeDetails = getPaymentDetails.getPaymentDetails() ?: return@launch
            paymentDetailsModel = payeeDetails
            accountModel = payeeDetails.sourceAccount
            val destinationAccount = payeeDetails.destinationAccount

            destinationAccount?.let { account ->
                destinationAccountModel = account
                // Only goal-eligible destinations read the reached-goal suggestion; first() takes
                // a single emission and stops collecting.
                if (account.isSavingsGoalEligible) {
                    val goals = getSavingsGoalsReached.observeSuggestion().first()
                    goals?.let {
                        savingsGoalAccountIndexes = it.first
                    }
                }
            }

            // Assigned only when present, so payeeSelectedResult may stay uninitialised after this
            // load.
            payeeDetails.payeeSelectedResult?.let {
                payeeSelectedResult = it
            }
            // Submitting from inside this coroutine, not from init, means submitTransfer always
            // sees the paymentDetailsModel assigned above.
            if (paymentJourney == PaymentJourney.NationwideAccount || paymentJourney == PaymentJourney.CreditCardPayment) {
                submitTransfer()
            }
        }
    }

    /**
     * Accept a soft reject flow
     */
    fun acceptSoftReject() {
        // The loading title is set before the null check, so with no createPaymentDetails the
        // state stays on loading and no call is made.
        stateFlow.value = ViewState.SubmitPayment(getLoadingTitle())
        createPaymentDetails?.let { safeDetails ->
            viewModelScope.launch {
                // Sends the failure reason from the last payment result, so processPaymentResult
                // must have run before the user accepts.
                val result = acceptSoftReject(safeDetails.transactionId, paymentResult.failureDueTo)
                // Branches are tried in order: a cancelled challenge comes first, and a success
                // without data falls through to the code checks and ends in TechnicalError.
                when {
                    result.code == "challenge_cancelled" -> stateFlow.value = ViewState.ChallengeCancelled
                    result.succeeded && result.data != null -> processPaymentResult(result.data!!)
                    result.code == "M009" -> {
                        // The error state carries which call failed, so handleGatewayCall can
                        // repeat exactly this call on retry.
                        stateFlow.value = ViewState.NoInternetConnectionError(GatewayCall.ACCEPT_SOFT_REJECT)
                        trackPaymentEvent("softreject:nointernet")
                    }
                    result.code == "M040" -> {
                        stateFlow.value = ViewState.Timeout
                        trackPaymentEvent("submitpayment:timedout")
                    }
                    else -> {
                        stateFlow.value = ViewState.TechnicalError
                        trackPaymentEvent("softreject:techerror")
                    }
                }
            }
        }
    }

    /**
     * Handles soft reject acceptance for payment journeys
     */
    fun acceptSoftRejectForJourney() {
        // Transfer journeys accept through the transfer call, keyed by paymentDetailsModel; every
        // other journey, null included, uses the payment call keyed by createPaymentDetails.
        when (paymentJourney) {
            PaymentJourney.NationwideAccount,
            PaymentJourney.CreditCardPayment -> retryTransferSoftReject()
            else -> acceptSoftReject()
        }
    }

    /**
     * Shows payment sent Screen
     */
    fun showPaymentSentScreen() {
        // Passes the message of the last payment result to the sent screen, so this needs
        // paymentResult to be set.
        navigator.navigateToNativeDirections(
            PaymentSubmissionFragmentDirections.toPaymentSentScreen(
                paymentResult.message
            ),
            shouldPopStack = true
        )
    }

    /**
     * Show risk challenge screen
     */
    fun showRiskChallenge() {
        // Loading is set before navigating; when createPaymentDetails is null nothing navigates
        // and the state stays Loading.
        stateFlow.value = ViewState.Loading
        createPaymentDetails?.let { safeDetails ->
            navigator.navigateToNativeDirections(
                PaymentSubmissionFragmentDirections.toBririDorFragment(safeDetails.transactionId)
            )
        }
    }

    fun retryTransferSoftReject() {
        stateFlow.value = ViewState.SubmitPayment(getLoadingTitle())
        viewModelScope.launch {
            // continueTransfer = true accepts the soft reject. cancelTransfer makes the same call
            // with false.
            val result = transferSoftReject.transferWithSca(
                paymentDetailsModel.transactionId ?: "",
                continueTransfer = true
            )
            // Same result mapping as acceptSoftReject, but a success here is taken even with null
            // data, in which case no new state is emitted and the loading title remains.
            when {
                result.code == "challenge_cancelled" -> stateFlow.value = ViewState.ChallengeCancelled
                result.succeeded -> result.data?.let { processPaymentResult(it) }
                result.code == "M009" -> {
                    // TRANSFER_SOFT_REJECT makes a retry come back to this method, not to the
                    // payment soft-reject path.
                    stateFlow.value = ViewState.NoInternetConnectionError(GatewayCall.TRANSFER_SOFT_REJECT)
                    trackPaymentEvent("softreject:nointernet")
                }

                result.code == "M040" -> {
                    stateFlow.value = ViewState.Timeout
                    trackPaymentEvent("submitpayment:timedout")
                }

                else -> {
                    stateFlow.value = ViewState.TechnicalError
                    trackPaymentEvent("softreject:techerror")
                }
            }
        }
    }

    /**
     * Show soft reject screen
     */
    fun showSoftRejectScreen() {
        // Loading replaces the SoftReject state before the navigation, passing the last result's
        // message to the soft-reject screen.
        stateFlow.value = ViewState.Loading
        navigator.navigateToNativeDirections(PaymentSubmissionFragmentDirections.toPaymentSoftRejectFragment(paymentResult.message), true)
    }

    fun showTerminateErrorScreen() {
        navigator.navigateToActionId(R.id.action_paymentSubmission_to_terminateErrorScreen)
    }

    fun checkSyneTra() {
        viewModelScope.launch {
            // The SyneTra prompt appears only when the last challenge was RCA and canSyneTra
            // allows it; otherwise the flow ends in PaymentComplete.
            if (wasLastChallengeAuthTypeRCA.isRcaAuthentication() && canSyneTra.shouldShowSyneTra()) {
                navigator.navigateToNativeDirections(
                    PaymentSubmissionFragmentDirections.toSyneTraPrompt()
                )
            } else {
                // Picks the survey type by journey; CreditCardPayment, a null journey and any
                // other journey not listed get null.
                val surveyId: MedalliaWrapper.SurveyType? = when (paymentJourney) {
                    PaymentJourney.NominatedAccount,
                    PaymentJourney.NationwideAccount -> MedalliaWrapper.SurveyType.MoveMoney
                    PaymentJourney.PayNewPayee -> MedalliaWrapper.SurveyType.PayNewPayee
                    PaymentJourney.PayExistingPayee -> MedalliaWrapper.SurveyType.PayExistingPayee
                    else -> null
                }
                stateFlow.value = ViewState.PaymentComplete(surveyId)
            }
        }
    }

    fun trackPaymentSent() {
        // The account-transfer journeys log transfersent, CreditCardPayment logs nothing, and
        // every other journey, null included, logs paymentsent.
        when (paymentJourney) {
            PaymentJourney.NominatedAccount -> trackPaymentEvent("transfersent")
            PaymentJourney.NationwideAccount -> trackPaymentEvent("transfersent")
            PaymentJourney.CreditCardPayment -> Unit // no tagging
            else -> trackPaymentEvent("paymentsent")
        }
    }

    fun handleGatewayCall(gatewayCall: GatewayCall) {
        // Turns the call stored in a NoInternetConnectionError back into its method, so a retry
        // repeats only the request that failed.
        when (gatewayCall) {
            GatewayCall.SUBMIT_PAYMENTS -> submitPayment()
            GatewayCall.ACCEPT_SOFT_REJECT -> acceptSoftReject()
            GatewayCall.ACCEPT_HIGH_RISK_PAYMENT -> acceptHighRiskPayment()
            GatewayCall.SUBMIT_TRANSFER -> submitTransfer()
            GatewayCall.TRANSFER_SOFT_REJECT -> retryTransferSoftReject()
        }
    }

    fun updateSavingsGoalState(savingsGoalModel: SavingsGoalModel? = null) {
        // Used by the transfer journeys. Only loadSavingsGoal passes a model, for a newly reached
        // goal; every other caller passes null.
        stateFlow.value = ViewState.Success(
            paymentJourney = paymentJourney,
            accountModel = accountModel,
            payeeSelectedResult = null,
            createPaymentDetails = createPaymentDetails,
            paymentDetailsModel = paymentDetailsModel,
            paymentResultMessage = paymentResult.message,
            savingsGoalModel = savingsGoalModel
        )
    }

    fun refreshAccountsAndNavigate() {
        viewModelScope.launch {
            // Wait for the payment details load, which reads into the models used below.
            paymentDetailsJob?.join()
            // Realtime balances are asked for only when the schedule has no first payment date.
            // For example, a payee payment with firstPaymentDate null gives realtimeBalances =
            // true, and a dated one gives false. CreditCardPayment always asks.
            val isFirstTransferOrPayment = when (paymentJourney) {
                PaymentJourney.NationwideAccount,
                PaymentJourney.NominatedAccount -> paymentDetailsModel.paymentSchedule.firstPaymentDate == null
                PaymentJourney.CreditCardPayment -> true
                else -> createPaymentDetails?.firstPaymentDate == null
            }

            refreshAccounts.refreshAccounts(force = true, realtimeBalances = isFirstTransferOrPayment)

            // NominatedAccount emits Success straight away, the other transfer journeys go through
            // the savings-goal check, and payee journeys reload the source account and payee.
            when (paymentJourney) {
                // Nominated account: no savings goal check
                PaymentJourney.NominatedAccount -> {
                    stateFlow.value = ViewState.Success(
                        paymentJourney = paymentJourney,
                        accountModel = accountModel,
                        payeeSelectedResult = payeeSelectedResult,
                        paymentDetailsModel = paymentDetailsModel,
                        paymentResultMessage = paymentResult.message,
                        createPaymentDetails = createPaymentDetails
                    )
                }
                // After transfer to NW or payment to CC, do savings goal logic
                PaymentJourney.NationwideAccount,
                PaymentJourney.CreditCardPayment -> if (!destinationAccountModel.isSavingsGoalEligible) {
                    // Non-eligible destinations emit Success at once; eligible ones fetch the
                    // account again so the goal check uses the balance from after the refresh
                    // above.
                    updateSavingsGoalState()
                } else {
                    loadDestinationAccount()
                }
                // Load the source account and the selected payee
                else -> loadAccountForPayment()
            }
        }
    }

    suspend fun loadDestinationAccount() {
        // Takes one emission of the account by index; a result with no data emits nothing, leaving
        // the Loading state set by processPaymentResult.
        val result = getAccountForIndex.getAccountByIndex(destinationAccountModel.accountIndex).first()
        result.data?.let {
            destinationAccountModel = it
            loadSavingsGoal(it.accountIndex)
        }
    }

    suspend fun loadSavingsGoal(toAccountIndex: Int) {
        // Every path through here emits Success, including a fetch with no data. Only a goal that
        // is met now and is not yet in savingsGoalAccountIndexes is recorded and shown. For
        // example, with indexes [2] and account 5 meeting its goal, markGoalsReached gets [2, 5].
        // For account 2 nothing is marked and no model is passed.
        val result = getSavingsGoal.fetchSavingsGoal(toAccountIndex)

        result.data?.let { savingsGoalModel ->
            if (isEligibleForSavingsGoal(destinationAccountModel, savingsGoalModel)) {
                if (toAccountIndex in savingsGoalAccountIndexes) {
                    updateSavingsGoalState()
                } else {
                    // Marks the whole list, earlier indexes plus this one, so goals already
                    // recorded stay reached.
                    setSavingsGoalReached.markGoalsReached(savingsGoalAccountIndexes + toAccountIndex)
                    updateSavingsGoalState(savingsGoalModel)
                }
            } else {
                updateSavingsGoalState()
            }
        } ?: updateSavingsGoalState()
    }

    /**
     * Submits createPaymentDetails as it is; runs from init for non-transfer journeys and again on
     * a SUBMIT_PAYMENTS retry.
     */
    fun submitPayment() {
        stateFlow.value = ViewState.SubmitPayment(getLoadingTitle())
        val paymentDetails = createPaymentDetails ?: return
        viewModelScope.launch {
            val result = submitTrustedPayment.makeSinglePayment(paymentDetails)
            when {
                result.code == "challenge_cancelled" -> stateFlow.value = ViewState.ChallengeCancelled
                // A success without data falls through to the code checks and ends in
                // TechnicalError.
                result.succeeded && result.data != null -> processPaymentResult(result.data!!)
                result.code == "M009" -> {
                    stateFlow.value = ViewState.NoInternetConnectionError(GatewayCall.SUBMIT_PAYMENTS)
                    trackPaymentEvent("reviewpayment:nointernet")
                }

                result.code == "M040" -> {
                    stateFlow.value = ViewState.Timeout
                    trackPaymentEvent("submitpayment:timedout")
                }

                else -> {
                    stateFlow.value = ViewState.TechnicalError
                    trackPaymentEvent("reviewpayment:techerror")
                }
            }
        }
    }

    /**
     * Sends the loaded paymentDetailsModel, so it must run after loadPaymentDetails has set it;
     * init relies on that load calling it.
     */
    fun submitTransfer() {
        stateFlow.value = ViewState.SubmitPayment(getLoadingTitle())
        viewModelScope.launch {
            val result = submitTransfer.makeTransfer(paymentDetailsModel)
            when {
                result.code == "challenge_cancelled" -> stateFlow.value = ViewState.ChallengeCancelled
                // As in retryTransferSoftReject, a success with null data emits nothing and keeps
                // the loading title.
                result.succeeded -> result.data?.let { processPaymentResult(it) }
                result.code == "M009" -> {
                    stateFlow.value = ViewState.NoInternetConnectionError(GatewayCall.SUBMIT_TRANSFER)
                    trackPaymentEvent("reviewtransfer:nointernet")
                }

                result.code == "M040" -> {
                    stateFlow.value = ViewState.Timeout
                    trackPaymentEvent("submitpayment:timedout")
                }

                else -> {
                    stateFlow.value = ViewState.TechnicalError
                    trackPaymentEvent("reviewtransfer:techerror")
                }
            }
        }
    }

    /**
     * Cancel a soft reject flow
     */
    fun cancelPaymentSoftReject() {
        // Loading is set before the null check, so with no createPaymentDetails it stays Loading.
        stateFlow.value = ViewState.Loading
        createPaymentDetails?.let {
            viewModelScope.launch {
                // The result is not inspected; Done is emitted once the call returns, whatever its
                // outcome.
                cancelSoftReject.handleFailure(it.transactionId, paymentResult.failureDueTo)

                stateFlow.value = ViewState.Done
            }
        }
    }

    fun cancelSoftRejectForJourney() {
        // Transfer journeys cancel through the transfer call and every other journey through the
        // payment failure call, matching acceptSoftRejectForJourney.
        when (paymentJourney) {
            PaymentJourney.NationwideAccount,
            PaymentJourney.CreditCardPayment -> cancelTransfer()
            else -> cancelPaymentSoftReject()
        }
    }

    /**
     * Cancel Tranfer call to backend.
     */
    fun cancelTransfer() {
        stateFlow.value = ViewState.Loading
        viewModelScope.launch {
            // The same call as the accept path, with continueTransfer false; its result is ignored
            // and Done follows.
            transferSoftReject.transferWithSca(paymentDetailsModel.transactionId ?: "", false)
            stateFlow.value = ViewState.Done
        }
    }

    /**
     * Accept a high risk payment
     */
    fun acceptHighRiskPayment() {
        stateFlow.value = ViewState.SubmitPayment(getLoadingTitle())
        createPaymentDetails?.let {
            viewModelScope.launch {
                // Confirms the payment by transaction id alone and maps the result like the other
                // submit calls, with ACCEPT_HIGH_RISK_PAYMENT as the retry target.
                val result = acceptFraudConfirmation.getPaymentResult(it.transactionId)
                when {
                    result.code == "challenge_cancelled" -> {
                        stateFlow.value = ViewState.ChallengeCancelled
                    }
                    result.succeeded && result.data != null -> processPaymentResult(result.data!!)
                    result.code == "M009" -> {
                        stateFlow.value = ViewState.NoInternetConnectionError(GatewayCall.ACCEPT_HIGH_RISK_PAYMENT)
                    }
                    result.code == "M040" -> {
                        stateFlow.value = ViewState.Timeout
                        trackPaymentEvent("submitpayment:timedout")
                    }
                    else -> stateFlow.value = ViewState.TechnicalError
                }
            }
        }
    }

    /**
     * Open a URL
     */
    fun openUrl(url: String, buttonText: String) {
        navigator.openUrl(url)
    }

    /**
     * Show Risk Acceptance Fragment
     */
    fun showRiskAcceptance() {
        // Same pattern as showRiskChallenge: Loading first, and no navigation when
        // createPaymentDetails is null.
        stateFlow.value = ViewState.Loading
        createPaymentDetails?.let { safeDetails ->
            navigator.navigateToNativeDirections(
                PaymentSubmissionFragmentDirections.toPaymentAcceptRiskFragment(safeDetails.transactionId),
                true
            )
        }
    }

    fun isEligibleForSavingsGoal(account: AccountModel, savingsGoalAccount: SavingsGoalModel): Boolean {
        // True only when the goal belongs to this account, the account has a balance, that balance
        // reaches at least 100 by percentageCapped against the target, and the goal is not already
        // flagged reached; a null balance gives false.
        return if (savingsGoalAccount.accountIndex == account.accountIndex) {
            account.availableBalance?.let {
                val percentage = it.toDouble().percentageCapped(savingsGoalAccount.targetAmount)
                percentage >= 100 && !savingsGoalAccount.goalReachedIndicator
            } ?: false
        } else {
            false
        }
    }

    /**
     * The account-transfer journeys get the transfer loading text; CreditCardPayment, payee
     * journeys and a null journey get the payments text.
     */
    fun getLoadingTitle(): Int = when (paymentJourney) {
        PaymentJourney.NationwideAccount,
        PaymentJourney.NominatedAccount -> R.string.transfer_getting_ready
        else -> R.string.payments_getting_ready
    }

    suspend fun selectPayee(accountIndex: Int, payeeId: String?, transactionId: String) {
        // Does nothing for a null journey. It always asks for LinkedPaymentType.None and passes
        // payeeId as the mandate id.
        val journey = paymentJourney ?: return
        val result = getPayeeSelected.selectPayee(
            paymentJourney = journey,
            accountIndex = accountIndex,
            transactionId = transactionId,
            mandateId = payeeId,
            linkedPaymentType = LinkedPaymentType.None
        )
        // On success the payee is stored and Success is emitted with the account loaded just
        // before; any failure emits TechnicalError.
        if (result.succeeded) {
            val resultData = result.data!!

            payeeSelectedResult = resultData

            stateFlow.value =
                ViewState.Success(
                    paymentJourney = journey,
                    accountModel = accountModel,
                    payeeSelectedResult = resultData,
                    createPaymentDetails = createPaymentDetails
                )
        } else {
            stateFlow.value = ViewState.TechnicalError
        }
    }

    suspend fun processPaymentResult(paymentResultResponse: PaymentResult) {
        // Stored first, so the soft-reject, sent-screen and Success code that runs later can read
        // its message and failure reason.
        paymentResult = paymentResultResponse
        when (paymentResultResponse.result) {
            PaymentsAndTransfersResult.Success -> {
                stateFlow.value = ViewState.Loading
                // The transactions cache is refreshed before accounts. refreshAccountsAndNavigate
                // launches its own coroutine, so trackPaymentSent runs without waiting for that
                // refresh.
                clearTransactionsCache.refreshTransactions()
                refreshAccountsAndNavigate()
                trackPaymentSent()
            }
            // BririDor, SoftReject and TerminateTransaction carry no data; the screen reacts to
            // them by calling the matching show method.
            PaymentsAndTransfersResult.BririDor -> stateFlow.value = ViewState.BririDor
            PaymentsAndTransfersResult.SoftReject -> stateFlow.value = ViewState.SoftReject

            PaymentsAndTransfersResult.HardReject -> {
                stateFlow.value = ViewState.HardReject(paymentResult.message)
                trackPaymentEvent("hardreject")
            }
            PaymentsAndTransfersResult.TerminateTransaction -> stateFlow.value = ViewState.TerminateTransaction

            PaymentsAndTransfersResult.DualSignaturesRequired -> {
                stateFlow.value = ViewState.DualSignaturesRequired(paymentResult.message)
                trackPaymentEvent("signaturerequiredfortransfer")
            }
            else -> {
                // Any result type not handled above becomes TechnicalError.
                stateFlow.value = ViewState.TechnicalError
            }
        }
    }

    suspend fun loadAccountForPayment() {
        // Used for payee journeys after a payment succeeds. A null createPaymentDetails emits
        // nothing, a failed account fetch emits TechnicalError, and otherwise selectPayee emits
        // the final state.
        val paymentDetails = createPaymentDetails ?: return
        val result = getAccountForIndex.getAccountByIndex(paymentDetails.accountIndex).first()

        if (!result.succeeded) {
            stateFlow.value = ViewState.TechnicalError
        } else {
            accountModel = result.data!!
            selectPayee(paymentDetails.accountIndex, paymentDetails.payeeId, paymentDetails.transactionId)
        }
    }

    /**
     * Every state the screen renders. The objects carry no data; the data classes carry a message,
     * a retry target, a loading title, a survey type or the models for Success.
     */
    @StabilityInferred(parameters = 1)
    sealed class ViewState {

        @StabilityInferred(parameters = 1)
        object ChallengeCancelled : ViewState()

        @StabilityInferred(parameters = 1)
        data class DualSignaturesRequired(val message: String?) : ViewState()

        /**
         * Transfer paths fill paymentDetailsModel and the result message, while selectPayee leaves
         * both at their null defaults; savingsGoalModel is set only for a newly reached goal.
         */
        @StabilityInferred(parameters = 0)
        data class Success(
            val paymentJourney: PaymentJourney?,
            val accountModel: AccountModel,
            val payeeSelectedResult: PayeeSelectedResult?,
            val createPaymentDetails: CreatePaymentDetails?,
            val paymentDetailsModel: PaymentDetailsModel? = null,
            val paymentResultMessage: String? = null,
            val savingsGoalModel: SavingsGoalModel? = null
        ) : ViewState()

        @StabilityInferred(parameters = 1)
        object Loading : ViewState()

        @StabilityInferred(parameters = 1)
        data class HardReject(val message: String?) : ViewState()

        /**
         * gatewayCall names the request that handleGatewayCall repeats on retry.
         */
        @StabilityInferred(parameters = 1)
        data class NoInternetConnectionError(val gatewayCall: GatewayCall) : ViewState()

        @StabilityInferred(parameters = 1)
        object SoftReject : ViewState()

        @StabilityInferred(parameters = 1)
        object Timeout : ViewState()

        @StabilityInferred(parameters = 1)
        object TechnicalError : ViewState()

        @StabilityInferred(parameters = 1)
        object BririDor : ViewState()

        @StabilityInferred(parameters = 1)
        object TerminateTransaction : ViewState()

        /**
         * Emitted once a soft-reject cancel call has returned.
         */
        @StabilityInferred(parameters = 1)
        object Done : ViewState()

        /**
         * loadingTitle is a string resource id; the submit methods pass getLoadingTitle() to show
         * the transfer text on transfer journeys.
         */
        @StabilityInferred(parameters = 1)
        data class SubmitPayment(@StringRes val loadingTitle: Int = R.string.payments_getting_ready) : ViewState()

        /**
         * surveyId is null when checkSyneTra found no survey type for the journey.
         */
        @StabilityInferred(parameters = 1)
        data class PaymentComplete(val surveyId: MedalliaWrapper.SurveyType?) : ViewState()
    }
}
