/*
 * Drives the payment review screen, building a UiState from payment details in the saved state and
 * from payment use cases. For new-payee and existing-payee journeys, init starts a coroutine that
 * fetches the source account and stores it in accountModel. It then selects the payee and replaces
 * uiState. Every other journey reads pending details synchronously, and card payments also get a
 * balance banner and review sections. The public methods handle analytics, the cancel dialog, and
 * navigation onward or back out of the payments graph.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails

import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation2.Navigator2
import app.result.data
import app.util2.DateFormatter
import app.util2.trackState
import app.message.ui.MessageModel
import app.message.ui.MessageType
import app.payments.models.PaymentDetailsModel
import synetra.SyneTraJourney
import synetra.GetSyneTraJourneyType
import co.uk.Nationwide.Mobile.R
import com.google.gson.Gson
import app.ui.compose.BannerType
import app.usecases.AccountByIndexUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.PayeeItem
import payment.details.PaymentDetailsMapper
import payments2.PayeeProductLabelProvider
import payments2.PayeeSelectionUseCase
import payments2.PaymentDetailsUseCase
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedResult
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails
import kotlin.math.abs
import javax.inject.Inject

class PaymentReviewDetailsViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val getAccountForIndex: AccountByIndexUseCase,
    private val getPayeeSelected: PayeeSelectionUseCase,
    private val getPaymentDetails: PaymentDetailsUseCase,
    private val getJisOrCtfMessage: PayeeProductLabelProvider,
    private val getAuthUplifted: GetSyneTraJourneyType,
    private val paymentDetailsMapper: PaymentDetailsMapper,
    private val navigator: Navigator2,
    gson: Gson,
    state: SavedStateHandle
) : ViewModel() {

    private val initialPaymentDetails = state.get<CreatePaymentDetails>("createPaymentDetails")
    private val paymentDetailsJson = state.get<String?>("createPaymentDetailString")
    /**
     * The object form is used first, and the JSON string is parsed only when that is absent. If
     * neither key is present, paymentDetails is null, so init loads nothing for payee journeys and
     * continueToSubmission returns without navigating.
     */
    private val paymentDetails = initialPaymentDetails
        ?: paymentDetailsJson?.let { gson.fromJson(it, CreatePaymentDetails::class.java) }
    /**
     * Only loadAccount sets this, just before loadPaymentContext reads it. The pending-payment
     * path never sets it and takes the account from the fetched details instead.
     */
    private lateinit var accountModel: AccountModel
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    /**
     * Null when the key is missing, which sends init to loadPendingPayment and makes
     * trackScreenView report a payment review.
     */
    private val paymentJourney: PaymentJourney? = state["paymentJourney"]

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the properties
     * above or it would see them unset. A payee journey with no paymentDetails loads nothing and
     * keeps the default UiState.
     */
    init {
        if (paymentJourney == PaymentJourney.PayNewPayee || paymentJourney == PaymentJourney.PayExistingPayee) {
            paymentDetails?.let {
                loadAccount(
                    paymentJourney,
                    it.accountIndex,
                    it.payeeId,
                    it.transactionId
                )
            }
        } else loadPendingPayment()
    }

    /**
     * Runs synchronously from init; when the use case returns null, uiState keeps its defaults.
     */
    private fun loadPendingPayment() {
        getPaymentDetails.getPaymentDetails()?.let {
            // Card payments only copy review fields into the current state, so journey, account
            // and payee stay null on this path.
            if (it.journeyType == PaymentJourney.CreditCardPayment) {
               showPaymentDetails(it)
                return
            }
            // Null unless both transferPreConfirmation and its payeeType are present.
            val jisOrCtfMessage =
                it.transferPreConfirmation?.payeeType?.let { type ->
                    getJisOrCtfMessage.getProductLabel(type)
                }
            // Replaces the whole state, so the banner, the sections and messageModel fall back to
            // defaults. The uplift flag is fixed to false here rather than queried.
            _uiState.value = UiState(
                paymentJourney = paymentJourney,
                accountModel = it.sourceAccount,
                payeeSelectedResult = it.payeeSelectedResult,
                createPaymentDetails = paymentDetails,
                isUserAuthUplifted = false,
                paymentDetailsModel = it,
                jisOrCtfMessage = jisOrCtfMessage
            )
        }
    }

    /**
     * Each field stays at its default until the loading path that fills it runs. A non-null
     * messageModel is the state's request to show a dialog.
     */
    data class UiState(
        val paymentJourney: PaymentJourney? = null,
        val accountModel: AccountModel? = null,
        val payeeSelectedResult: PayeeSelectedResult? = null,
        val createPaymentDetails: CreatePaymentDetails? = null,
        val isUserAuthUplifted: Boolean = false,
        val paymentDetailsModel: PaymentDetailsModel? = null,
        val jisOrCtfMessage: String? = null,
        val reviewPaymentDetails: List<PayeeItem>? = null,
        val messageViewType: BannerType? = null,
        val messageViewBody: String? = null,
        val preConfirmationNote: String? = null,
        val messageModel: MessageModel? = null,
    )

    /**
     * Bound to both the No button and dismissal of the cancel dialog.
     */
    private fun dismissDialog() {
        _uiState.update { it.copy(messageModel = null) }
    }

    /**
     * With inclusive set to true, the payments graph itself is popped too, so the user leaves the
     * payment flow entirely.
     */
    fun goBackToEntryPoint() {
        navigator.popBackStackTo(
            destinationId = R.id.payments_navigation_graph,
            inclusive = true
        )
    }

    /**
     * Returns the Job so callers can wait on or cancel the load. Only the first emission is used,
     * and if it carries no data, nothing further happens.
     */
    fun loadAccount(
        paymentJourney: PaymentJourney?,
        index: Int,
        payeeId: String?,
        transactionId: String
    ): Job {
        return viewModelScope.launch {
            val result = getAccountForIndex.getAccountByIndex(index).first()
            val account = result.data
            if (account != null) {
                // Must be assigned before loadPaymentContext, which places accountModel into the
                // new UiState.
                this@PaymentReviewDetailsViewModel.accountModel = account
                loadPaymentContext(paymentJourney, index, payeeId, transactionId)
            }
        }
    }

    fun continueToSubmission() {
        // Does nothing if either the journey or the details are missing.
        val paymentJourney = paymentJourney ?: return
        val createPayment = paymentDetails ?: return
        navigator.navigateToDirections(
            PaymentReviewDetailsFragmentDirections.toPaymentSubmissionFragment(
                paymentJourney,
                createPayment
            )
        )
    }

    /**
     * Yes leaves the payments flow through goBackToEntryPoint, while No or dismissal only clears
     * the dialog.
     */
    fun showCancelDialog() {
        _uiState.update {
            it.copy(
                messageModel = MessageModel(
                    title = "Cancel payment?",
                    primaryButtonText = "Yes",
                    primaryButtonAction = this::goBackToEntryPoint,
                    secondaryButtonText = "No",
                    secondaryButtonAction = this::dismissDialog,
                    dismissDialog = this::dismissDialog,
                    messageType = MessageType.Information
                )
            )
        }
    }

    /**
     * Passes no CreatePaymentDetails; the CreditCardPayment journey is the only argument carrying
     * data.
     */
    fun navigateToCardPayment() {
        navigator.navigateToDirections(
            PaymentReviewDetailsScreenDirections.toPaymentSubmissionScreen(
                PaymentJourney.CreditCardPayment,
                null
            )
        )
    }

    fun trackScreenView() {
        // The two journeys listed are tagged as a transfer review, and every other value,
        // including null, as a payment review.
        when (paymentJourney) {
            PaymentJourney.NationwideAccount,
            PaymentJourney.NominatedAccount -> {
                analyticsHelper.trackState("payments:makepayment:reviewtransfer")
            }

            else -> {
                analyticsHelper.trackState("payments:makepayment:reviewpayment")
            }
        }
    }

    /**
     * The first matching case picks the banner. A balance of -250.00 with an amount of 250.0 gives
     * the full-balance info. Otherwise a minimum of 25.0 with an amount of 25.0 gives the minimum
     * info, and a minimum of 25.0 with 10.0 gives the due-date note. An amount of 40.0 matches
     * none, leaving the banner null. All comparisons are exact.
     */
    fun showPaymentDetails(paymentDetails: PaymentDetailsModel) {
        var messageType: BannerType? = null
        var messageBody: String? = null
        val statement = paymentDetails.creditCardStatement
        val amount = paymentDetails.amount
        if (statement != null && amount != null) {
            // abs lets a negative balance match a positive amount. Because this check runs first,
            // an amount equal to both the balance and the minimum shows the full-balance message.
            if (statement.accountBalance != null && abs(statement.accountBalance.toDouble()) == amount) {
                messageType = BannerType.INFO
                messageBody = "This payment will pay off your full current balance."
            } else if (statement.statementMinimumPaymentAmount == amount) {
                messageType = BannerType.INFO
                messageBody = "This amount will cover the minimum payment due."
            } else if (statement.statementMinimumPaymentAmount > amount) {
                messageType = BannerType.NOTE
                // The body contains <b> markup around the formatted due date, so whatever displays
                // it must render that markup.
                messageBody = "This amount is less than the minimum payment due. Missing your minimum payment due date on <b>" + DateFormatter.formatLongDateText(
                    statement.statementPaymentDueDate
                ) + "</b> may impact your credit score and the amount of interest charged."
            }
        }

        // Asks the mapper to include the source balance and the when section in the review rows.
        val paymentDetailsModel = paymentDetailsMapper.buildSections(
            paymentDetails,
            showSourceBalance = true,
            includeWhenSection = true
        )
        // Null when the details carry no pre-confirmation.
        val preConfirmationNote = paymentDetails.transferPreConfirmation?.message
        // copy keeps whatever fields earlier loading put in the state.
        _uiState.update {
            it.copy(
                reviewPaymentDetails = paymentDetailsModel,
                messageViewType = messageType,
                messageViewBody = messageBody,
                preConfirmationNote = preConfirmationNote
            )
        }
    }

    /**
     * Reads accountModel, so it must run only after loadAccount has assigned it; otherwise the
     * lateinit read throws UninitializedPropertyAccessException.
     */
    private suspend fun loadPaymentContext(
        paymentJourney: PaymentJourney?,
        index: Int,
        payeeId: String?,
        transactionId: String
    ) {
        // Without a journey, as with a missing payee, uiState is left unchanged.
        val result = getPayeeSelected.selectPayee(
            paymentJourney ?: return, index, transactionId,
            payeeId, LinkedPaymentType.None
        )
        val payeeSelected = result.data ?: return
        // No uplift journey required means the user is already uplifted
        _uiState.value = UiState(
            paymentJourney,
            accountModel, payeeSelected, paymentDetails,
            getAuthUplifted.getSyneTraJourneyType() == SyneTraJourney.NONE
        )
    }
}
