/*
 * Shows a payment-limit information screen whose content comes entirely from navigation arguments.
 * onViewCreated wires back navigation, then bindLimitInformation reads the screen type, reason
 * code and limit from navArgs and hands off to one show method, which fills the toolbar, icon,
 * title, description and pay-more row. updateDailyLimitsRow then configures or hides the daily
 * limits row. Reason codes are matched to PaymentLimitReason by intValue, and an unmatched code
 * leaves the title and description as the layout provides them. Row taps are passed to the view
 * model, which opens help links or navigates to daily limits.
 */
package uk.co.zaldarix.mobile.ui.payments.riskBasedPayments

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.di.MainActivityOverlay
import app.payments.limits.RbpLimitInformationFragmentArgs
import app.payments.limits.RbpLimitInformationFragmentBase
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.formatCurrency
import app.util2.setupToolbarBack

import co.uk.Nationwide.Mobile.R

import javax.inject.Inject

import uk.co.zaldarix.mobile.bag.payments.enums.PaymentLimitReason
import app.binding2.RbpLimitsLayoutBinding as RbpLimitInformationFragmentBinding

class RbpLimitInformationFragment : RbpLimitInformationFragmentBase(R.layout.rbp_limit_information_fragment) {
    /**
     * Used only to hide the bottom navigation in onViewCreated; because it is lateinit, reading it
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    val navArgs: RbpLimitInformationFragmentArgs by navArgs()

    /**
     * Scoped to this fragment and created lazily on first access, here by the tracking call or by
     * a row tap.
     */
    val viewModel by viewModels<RbpLimitInformationViewModel>()
    val binding by ViewBindingDelegate(RbpLimitInformationFragmentBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarBack(binding.toolbar)

        // System back pops the navigation back stack through onBackPressed and does nothing else,
        // so no result is passed back to the previous screen.
        addBackPressCallback(::onBackPressed)

        bindLimitInformation()

        // Nothing in this class shows the bottom navigation again, so it stays hidden after the
        // screen opens.
        bottomNavController.hide()

        viewModel.trackLimitInformation()
    }

    private fun onBackPressed() {
        findNavController().popBackStack()
    }

    fun bindLimitInformation() {
        // Null when no reason argument was passed, and null matches no PaymentLimitReason, so the
        // show methods then skip their reason-specific text.
        val reason = navArgs.limitReason?.toInt()
        val type: RbpLimitInformationType = navArgs.rbpLimitInformationType
        // A missing limit becomes an empty string, which is still substituted into the format
        // strings of the exceeded and default screens.
        val limit = navArgs.limit?.toDouble()?.formatCurrency(true).orEmpty()

        when (type) {
            RbpLimitInformationType.LIMIT_EXCEEDED -> showLimitExceeded(reason, limit)
            RbpLimitInformationType.LIMIT_REACHED -> showLimitReached(reason, navArgs.isAmendStandingOrder)
            RbpLimitInformationType.LIMIT_INFORMATION_DEFAULT -> showDefaultLimitInformation(limit)
            RbpLimitInformationType.LIMIT_INFORMATION_GUIDANCE -> showLimitInformationGuidance()
        }

        // Runs after whichever show method was chosen, so the daily limits row is set up or hidden
        // for every type.
        updateDailyLimitsRow(type)
    }

    fun updateDailyLimitsRow(rbpLimitInformationType: RbpLimitInformationType) {
        // The default screen hides the row together with both of its dividers; every other type
        // gets a tappable row that asks the view model to navigate to daily limits.
        if (rbpLimitInformationType != RbpLimitInformationType.LIMIT_INFORMATION_DEFAULT) {
            with(binding.rbpDailyPaymentLimitsRow) {
                configure(
                    title = getString(R.string.rbp_daily_payment_limits_title),
                    subtitle = getString(R.string.rbp_daily_payment_limits_subtitle),
                    endIcon = R.drawable.ic_chevron_right,
                    primaryAction = { viewModel.navigateToDailyLimit() },
                )
            }
        } else {
            binding.dividerAboveRbpDailyPaymentLimitsRow.isVisible = false
            binding.rbpDailyPaymentLimitsRow.isVisible = false
            binding.dividerBelowRbpDailyPaymentLimitsRow.isVisible = false
        }
    }

    fun showLimitReached(reason: Int?, isAmendStandingOrder: Boolean) {
        with(binding) {
            toolbar.setTitle(getString(R.string.rbp_limit_reached))
            toolbar.setTitleContentDescription(getString(R.string.rbp_limit_reached))
            rbpLimitInfoIcon.setImageResource(R.drawable.ic_information_stop)
            // find returns the first entry whose intValue equals the code. A null or unknown code
            // skips setLimitReachedText, leaving the layout's title and description, while the
            // toolbar and stop icon are still set.
            PaymentLimitReason.entries.find { it.intValue == reason }?.let {
                setLimitReachedText(it, isAmendStandingOrder)
            }

            // When amending a standing order, the pay-more row and both dividers are hidden
            // instead of being configured with the help link.
            if (!isAmendStandingOrder) {
                rbpPayMoreThanLimitRow.configure(
                    title = getString(R.string.rbp_pay_set_up_payment_to_account_title),
                    subtitle = getString(R.string.rbp_pay_set_up_payment_to_account_subtitle),
                    endIcon = R.drawable.ic_chevron_right,
                    primaryAction = { viewModel.openHelpLink() },
                )
            } else {
                rbpPayMoreThanLimitRow.isVisible = false
                dividerBelowPayMoreThanLimitRow.isVisible = false
                dividerAbovePayMoreThanLimitRow.isVisible = false
            }
        }
    }

    fun setLimitReachedText(reason: PaymentLimitReason, isAmendStandingOrder: Boolean) {
        binding.limitInfoTitle.apply {
            setText(
                if (isAmendStandingOrder) {
                    getString(R.string.rbp_limit_reached_standing_order_title)
                } else {
                    getString(R.string.rbp_limit_reached_title)
                },
            )
        }

        // The title above is set for any reason, but only these three reasons change the
        // description; for any other reason the layout's description text stays.
        when (reason) {
            PaymentLimitReason.IndividualPayeeDaily, PaymentLimitReason.PayeeTypeDaily -> {
                binding.limitInfoDescription.setText(
                    if (isAmendStandingOrder) {
                        getString(R.string.rbp_limit_reached_payee_daily_standing_order_description)
                    } else {
                        getString(R.string.rbp_limit_reached_payee_daily_description)
                    },
                )
            }

            PaymentLimitReason.SourceAccountDaily -> {
                binding.limitInfoDescription.setText(getString(R.string.rbp_limit_reached_account_daily_description))
            }

            else -> { }
        }
    }

    fun showDefaultLimitInformation(limit: String) {
        // The description also quotes twice the limit.
        val doubleLimit = (navArgs.limit?.toDouble()?.let { it * 2 })?.formatCurrency(true).orEmpty()

        with(binding) {
            toolbar.setTitle(getString(R.string.rbp_default_limit_information))
            toolbar.setTitleContentDescription(getString(R.string.rbp_default_limit_information))
            rbpLimitInfoIcon.setImageResource(R.drawable.ic_information_info)
            limitInfoTitle.setText(getString(R.string.rbp_default_limit_information_title, limit))
            limitInfoDescription.setText(getString(R.string.rbp_default_limit_information_description, limit, doubleLimit))
            rbpPayMoreThanLimitRow.configure(
                title = getString(R.string.rbp_default_pay_more_than_limit_title, limit),
                subtitle = getString(R.string.rbp_default_pay_more_than_limit_subtitle),
                endIcon = R.drawable.ic_chevron_right,
                primaryAction = { viewModel.openHelpLink() },
            )
        }
    }

    fun showLimitInformationGuidance() {
        // These values are formatted without the true argument and are not defaulted to an empty
        // string, so they may be null when passed to getString and configure.
        val limit = navArgs.limit?.toDouble()?.formatCurrency()
        val availableBalance = navArgs.availableBalance?.toDouble()?.formatCurrency()

        with(binding) {
            toolbar.setTitle(getString(R.string.rbp_limit_information))
            toolbar.setTitleContentDescription(getString(R.string.rbp_limit_information))
            // This is the only branch that sets the info layout visible; the other screens leave
            // it as the layout declares it.
            rbpLimitInfoLayout.isVisible = true
            rbpLimitInfoIcon.setImageResource(R.drawable.ic_information_info)
            limitInfoTitle.setText(getString(R.string.rbp_limit_information_guidance_title, limit))
            limitInfoDescription.setText(getString(R.string.rbp_limit_information_guidance_description))
            rbpLimitInfoContent.setText(getString(R.string.rbp_limit_information_guidance_content))
            // The formatted available balance is shown as the row's label next to a fixed title.
            rbpAvailableBalanceRow.configure(title = getString(R.string.rbp_limit_information_row_title), label = availableBalance)
            rbpPayMoreThanLimitRow.configure(
                title = getString(R.string.rbp_pay_more_than_limit_title, limit),
                subtitle = getString(R.string.rbp_pay_more_than_limit_subtitle),
                endIcon = R.drawable.ic_chevron_right,
                primaryAction = { viewModel.openHelpLink() },
            )
        }
    }

    fun showLimitExceeded(reason: Int?, limit: String) {
        with(binding) {
            toolbar.setTitle(getString(R.string.rbp_limit_error))
            toolbar.setTitleContentDescription(getString(R.string.rbp_limit_error))
            rbpLimitInfoIcon.setImageResource(R.drawable.ic_information_error)

            // Matched the same way as in showLimitReached; a null or unknown code leaves the title
            // and description unchanged.
            val paymentLimitReason = PaymentLimitReason.entries.find { it.intValue == reason }

            paymentLimitReason?.let {
                setReasonMessage(it, limit)
            }

            // Configured whether or not the reason matched, so the help link is always offered on
            // the exceeded screen.
            rbpPayMoreThanLimitRow.configure(
                title = getString(R.string.rbp_pay_more_than_limit_title, limit),
                subtitle = getString(R.string.rbp_pay_more_than_limit_subtitle),
                endIcon = R.drawable.ic_chevron_right,
                primaryAction = { viewModel.openHelpLink() },
            )
        }
    }

    fun setReasonMessage(paymentLimitReason: PaymentLimitReason, limit: String) {
        // Both messages embed the formatted limit in the description; any other reason returns
        // without touching the title or description.
        when (paymentLimitReason) {
            PaymentLimitReason.SourceAccountDaily -> {
                binding.limitInfoTitle.setText(getString(R.string.rbp_limit_error_overall_daily_limit_title))
                binding.limitInfoDescription.setText(getString(R.string.rbp_limit_error_overall_daily_limit_description, limit))
            }
            PaymentLimitReason.IndividualPayeeDaily, PaymentLimitReason.PayeeTypeDaily -> {
                binding.limitInfoTitle.setText(getString(R.string.rbp_limit_error_daily_payment_limit_title))
                binding.limitInfoDescription.setText(getString(R.string.rbp_limit_error_daily_payment_limit_description, limit))
            }
            else -> { }
        }
    }
}
