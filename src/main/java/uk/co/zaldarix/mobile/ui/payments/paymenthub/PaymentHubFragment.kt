/*
 * Renders the payments hub by collecting PaymentHubViewModel's state and switching a stateful
 * layout between loading, error and content. onViewCreated subscribes to that state before asking
 * the view model to load eligibility, so the states the load produces are drawn. A Success state
 * decides which action rows appear: the payment rows depend on canMakePayment, the transfer row on
 * canMakeTransfer, and the credit card row on a separate flag. Rows that don't apply are hidden
 * along with their dividers. Error codes pick either a retryable no-internet message or a
 * service-unavailable message, and NoEligibleAccounts hands off to the payment error screen.
 */
package uk.co.zaldarix.mobile.ui.payments.paymenthub

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.ui.paymenthub.PaymentHubFragmentBase
import app.di.MainActivityOverlay
import co.uk.Nationwide.Mobile.R
import app.payments.models.PaymentTransferEligibilityModel
import javax.inject.Inject
import app.binding2.PaymentLimitsBinding as PaymentHubFragmentBinding
import uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorType
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setClickableSpanText

class PaymentHubFragment : PaymentHubFragmentBase(R.layout.payment_hub_fragment) {

    private val viewModel by viewModels<PaymentHubViewModel>()
    private val binding by ViewBindingDelegate(PaymentHubFragmentBinding::class.java, this)
    /**
     * Must be injected before onViewCreated runs, because show() is called there and reading an
     * unset lateinit throws.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomNavController.show()
        // Back press sends a fragment result rather than popping this fragment, so leaving the hub
        // goes through requestShowHomeScreen.
        addBackPressCallback(::requestShowHomeScreen)
        // Collection starts before loadEligibility so the states it emits reach the UI.
        observeUiState()
        viewModel.loadEligibility()
    }

    private fun observeUiState() {
        collectInFragment(viewModel.state) { uiState ->
            when (uiState) {
                is PaymentHubViewModel.PaymentHubState.Loading -> showLoadingState()
                is PaymentHubViewModel.PaymentHubState.Error -> {
                    showErrorState()
                    // Only code M009 gets the no-internet view with retry, and any other code
                    // falls through to the service-unavailable view. showErrorState runs first so
                    // the layout is already in error mode when its content is set.
                    when (uiState.code) {
                        // M009: no internet connection
                        "M009" -> showNoInternetConnectionError()
                        else -> showServiceUnavailableError()
                    }
                }
                is PaymentHubViewModel.PaymentHubState.Success -> {
                    showContentState()
                    renderPaymentOptions(uiState.paymentTransferEligibility, uiState.showMakeCCPaymentOption)
                }
                is PaymentHubViewModel.PaymentHubState.NoEligibleAccounts -> {
                    // The layout's state is left untouched here, so the screen keeps whatever the
                    // previous state drew while navigation happens, and every emission of this
                    // state triggers the navigation again.
                    viewModel.navigateToPaymentError(PaymentErrorType.NO_ELIGIBLE_ACCOUNTS)
                }
            }
        }
    }

    /**
     * Each of the three state helpers sets both layout flags and the scroll visibility every time,
     * so any sequence of states leaves only one of loading, error or content showing.
     */
    private fun showLoadingState() {
        binding.statefulLayout.setLoadingState(true)
        binding.statefulLayout.setErrorState(false)
        binding.scrollLayout.isGone = true
    }

    private fun showErrorState() {
        binding.statefulLayout.setLoadingState(false)
        binding.statefulLayout.setErrorState(true)
        binding.scrollLayout.isGone = true
    }

    private fun showContentState() {
        binding.statefulLayout.setLoadingState(false)
        binding.statefulLayout.setErrorState(false)
        binding.scrollLayout.isVisible = true
    }

    /**
     * Offers only a secondary button that opens the service availability page, with no retry for
     * this case.
     */
    private fun showServiceUnavailableError() {
        val title = getString(R.string.payments_error_cant_make_payments_title)
        val message = getString(R.string.payments_error_cant_make_payments_body)
        binding.statefulLayout.showError(
            title = title,
            body = message,
            secondaryButtonConfig = Pair(
                getString(R.string.payments_error_check_service_status)
            ) { viewModel.openUrl(getString(R.string.service_availability)) }
        )
    }

    /**
     * This is the only error view with a retry action.
     */
    private fun showNoInternetConnectionError() {
        val title = getString(R.string.payments_no_internet_connection_title)
        val message = getString(R.string.payments_no_internet_connection_body)

        binding.statefulLayout.showError(
            title = title,
            body = message,
            primaryButtonConfig = Pair(
                getString(R.string.payments_no_internet_connection_primary_button_text)
            ) { viewModel.retry() }
        )
    }

    /**
     * Each eligibility flag is handled on its own, so the hub can show payment rows only, the
     * transfer row only, both, or neither, with the credit card row decided afterwards.
     */
    private fun renderPaymentOptions(
        paymentTransferEligibility: PaymentTransferEligibilityModel,
        showMakeCCPaymentOption: Boolean
    ) {
        // canMakePayment gates four features together: pay someone, scheduled payments, saved
        // payees and the daily limits link.
        if (paymentTransferEligibility.canMakePayment) {
            val paySomeoneTitle = getString(R.string.payments_action_pay_someone)
            val paySomeoneDesc = getString(R.string.payments_action_pay_someone_description)
            binding.paySomeoneRow.configure(
                startIcon = R.drawable.ic_move_money,
                startIconColor = co.uk.Nationwide.Mobile.R.color.brand_background,
                title = paySomeoneTitle,
                subtitle = paySomeoneDesc,
                endIcon = R.drawable.ic_chevron_right,
                primaryAction = { viewModel.onPayNewOrExistingClicked() },
            )
            val paymentPlan = getString(R.string.payments_action_scheduled_payments)
            val paymentPlanDesc = getString(R.string.payments_action_scheduled_payments_subtitle)
            binding.plannedPaymentRow.configure(
                startIcon = R.drawable.ic_view_and_cancel_payment,
                startIconColor = R.color.brand_background,
                title = paymentPlan,
                subtitle = paymentPlanDesc,
                endIcon = R.drawable.ic_chevron_right,
                primaryAction = { viewModel.onScheduledPaymentsClicked() },
            )
            val managePayee = getString(R.string.payments_action_saved_payees)
            binding.managePayeeRow.configure(
                startIcon = R.drawable.ic_people,
                startIconColor = co.uk.Nationwide.Mobile.R.color.brand_background,
                title = managePayee,
                endIcon = R.drawable.ic_chevron_right,
                primaryAction = { viewModel.onSavedPayeesClicked() },
            )
            // Only highlightText inside the limits sentence becomes tappable and takes the
            // interaction colour.
            val clickableSpanText = getString(R.string.payments_daily_payment_limits_content)
            val highlightText = getString(R.string.payments_learn_about_daily_payment_limits)
            this@PaymentHubFragment.binding.dailyPaymentLimitsView.setClickableSpanText(
                string = clickableSpanText,
                subString = highlightText,
                color = requireContext().getColor(co.uk.Nationwide.Mobile.R.color.text_interaction)
            ) { viewModel.onDailyPaymentLimitsClicked() }
        } else {
            // This hides the manage section title and every divider around the payment rows,
            // including dividerAboveMoveMoneyRow. A user who can transfer but not pay therefore
            // sees the transfer row without that divider.
            binding.paySomeoneRow.isGone = true
            binding.dividerAboveMoveMoneyRow.isGone = true
            binding.paymentsManageTitle.isGone = true
            binding.dividerAbovePlannedPaymentRow.isGone = true
            binding.plannedPaymentRow.isGone = true
            binding.dividerBelowPlannedPaymentRow.isGone = true
            binding.managePayeeRow.isGone = true
            binding.dividerBelowManagePayeeRow.isGone = true
            binding.dailyPaymentLimitsView.isGone = true
        }
        if (paymentTransferEligibility.canMakeTransfer) {
            val moveMoneyTitle = getString(R.string.payments_action_move_money)
            val moveMoneyDesc = getString(R.string.payments_action_move_money_description)
            binding.moveMoneyRow.configure(
                startIcon = R.drawable.ic_transfer,
                startIconColor = co.uk.Nationwide.Mobile.R.color.brand_background,
                title = moveMoneyTitle,
                subtitle = moveMoneyDesc,
                endIcon = R.drawable.ic_chevron_right,
                primaryAction = { viewModel.onMakePaymentClicked() },
            )
        } else {
            // dividerAboveMoveMoneyRow can be hidden by either flag being false, and hiding it
            // twice has no further effect.
            binding.moveMoneyRow.isGone = true
            binding.dividerAboveMoveMoneyRow.isGone = true
        }
        // Runs after both eligibility branches whatever their outcome, because the credit card row
        // is driven only by its own flag.
        renderCreditCardPaymentOption(showMakeCCPaymentOption)
    }

    private fun renderCreditCardPaymentOption(showMakeCCPaymentOption: Boolean) {
        // The title and subtitle are literal strings, not string resources like the other rows.
        if (showMakeCCPaymentOption) {
            binding.makeCreditCardPaymentRow.configure(
                startIcon = R.drawable.ic_credit_card,
                startIconColor = co.uk.Nationwide.Mobile.R.color.brand_background,
                title = "Make a credit card payment",
                subtitle = "From your current account",
                endIcon = R.drawable.ic_chevron_right,
                primaryAction = { viewModel.onMakeCreditCardPaymentClicked() },
            )
        } else {
            binding.makeCreditCardPaymentRow.isGone = true
            binding.dividerAboveMakeCreditCardPaymentRow.isGone = true
        }
    }

    /**
     * The bundle is empty, so the key alone signals the request to go home.
     */
    private fun requestShowHomeScreen() {
        requireActivity().supportFragmentManager.setFragmentResult("home_request_key", bundleOf())
    }
}
