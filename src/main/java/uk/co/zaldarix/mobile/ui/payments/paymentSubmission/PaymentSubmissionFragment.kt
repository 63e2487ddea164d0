/*
 * Shows the outcome of submitting a payment or transfer, driven by states collected from
 * PaymentSubmissionViewModel.viewState. Each state first goes through handleState, which sets the
 * toolbar and back-press handling, and is then either rendered or handed to the view model to open
 * a follow-up screen. Rendering switches the stateful layout between loading, error and content,
 * and on success fills the summary rows. Answers from the soft-reject and high-risk screens come
 * back as saved-state values and are forwarded to the view model. Every exit goes through
 * navigateBackToPayments, which pops the payments graph and shows the bottom navigation that
 * onViewCreated hid.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSubmission

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.di.MainActivityOverlay
import app.payments.submission.GatewayCall
import app.payments.submission.PaymentSubmissionFragmentBase
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.formatCurrency
import app.util2.formatLongDateText
import app.util2.getSavedStateLiveData
import app.util2.removeSavedStateValue
import app.util2.setupToolbarBack
import app.util2.toSpanned
import app.util3.TextFormatter
import app.util3.getAccountDisplayName
import app.util3.getFrequencyLabel
import app.util3.getMaskedAccountNumber
import app.util3.getSinglePayeeLabel
import app.util3.getSuffixAfterSlash
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.SavingsGoalModel
import uk.co.zaldarix.mobile.bag.payments.models.SinglePayeeModel
import app.binding2.PaymentSuccessBinding as PaymentSubmissionFragmentBinding
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * Hilt entry point, so bottomNavController is injected before onViewCreated uses it; the view
 * model is scoped to this fragment through viewModels().
 */
@AndroidEntryPoint
class PaymentSubmissionFragment :  PaymentSubmissionFragmentBase(R.layout.payment_submission_fragment){

    private val binding by ViewBindingDelegate(PaymentSubmissionFragmentBinding::class.java, this)

    private val viewModel: PaymentSubmissionViewModel by viewModels()

    /**
     * Hidden when the view is created and shown again only in navigateBackToPayments, so each exit
     * path must go through that method to restore it.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    /**
     * Used for every state except a lost connection. It swaps the toolbar for a spacer of the same
     * slot and registers a back handler with an empty body, so the system back press does nothing
     * while submitting or showing a result.
     */
    private fun hideAppBar() {
        binding.appBarLayout.isVisible = false
        binding.toolbarSpace.isVisible = true
        addBackPressCallback { /* Back presses are ignored */ }
    }

    /**
     * Does not make any network call; it only restores the toolbar and registers a back handler
     * that depends on which gateway call failed with no connection.
     */
    private fun startGatewayCall(gatewayCall: GatewayCall) {
        binding.appBarLayout.isVisible = true
        binding.toolbarSpace.isVisible = false
        setupToolbarBack(binding.toolbar)
        // Back press returns to the step whose gateway call failed
        addBackPressCallback {
            // A failed submit pops one entry to return to the previous step, a failed soft-reject
            // acceptance reopens the soft-reject screen, and a failed high-risk acceptance reopens
            // the risk acceptance screen.
            when (gatewayCall) {
                GatewayCall.SUBMIT_PAYMENTS, GatewayCall.SUBMIT_TRANSFER -> {
                    findNavController().popBackStack()
                }
                GatewayCall.ACCEPT_SOFT_REJECT, GatewayCall.TRANSFER_SOFT_REJECT -> viewModel.showSoftRejectScreen()
                GatewayCall.ACCEPT_HIGH_RISK_PAYMENT -> viewModel.showRiskAcceptance()
            }
        }
    }

    private fun navigateBackToPayments() {
        // The inclusive flag removes the payments graph itself as well as everything above it, so
        // the user lands on whatever was below that graph.
        findNavController().popBackStack(R.id.payments_navigation_graph, true)
        bottomNavController.show()
    }

    /**
     * Fills the "to" row. Account-to-account journeys describe the destination account, and every
     * other journey, including a null journey, describes the selected payee. Null models leave the
     * row text null.
     */
    private fun bindPayeeSummary(
        journey: PaymentJourney?,
        payeeDetails: SinglePayeeModel?,
        destinationAccount: AccountModel?
    ) {
        val row = binding.sentPayRow
        // Identity comparison, so only those two exact journey instances count as account
        // journeys.
        val isAccountJourney = journey === PaymentJourney.NationwideAccount ||
                journey === PaymentJourney.NominatedAccount
        if (isAccountJourney) {
            row.label.text = getString(R.string.payments_review_details_to_label)
            row.title.text = destinationAccount?.accountDescription
            row.tvSubtitle.text = destinationAccount?.getAccountDisplayName(true)
            val sortCodeDesc = destinationAccount?.getSuffixAfterSlash()
                ?.let { TextFormatter.sortCodeDescription(it, requireContext()) }
            val accNumDesc = destinationAccount?.getMaskedAccountNumber()
                ?.let { TextFormatter.describeAccountNumber(it, requireContext()) }
            // The sort code and account number descriptions are joined with a space so a screen
            // reader speaks them instead of the formatted subtitle.
            row.tvSubtitle.contentDescription = "$sortCodeDesc $accNumDesc"
        } else {
            row.label.text = getString(R.string.payments_review_details_pay_label)
            row.title.text = payeeDetails?.name
            row.tvSubtitle.text = payeeDetails?.getSinglePayeeLabel()
            val sortCodeDesc = payeeDetails
                ?.takeIf { it.sortCode != null }
                ?.sortCode
                ?.let { TextFormatter.sortCodeDescription(it, requireContext()) }
            val accNumDesc = payeeDetails?.accountNumber
                ?.let { TextFormatter.describeAccountNumber(it, requireContext()) }
            row.tvSubtitle.contentDescription = "$sortCodeDesc $accNumDesc"
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun observeUiState() {
        // handleState runs before the branch for every state, so the toolbar and back handling
        // always match the state being shown.
        collectInFragment(viewModel.viewState) { state ->
            handleState(state)
            when (state) {
                is PaymentSubmissionViewModel.ViewState.SubmitPayment -> showLoadingWithTitle(state.loadingTitle)
                is PaymentSubmissionViewModel.ViewState.Loading -> showLoadingState()
                is PaymentSubmissionViewModel.ViewState.Success -> {
                    // Credit card payments never show the summary here; the view model is asked to
                    // open the payment-sent screen instead.
                    if (state.paymentJourney === PaymentJourney.CreditCardPayment) {
                        viewModel.showPaymentSentScreen()
                    } else {
                        showContentState()
                        renderReview(state)
                    }
                }
                is PaymentSubmissionViewModel.ViewState.NoInternetConnectionError -> {
                    showErrorState()
                    showNoInternetError(state.gatewayCall)
                }
                is PaymentSubmissionViewModel.ViewState.DualSignaturesRequired -> {
                    showErrorState()
                    showSignatureRequired(state.message)
                }
                is PaymentSubmissionViewModel.ViewState.ChallengeCancelled,
                PaymentSubmissionViewModel.ViewState.Done -> navigateBackToPayments()
                is PaymentSubmissionViewModel.ViewState.Timeout -> {
                    showErrorState()
                    showTimeOutError()
                }
                is PaymentSubmissionViewModel.ViewState.TerminateTransaction -> viewModel.showTerminateErrorScreen()
                is PaymentSubmissionViewModel.ViewState.TechnicalError -> {
                    showErrorState()
                    showCantMakePaymentsError()
                }
                is PaymentSubmissionViewModel.ViewState.SoftReject -> viewModel.showSoftRejectScreen()
                is PaymentSubmissionViewModel.ViewState.BririDor -> viewModel.showRiskChallenge()
                is PaymentSubmissionViewModel.ViewState.HardReject -> {
                    showErrorState()
                    showHardRejectDialog(state.message)
                }
                is PaymentSubmissionViewModel.ViewState.PaymentComplete -> {
                    // Requires the host activity to be MainActivity. A null survey id skips the
                    // cookie-consent call, and the flow is left either way.
                    state.surveyId?.let { (requireActivity() as MainActivity).initCookieConsent(it) }
                    navigateBackToPayments()
                }
            }
        }
    }

    private fun setupSubmitClick() {
        // The button calls submitPayment on each click. This view model call drives the states
        // observed above.
        binding.successButton.setOnClickListener { viewModel.submitPayment() }
    }

    private fun observeSoftReject() {
        // The value is removed as soon as it is read, so the same answer is not handled again when
        // the view is recreated and this observer is registered anew. Values other than the two
        // known ones are ignored.
        getSavedStateLiveData<String>(KEY_SOFT_REJECT)?.observe(viewLifecycleOwner) { result ->
            removeSavedStateValue<String>(KEY_SOFT_REJECT)
            when (result) {
                KEY_SOFT_REJECT_ACCEPT_VALUE -> viewModel.acceptSoftRejectForJourney()
                KEY_SOFT_REJECT_CANCEL_VALUE -> viewModel.cancelSoftRejectForJourney()
            }
        }
    }

    private fun observeHighRisk() {
        getSavedStateLiveData<String>(KEY_HIGH_RISK)?.observe(viewLifecycleOwner) { result ->
            removeSavedStateValue<String>(KEY_HIGH_RISK)
            // Only the accept value acts; any other result is consumed and ignored.
            if (result == KEY_KEEP_ALIVE_ACCEPT_VALUE) viewModel.acceptHighRiskPayment()
        }
    }

    private fun handleState(state: PaymentSubmissionViewModel.ViewState) {
        if (state is PaymentSubmissionViewModel.ViewState.NoInternetConnectionError) {
            startGatewayCall(state.gatewayCall)
        } else {
            hideAppBar()
        }
    }

    /**
     * Each of these helpers sets both the loading and error flags, so at most one of them is on
     * after any call, and the summary scroll is visible only in the content state.
     */
    private fun showContentState() = with(binding) {
        statefulLayout.setLoadingState(false)
        statefulLayout.setErrorState(false)
        contentScroll.visibility = View.VISIBLE
    }

    private fun showErrorState() = with(binding) {
        statefulLayout.setLoadingState(false)
        statefulLayout.setErrorState(true)
        contentScroll.visibility = View.GONE
    }

    private fun showLoadingState() = with(binding) {
        // Empty strings clear any title left from an earlier showLoadingWithTitle call.
        statefulLayout.setLoadingDetails("", "", "")
        statefulLayout.setLoadingState(true)
        statefulLayout.setErrorState(false)
        contentScroll.visibility = View.GONE
    }

    /**
     * loadingTitle is a string resource id supplied by the SubmitPayment state.
     */
    private fun showLoadingWithTitle(loadingTitle: Int) = with(binding) {
        statefulLayout.setLoadingDetails(getString(loadingTitle), "", "")
        statefulLayout.setLoadingState(true)
        statefulLayout.setErrorState(false)
        contentScroll.visibility = View.GONE
    }

    /**
     * "Done" leaves the flow, and the secondary button opens the service availability page through
     * the view model.
     */
    private fun showCantMakePaymentsError() {
        binding.statefulLayout.showError(
            title = getString(R.string.payments_error_cant_make_payments_title),
            body = getString(R.string.payments_error_cant_make_payments_body),
            primaryButtonConfig = Pair(getString(R.string.payments_submission_done)) { exitAfterCantMakePayments() },
            secondaryButtonConfig = Pair(getString(R.string.payments_error_check_service_status)) { checkServiceStatus() }
        )
    }

    private fun exitAfterCantMakePayments() = navigateBackToPayments()

    private fun checkServiceStatus() {
        viewModel.openUrl(
            getString(R.string.service_availability),
            getString(R.string.payments_error_check_service_status)
        )
    }

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    private fun renderReview(state: PaymentSubmissionViewModel.ViewState.Success) {
        val fromAccount = state.accountModel
        val payeeSelectResult = state.payeeSelectedResult
        val createPaymentDetails = state.createPaymentDetails
        val payeeDetails = payeeSelectResult?.payeeDetails

        binding.apply {
            bindPayeeSummary(state.paymentJourney, payeeDetails, state.paymentDetailsModel?.destinationAccount)

            // fromRow
            val fromRow = sentFromRow
            fromRow.label.text = getString(R.string.payments_review_details_from_label)
            fromRow.title.text = fromAccount.accountDescription
            fromRow.tvSubtitle.text = fromAccount.getAccountDisplayName(true)
            // accountModel is used without safe calls here, so a Success state is expected to
            // always carry a source account.
            fromRow.tvSubtitle.contentDescription =
                "${TextFormatter.sortCodeDescription(fromAccount.getSuffixAfterSlash(), requireContext())}" +
                        " ${TextFormatter.describeAccountNumber(fromAccount.getMaskedAccountNumber(), requireContext())}"

            // amountRow
            val amountRow = sentAmountRow
            amountRow.label.text = getString(R.string.payments_review_details_amount_label)
            amountRow.title.text = createPaymentDetails?.amount
                ?.formatCurrency()
            // The amount row has no subtitle.
            amountRow.tvSubtitle.isVisible = false

            // refRow — hide entirely when there's no reference to show
            val ref = createPaymentDetails?.editedReference
                ?: payeeSelectResult?.payeeDetails?.referenceNumber
            if (!ref.isNullOrEmpty()) {
                val refRow = sentReferenceRow
                refRow.label.text = getString(R.string.payments_review_details_reference_label)
                refRow.title.text = ref
                // spaceDigits makes a screen reader read the reference digit by digit instead of
                // as one number.
                refRow.title.contentDescription = TextFormatter.spaceDigits(ref)
                refRow.tvSubtitle.isVisible = false
            } else {
                // The divider is hidden with the row so no separator is left above a missing row.
                dividerBelowAmountRow.isVisible = false
                sentReferenceRow.summaryTableRow.isVisible = false
            }

            // whenRow + note
            if (createPaymentDetails?.isRegularPayment == true) {
                renderSchedule(state)
            } else {
                renderPaymentSummary(state, payeeDetails?.name)
            }

            if (state.paymentJourney === PaymentJourney.NationwideAccount ||
                state.paymentJourney === PaymentJourney.NominatedAccount
            ) {
                // For account journeys the result message, when present, replaces any pay-now note
                // text that renderPaymentSummary set just before. Without a message, that text
                // stays.
                paymentsSentDetailsNote.isVisible = false
                state.paymentResultMessage?.let { msg ->
                    paymentsPayNowNote.isVisible = true
                    paymentsPayNowNote.text = msg.toSpanned()
                }
                // Show savings goal message if set
                state.savingsGoalModel?.let { renderSavingsGoal(it) }
            } else {
                paymentsSentDetailsNote.isVisible = true
            }
        }
    }

    private fun showNoInternetError(call: GatewayCall) {
        binding.statefulLayout.showError(
            title = getString(R.string.payments_no_internet_connection_title),
            body = getString(R.string.payments_no_internet_connection_body),
            primaryButtonConfig = Pair(getString(R.string.payments_no_internet_connection_primary_button_text)) {
                // Retrying hands the same failed gateway call back to the view model.
                viewModel.handleGatewayCall(call)
            }
        )
    }

    /**
     * Does nothing when there are no payment details. The title depends only on whether the
     * journey is account-to-account.
     */
    private fun renderSchedule(state: PaymentSubmissionViewModel.ViewState.Success) {
        state.createPaymentDetails?.let { details ->
            binding.apply {
                if (state.paymentJourney === PaymentJourney.NationwideAccount ||
                    state.paymentJourney === PaymentJourney.NominatedAccount
                ) {
                    successTitle.text = getString(R.string.transfer_scheduled_title)
                } else {
                    successTitle.text = getString(R.string.payments_schedule_payments_title)
                }
                val frequency = details.paymentFrequency
                sentWhenRow.label.text = getString(R.string.payments_review_details_when_label)
                // The frequency label is lowercased with an English locale so the result does not
                // change with the device locale, for example with dotted and dotless i rules.
                sentWhenRow.title.text = getString(
                    R.string.payments_review_details_schedule_every,
                    frequency.getFrequencyLabel(requireActivity()).lowercase(Locale.ENGLISH)
                )
                // With a final date the subtitle shows a start-until range; without one it shows
                // only the start date, meaning an open-ended schedule.
                if (details.finalPaymentDate != null) {
                    sentWhenRow.tvSubtitle.text =
                        getString(
                            R.string.payments_review_details_scheduled_start_until_date,
                            details.firstPaymentDate.formatLongDateText(),
                            details.finalPaymentDate.formatLongDateText()
                        )
                } else {
                    sentWhenRow.tvSubtitle.text =
                        getString(
                            R.string.payments_review_details_scheduled_start_date,
                            details.firstPaymentDate.formatLongDateText()
                        )
                }
            }
        }
    }

    /**
     * A null or empty goal name uses the amount-only message; otherwise the message includes both
     * the goal name and the formatted target amount.
     */
    private fun renderSavingsGoal(savingsGoal: SavingsGoalModel) {
        binding.savingsGoalMessage.apply {
            setMessage(
                if (savingsGoal.goalName.isNullOrEmpty())
                    getString(R.string.transfer_savings_goal_message_2, savingsGoal.targetAmount.formatCurrency())
                else getString(R.string.transfer_savings_goal_message_1, savingsGoal.goalName, savingsGoal.targetAmount.formatCurrency())
            )
            // The message view is made visible only here, so it shows only after a goal has been
            // rendered.
            isVisible = true
        }
    }

    /**
     * A first payment date means a one-off future payment with a "just this once" subtitle. No
     * date means an immediate payment, so the when row and both of its dividers are hidden and the
     * pay-now note names the payee.
     */
    private fun renderPaymentSummary(
        state: PaymentSubmissionViewModel.ViewState.Success,
        payeeName: String?,
    ) {
        binding.apply {
            val date = state.createPaymentDetails?.firstPaymentDate
            val title: String
            if (date != null) {
                title = getString(R.string.payments_schedule_payment_title)

                sentWhenRow.label.text = getString(R.string.payments_review_details_when_label)
                sentWhenRow.title.text = date.formatLongDateText()
                sentWhenRow.tvSubtitle.text = getString(R.string.payments_review_details_just_this_once)
            } else {
                title = getString(R.string.payments_sent_pay_now_title)

                paymentsPayNowNote.isVisible = true
                paymentsPayNowNote.text = getString(R.string.payments_success_pay_now_note, payeeName)

                sentWhenRow.summaryTableRow.isVisible = false
                dividerAboveWhenRow.isVisible = false
                dividerBelowWhenRow.isVisible = false
            }

            // Account journeys always get the transfer-sent title, whether or not a date was set.
            if (state.paymentJourney === PaymentJourney.NationwideAccount ||
                state.paymentJourney === PaymentJourney.NominatedAccount
            ) {
                successTitle.text = getString(R.string.transfer_sent_title)
            } else {
                successTitle.text = title
            }
        }
    }

    private fun showSignatureRequired(message: String?) {
        // A null or blank message falls back to the default body. Otherwise the HTML is parsed and
        // flattened to plain text, because showError takes a string.
        val msg = if (message.isNullOrBlank()) {
            getString(R.string.transfer_confirm_signature_required_body)
        } else {
            HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        }
        binding.statefulLayout.showError(
            title = getString(R.string.transfer_confirm_signature_required),
            body = msg,
            primaryButtonConfig = Pair(getString(R.string.payments_submission_done)) { exitAfterSignature() },
            secondaryButtonConfig = Pair(getString(R.string.transfer_confirm_find_nearest_branch)) { findNearestBranch() }
        )
    }

    private fun exitAfterSignature() {
        navigateBackToPayments()
    }

    private fun findNearestBranch() {
        viewModel.openUrl(
            getString(R.string.transfer_confirm_find_nearest_branch_url),
            getString(R.string.transfer_confirm_find_nearest_branch)
        )
    }

    private fun showHardRejectDialog(message: String?) {
        // A null message becomes an empty body. The only button leaves the flow.
        binding.statefulLayout.showError(
            title = getString(R.string.payments_hard_reject_title),
            body = HtmlCompat.fromHtml(message ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
            primaryButtonConfig = Pair(getString(R.string.payments_submission_done)) { exitAfterHardReject() },
        )
    }

    private fun exitAfterHardReject() {
        navigateBackToPayments()
    }

    private fun showTimeOutError() {
        // A timeout offers only "Done", which leaves the payments flow.
        binding.statefulLayout.showError(
            title = getString(R.string.payments_time_out_error_title),
            body = getString(R.string.payments_time_out_error_body),
            primaryButtonConfig = Pair(getString(R.string.payments_submission_done)) { exitAfterTimeOut() },
        )
    }

    private fun exitAfterTimeOut() {
        navigateBackToPayments()
    }

    /**
     * The order matters: the toolbar is hidden and back presses ignored before any state arrives,
     * the bottom navigation is hidden until an exit restores it, and the observers are registered
     * against this view's lifecycle each time the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideAppBar()
        bottomNavController.hide()
        setupSubmitClick()
        observeUiState()
        observeSoftReject()
        observeHighRisk()
    }

    /**
     * These keys and values must match the strings the soft-reject and high-risk screens write
     * into the saved state.
     */
    companion object {
        private const val KEY_SOFT_REJECT = "SOFT_REJECT"
        private const val KEY_HIGH_RISK = "HIGH_RISK_PAYMENT"
        private const val KEY_SOFT_REJECT_ACCEPT_VALUE = "ACCEPT"
        private const val KEY_SOFT_REJECT_CANCEL_VALUE = "CANCEL"
        /**
         * The same string as the soft-reject accept value, checked only by observeHighRisk.
         */
        private const val KEY_KEEP_ALIVE_ACCEPT_VALUE = "ACCEPT"
    }
}
