/*
 * Shows a scam warning screen before a payment goes ahead, with its content chosen by state that
 * the view model emits. When the view is created, the fragment hides the main overlay, wires up
 * the toolbar, starts collecting the view model's UI state and asks for the fraud message. The
 * request is keyed by a description built from the navigation arguments. Each emitted state
 * switches the stateful layout between loading, content and two error screens. Continue, cancel
 * and talk-to-us actions are all passed to the view model rather than handled here.
 */
package uk.co.zaldarix.mobile.ui.payments.scamwarning

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.di.MainActivityOverlay
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util3.toChannelName
import app.util3.toPaymentPurpose
import textformat.setFormattedText

import co.uk.Nationwide.Mobile.R

import javax.inject.Inject

import payments.scamwarning.PaymentScamWarningFragmentArgs
import payments.scamwarning.PaymentScamWarningFragmentBase

import uk.co.zaldarix.mobile.bag.utility.models.FraudMessage
import uk.co.zaldarix.mobile.core.design.Toolbar
import app.binding2.ScamWarningBinding as PaymentScamWarningFragmentBinding
import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentScamWarningViewModel.ScamWarningState

class PaymentScamWarningFragment : PaymentScamWarningFragmentBase(R.layout.payment_scam_warning_fragment) {

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    val navArgs: PaymentScamWarningFragmentArgs by navArgs()
    val binding: PaymentScamWarningFragmentBinding by ViewBindingDelegate(PaymentScamWarningFragmentBinding::class.java, this)
    val viewModel: PaymentScamWarningViewModel by viewModels()

    private fun setupToolbar(): Toolbar = binding.toolbar.apply {
        // Back navigation only pops this destination off the nav back stack, so the user returns
        // to whatever screen opened the warning.
        setNavigationOnClickListener { navigateBack() }
        setTitleContentDescription(getString(R.string.payments_scam_warning_check))
    }

    private fun setupButtons() {
        binding.apply {
            // Neither button navigates directly; the view model decides what the continue and
            // cancel actions lead to.
            scamWarningContinueButton.setOnClickListener { viewModel.openPaymentDetails() }
            scamWarningCancelButton.setOnClickListener { viewModel.onCancelPaymentClicked() }

            scamWarningTalkUsRow.configure(
                startIcon = R.drawable.ic_phone,
                title = getString(R.string.payments_scam_warning_talk_us_row_title),
                subtitle = getString(R.string.payments_scam_warning_talk_us_row_subtitle),
                endIcon = R.drawable.ic_chevron_right,
                primaryAction = { viewModel.openScamChecker() }
            )

            // Set icon color to brand_background
            scamWarningTalkUsRow.leftIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.brand_background))
        }
    }

    private fun observeUiState() {
        // The when covers four states: loading, warning content, a blocked payment (shown as a
        // no-internet error with retry) and a general error (shown as a cannot-make-payments
        // screen).
        collectInFragment(this, viewModel.uiState) { state ->
            when (state) {
                is ScamWarningState.LoadingState -> showLoadingState()
                is ScamWarningState.ShowScamWarning -> {
                    showContentState()
                    showFraudDetails(state.fraudMessage)
                }
                is ScamWarningState.PaymentBlockedState -> {
                    showErrorState()
                    showNoInternet()
                }
                is ScamWarningState.ErrorState -> {
                    showErrorState()
                    showCantMakePaymentsState()
                }
            }
        }

        // Load fraud message after observing state
        viewModel.loadFraudMessage(buildPaymentDescription())
    }

    /**
     * Each of these three helpers sets the loading flag, the error flag and the content visibility
     * together, so whichever state was shown before is fully replaced.
     */
    private fun showLoadingState() {
        binding.apply {
            statefulLayout.setLoadingState(true)
            statefulLayout.setErrorState(false)
            scamWarningContentLayout.visibility = View.GONE
        }
    }

    private fun showErrorState() {
        binding.apply {
            statefulLayout.setLoadingState(false)
            statefulLayout.setErrorState(true)
            scamWarningContentLayout.visibility = View.GONE
        }
    }

    private fun showContentState() {
        binding.apply {
            statefulLayout.setLoadingState(false)
            statefulLayout.setErrorState(false)
            scamWarningContentLayout.visibility = View.VISIBLE
        }
    }

    private fun showCantMakePaymentsState() {
        binding.apply {
            // The toolbar is hidden on this error screen, which leaves the Done and service status
            // buttons as the ways to act from it.
            toolbar.visibility = View.GONE
            statefulLayout.showError(
                title = getString(R.string.payments_error_cant_make_payments_title),
                body = getString(R.string.payments_error_cant_make_payments_body),
                primaryButtonConfig = Pair(
                    getString(R.string.payments_submission_done)
                ) { navigateBack() },
                secondaryButtonConfig = Pair(
                    getString(R.string.payments_error_check_service_status)
                ) { viewModel.openUrl(getString(R.string.service_availability)) }
            )
        }
    }

    private fun showNoInternet() {
        binding.apply {
            statefulLayout.showError(
                title = getString(R.string.payments_no_internet_connection_title),
                body = getString(R.string.payments_no_internet_connection_body),
                primaryButtonConfig = Pair(
                    getString(R.string.payments_no_internet_connection_primary_button_text)
                ) { viewModel.loadFraudMessage(buildPaymentDescription()) }
            )
        }
    }

    /**
     * Joins the purpose name and the channel name with no separator; a null channel adds an empty
     * string, so if the purpose maps to "Bills" and there is no channel, the result is "Bills".
     */
    fun buildPaymentDescription(): String {
        return "${navArgs.paymentPurposeTitle.toPaymentPurpose(requireActivity())}" +
               "${navArgs.paymentChannelTitle?.toChannelName(requireActivity()) ?: ""}"
    }

    fun showFraudDetails(fraudMessage: FraudMessage?): PaymentScamWarningFragmentBinding = binding.apply {
        // Both the title and the body must be non-null, so a message with only one of them falls
        // back entirely to the default strings and never mixes the two sources.
        if (fraudMessage?.title != null && fraudMessage.body != null) {
            // Fraud message has both a title and a body
            scamWarningTitle.text = fraudMessage.title
            scamWarningDescription.setFormattedText(fraudMessage.body)
        } else {
            // Otherwise show the default content
            scamWarningTitle.text = getString(R.string.payments_scam_warning_title)
            scamWarningDescription.setFormattedText(getString(R.string.payments_scam_warning_description))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the main bottom navigation overlay while this screen is shown.
        bottomNavController.hide()
        setupToolbar()
        // observeUiState also sends the initial load request, so setupToolbar must run first for
        // the toolbar listener to be in place before any state is shown.
        observeUiState()
        setupButtons()
        // Screen tracking runs on every view creation, including when the view is recreated after
        // returning to this destination.
        viewModel.trackScreen()
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }
}
