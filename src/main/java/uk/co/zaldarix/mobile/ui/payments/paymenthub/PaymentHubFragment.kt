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
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomNavController.show()
        // Back press asks the activity for the home screen instead of popping this fragment.
        addBackPressCallback(::requestShowHomeScreen)
        observeUiState()
        viewModel.load()
    }

    private fun observeUiState() {
        collectInFragment(viewModel.uiState()) { uiState ->
            when (uiState) {
                is PaymentHubViewModel.PaymentHubState.LoadingState -> showLoadingState()
                is PaymentHubViewModel.PaymentHubState.ErrorState -> {
                    // The layout switches to error mode first, then the matching message and
                    // button are filled in.
                    showErrorState()
                    // Only M009 gets the no-internet message with a retry button. Every other
                    // code, including an unknown one, gets the service-unavailable message with a
                    // status-check button.
                    when (uiState.code) {
                        // M009: no internet connection
                        "M009" -> showNoInternetConnectionError()
                        else -> showServiceUnavailableError()
                    }
                }
                is PaymentHubViewModel.PaymentHubState.PaymentOptionsState -> {
                    showContentState()
                    renderPaymentOptions(uiState.eligibility, uiState.showCreditCardPayment)
                }
                is PaymentHubViewModel.PaymentHubState.NoEligibleAccountsState -> {
                    // This branch changes no view state. The view model is told about the error
                    // and decides where the user goes next.
                    viewModel.reportPaymentError(PaymentErrorType.NO_ELIGIBLE_ACCOUNTS)
                }
            }
        }
    }

    /**
     * Each of these three helpers sets both flags and the scroll view. So after any sequence of
     * states, only one of loading, error or content shows.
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

    private fun showServiceUnavailableError() {
        val title = getString(R.string.payments_error_cant_make_payments_title)
        val message = getString(R.string.payments_error_cant_make_payments_body)
        binding.statefulLayout.showError(
            title = title,
            message = message,
            secondaryButton = Pair(
                getString(R.string.payments_error_check_service_status)
            ) { viewModel.checkServiceStatus(getString(R.string.service_availability)) }
        )
    }

    private fun showNoInternetConnectionError() {
        val title = getString(R.string.payments_no_internet_connection_title)
        val message = getString(R.string.payments_no_internet_connection_body)

        binding.statefulLayout.showError(
            title = title,
            message = message,
            primaryButton = Pair(
                getString(R.string.payments_no_internet_connection_primary_button_text)
            ) { viewModel.retry() }
        )
    }

    /**
     * Rows and dividers are only ever hidden here, never made visible, so each shown row depends
     * on its layout default.
     */
    private fun renderPaymentOptions(
        paymentTransferEligibility: PaymentTransferEligibilityModel,
        showMakeCCPaymentOption: Boolean
    ) {
        if (paymentTransferEligibility.canMakePayment) {
            val paySomeoneTitle = getString(R.string.payments_action_pay_someone)
            val paySomeoneDesc = getString(R.string.payments_action_pay_someone_description)
            binding.paySomeoneRow.configure(
                icon = R.drawable.ic_move_money,
                iconBackgroundColor = co.uk.Nationwide.Mobile.R.color.brand_background,
                title = paySomeoneTitle,
                description = paySomeoneDesc,
                showChevron = true
            ) { viewModel.onPaySomeone() }
            val paymentPlan = getString(R.string.payments_action_scheduled_payments)
            val paymentPlanDesc = getString(R.string.payments_action_scheduled_payments_subtitle)
            binding.plannedPaymentRow.configure(
                icon = R.drawable.ic_view_and_cancel_payment,
                iconBackgroundColor = R.color.brand_background,
                title = paymentPlan,
                description = paymentPlanDesc,
                showChevron = true
            ) { viewModel.onScheduledPayments() }
            val managePayee = getString(R.string.payments_action_saved_payees)
            binding.managePayeeRow.configure(
                icon = R.drawable.ic_people,
                iconBackgroundColor = co.uk.Nationwide.Mobile.R.color.brand_background,
                title = managePayee,
                showChevron = true
            ) { viewModel.onSavedPayees() }
            val clickableSpanText = getString(R.string.payments_daily_payment_limits_content)
            val highlightText = getString(R.string.payments_learn_about_daily_payment_limits)
            this@PaymentHubFragment.binding.dailyPaymentLimitsView.setClickableSpanText(
                content = clickableSpanText,
                highlightText = highlightText,
                highlightColor = requireContext().getColor(co.uk.Nationwide.Mobile.R.color.text_interaction)
            ) { viewModel.onLearnDailyLimits() }
        } else {
            binding.paySomeoneRow.isGone = true
            // This divider is hidden again when transfers are unavailable, so it stays only when
            // payments and transfers are both allowed.
            binding.dividerAboveMoveMoneyRow.isGone = true
            // Without payments, the whole manage section goes: its title, the scheduled payments
            // and saved payees rows, their dividers and the daily limits link.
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
                icon = R.drawable.ic_transfer,
                iconBackgroundColor = co.uk.Nationwide.Mobile.R.color.brand_background,
                title = moveMoneyTitle,
                description = moveMoneyDesc,
                showChevron = true
            ) { viewModel.onMoveMoney() }
        } else {
            binding.moveMoneyRow.isGone = true
            // The move money row is the only entry for transfers, so it is hidden independently of
            // the payment rows above.
            binding.dividerAboveMoveMoneyRow.isGone = true
        }
        // The credit card option ignores both eligibility flags and uses only the state's own
        // flag.
        renderCreditCardPaymentOption(showMakeCCPaymentOption)
    }

    private fun renderCreditCardPaymentOption(showMakeCCPaymentOption: Boolean) {
        if (showMakeCCPaymentOption) {
            binding.makeCreditCardPaymentRow.configure(
                icon = R.drawable.ic_credit_card,
                iconBackgroundColor = co.uk.Nationwide.Mobile.R.color.brand_background,
                title = "Make a credit card payment",
                description = "From your current account",
                showChevron = true
            ) { viewModel.onMakeCreditCardPayment() }
        } else {
            binding.makeCreditCardPaymentRow.isGone = true
            binding.dividerAboveMakeCreditCardPaymentRow.isGone = true
        }
    }

    private fun requestShowHomeScreen() {
        // The result goes through the activity's fragment manager so a listener registered there
        // receives it. The bundle is empty because only the key carries meaning.
        requireActivity().supportFragmentManager.setFragmentResult("home_request_key", bundleOf())
    }
}
