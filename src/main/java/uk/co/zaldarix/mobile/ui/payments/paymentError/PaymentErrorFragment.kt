/*
 * Shows one full-screen payment error, chosen by the paymentError navigation argument, and maps
 * each error type to a way of leaving the screen. onViewCreated fills the icon, title, body and
 * buttons and records an analytics page through PaymentErrorViewModel. onBackPressed reuses the
 * same type to pick an exit. Exits either pop this screen, pop it with the entry beneath it, or
 * post an empty fragment result on the activity's fragment manager. The two payment-or-transfer
 * types hide the bottom navigation on entry, so their back press and primary button show it again.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentError

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding2.PaymentsErrorBinding
import app.di.MainActivityOverlay
import app.paymenterror.PaymentErrorFragmentArgs
import app.paymenterror.PaymentErrorFragmentBase
import app.util2.addBackPressCallback
import app.util2.setupToolbarBack
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject

class PaymentErrorFragment :
    PaymentErrorFragmentBase(
        R.layout.payment_error_fragment,
    ) {
    /**
     * Injected before use; onViewCreated calls hide() on it for the payment-or-transfer types, so
     * it must be set by then.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PaymentsErrorBinding
    private val navArgs by navArgs<PaymentErrorFragmentArgs>()
    private val viewModel by viewModels<PaymentErrorViewModel>()

    /**
     * CANT_MAKE_PAYMENTS and the payment-or-transfer types leave the same way as their primary
     * button. NO_ELIGIBLE_ACCOUNTS instead asks for the home screen, while its button asks for the
     * apply screen.
     */
    private fun onBackPressed() {
        when (navArgs.paymentError) {
            PaymentErrorType.MAKE_PAYMENT_OR_TRANSFER,
            PaymentErrorType.PAY_NEW_OR_EXISTING,
            -> {
                bottomNavController.show()
                popCurrentScreen()
            }
            PaymentErrorType.CANT_MAKE_PAYMENTS,
            PaymentErrorType.RBP_ZERO_LIMIT,
            -> {
                popToPreviousEntry()
            }

            PaymentErrorType.NO_ELIGIBLE_ACCOUNTS -> {
                requestHomeScreen()
            }
        }
    }

    // just pops the current screen from the backstack
    private fun popCurrentScreen() {
        findNavController().popBackStack()
    }

    // Pops the current screen and the one before it, falling back to a single pop.
    fun popToPreviousEntry() {
        // Null when this screen is the only entry on the back stack.
        val previousEntryId = findNavController().previousBackStackEntry?.destination?.id
        if (previousEntryId != null) {
            // Inclusive pop back to the most recent entry with that destination id, so both this
            // screen and the one below it leave the stack.
            findNavController().popBackStack(previousEntryId, true)
        } else {
            popCurrentScreen()
        }
    }

    fun requestApplyScreen() {
        // The empty result goes to a listener registered for this key on the activity's fragment
        // manager, or is held until one registers. This screen is not popped.
        requireActivity().supportFragmentManager.setFragmentResult(
            "ACTION_SHOW_APPLY_SCREEN",
            bundleOf(),
        )
    }

    fun requestHomeScreen() {
        requireActivity().supportFragmentManager.setFragmentResult(
            "home_request_key",
            bundleOf(),
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding = PaymentsErrorBinding.bind(view)

        setupToolbarBack(binding.toolbar)
        // Passes onBackPressed as the back handler, so system back follows the error type.
        addBackPressCallback(::onBackPressed)

        // Only RBP_ZERO_LIMIT shows the app bar, and it sets no buttons. Only the
        // payment-or-transfer types show the secondary button.
        when (navArgs.paymentError) {
            PaymentErrorType.CANT_MAKE_PAYMENTS -> {
                binding.appBar.isVisible = false
                binding.paymentsErrorIcon.isVisible = true
                binding.paymentsErrorIcon.setImageResource(R.drawable.ic_information_error)
                binding.paymentsErrorTitle.text =
                    getString(R.string.payments_error_cant_make_payments_title)
                binding.paymentsErrorBody.text =
                    getString(R.string.payments_error_cant_make_payments_body)
                // Pops this screen and the one beneath it, matching this type's back press.
                binding.paymentsErrorPrimaryButton.apply {
                    isVisible = true
                    text = getString(R.string.payments_error_cant_make_payments_cta)
                    setOnClickListener {
                        popToPreviousEntry()
                    }
                }
                // Runs on every view creation, so a recreated view records the page again.
                viewModel.trackTechErrorPaymentsHub()
            }

            PaymentErrorType.NO_ELIGIBLE_ACCOUNTS -> {
                binding.appBar.isVisible = false
                binding.paymentsErrorIcon.isVisible = true
                binding.paymentsErrorIcon.setImageResource(R.drawable.ic_information_info)
                binding.paymentsErrorTitle.text =
                    getString(R.string.payments_error_no_eligible_accounts_title)
                binding.paymentsErrorBody.text =
                    getString(R.string.payments_error_no_eligible_accounts_body)
                binding.paymentsErrorPrimaryButton.apply {
                    isVisible = true
                    text = getString(R.string.payments_error_no_eligible_accounts_cta)
                    setOnClickListener {
                        requestApplyScreen()
                    }
                }
                viewModel.trackNoAccountsAvailable()
            }

            // Shares texts and icon with CANT_MAKE_PAYMENTS. Its button pops only this screen, and
            // a secondary button opens the service status link.
            PaymentErrorType.MAKE_PAYMENT_OR_TRANSFER,
            PaymentErrorType.PAY_NEW_OR_EXISTING,
            -> {
                binding.appBar.isVisible = false
                binding.paymentsErrorIcon.isVisible = true
                binding.paymentsErrorIcon.setImageResource(R.drawable.ic_information_error)
                binding.paymentsErrorTitle.text =
                    getString(R.string.payments_error_cant_make_payments_title)
                binding.paymentsErrorBody.text =
                    getString(R.string.payments_error_cant_make_payments_body)
                binding.paymentsErrorPrimaryButton.apply {
                    isVisible = true
                    text = getString(R.string.payments_error_cant_make_payments_cta)
                    setOnClickListener {
                        // Pops before showing the navigation, the reverse of the back-press order;
                        // both leave it visible.
                        popCurrentScreen()
                        bottomNavController.show()
                    }
                }
                binding.paymentsErrorSecondaryButton.apply {
                    isVisible = true
                    text = getString(R.string.payments_error_check_service_status)
                    setOnClickListener {
                        viewModel.openUrl(getString(R.string.service_availability))
                    }
                }
                // Stays hidden until this type's back press or primary button shows it.
                bottomNavController.hide()
            }
            PaymentErrorType.RBP_ZERO_LIMIT -> {
                binding.appBar.isVisible = true
                binding.toolbar.title = getString(R.string.rbp_zero_limit_declined)
                binding.paymentsErrorIcon.isVisible = true
                binding.paymentsErrorIcon.setImageResource(R.drawable.ic_information_stop)
                binding.paymentsErrorTitle.text =
                    getString(R.string.rbp_zero_limit_title)
                binding.paymentsErrorBody.text =
                    getString(R.string.rbp_zero_limit_subtitle)
                viewModel.trackZeroLimitDeclined()
            }
        }
    }

    companion object
}
