/*
 * Shows a payee's name, account number, sort code, last-paid date, description and daily payment
 * limit on a read-only screen. On view creation it sets up the toolbar, starts collecting the view
 * model's selected-payee flow, and only then asks the view model to validate the payee from the
 * navigation arguments, so the collector is already in place when validation runs. Each emission
 * rewrites the rows, using null-safe access so that a null payee leaves texts empty or rows
 * hidden. The navigation arguments decide which rows appear and supply the fallback limit, and the
 * limit row's info action hands navigation back to the view model.
 */
package uk.co.zaldarix.mobile.ui.payments.payeeDetails

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.di.MainActivityOverlay
import app.util2.DateFormatter
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.formatCurrency
import app.util3.TextFormatter
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import payments.payeedetails.HiltPayeeDetailsFragment
import payments.payeedetails.PayeeDetailsArgs
import app.binding2.PayeeDetailsBinding as PayeeDetailsFragmentBinding
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney

internal class PayeeDetailsFragment :
    HiltPayeeDetailsFragment(R.layout.payee_details_fragment) {

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    /**
     * The delegate is kept as its own field so that `binding` can be read lazily through it rather
     * than holding a binding directly.
     */
    private val bindingDelegate = ViewBindingDelegate(PayeeDetailsFragmentBinding::class.java, this)
    private val binding by bindingDelegate

    private val navArgs: PayeeDetailsArgs by navArgs()
    private val viewModel: PayeeDetailsViewModel by viewModels()

    override fun trackScreenView() {
        viewModel.trackPayeeDetailsScreen()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeViewModel(viewModel)
        observePayeeDetails()
        // The bottom navigation is hidden while this screen is shown.
        bottomNavController.hide()
    }

    private fun setupToolbar() =
        binding.toolbar.apply {
            setNavigationOnClickListener { onNavigateClick() }
            setTitle(getString(R.string.payments_payee_details))
        }

    private fun observePayeeDetails() {
        collectInFragment(viewModel.observePayeeSelected()) {
            binding.payeeNameTextView.text = it?.payeeDetails?.name
            binding.payeeAccountNumberRow.configure(
                title = getString(R.string.payments_account_number),
                label = it?.payeeDetails?.accountNumber,
            )
            // The title is not read on its own, so screen readers announce only the label's spoken
            // description set below.
            binding.payeeAccountNumberRow.title.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.payeeAccountNumberRow.label.contentDescription =
                it?.payeeDetails?.accountNumber?.let { it1 ->
                    TextFormatter.describeAccountNumber(
                        it1,
                        requireContext(),
                    )
                }
            binding.payeeSortCodeRow.configure(
                title = getString(R.string.payments_sort_code),
                label = it?.payeeDetails?.sortCode?.let { it1 -> TextFormatter.hyphenatePairs(it1) },
            )
            binding.payeeSortCodeRow.title.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.payeeSortCodeRow.label.contentDescription =
                it?.payeeDetails?.sortCode?.let { it1 ->
                    TextFormatter.sortCodeDescription(
                        it1,
                        requireContext(),
                    )
                }
            // The last-paid row only makes sense for an existing payee; for other journeys both
            // the row and its divider are removed from the layout.
            if (navArgs.paymentJourney == PaymentJourney.PayExistingPayee) {
                binding.payeeLastPaidRow.configure(
                    title = getString(R.string.payments_last_paid),
                    label = DateFormatter.formatLongDateText(it?.payeeDetails?.lastPaymentDate),
                )
            } else {
                binding.payeeLastPaidRow.visibility = View.GONE
                binding.dividerBelowLastPaidRow.visibility = View.GONE
            }
            // isNullOrEmpty also catches a null emission or null payeeDetails, so a description of
            // "" or null hides the row. Visibility is set on both branches because a later
            // emission can flip it.
            if (!it?.payeeDetails?.description.isNullOrEmpty()) {
                binding.payeeDescriptionRow.configure(
                    title = getString(R.string.payments_description_title),
                    label = it?.payeeDetails?.description,
                )
                binding.payeeDescriptionRow.visibility = View.VISIBLE
                binding.dividerBelowPayeeDescriptionRow.visibility = View.VISIBLE
            } else {
                binding.payeeDescriptionRow.visibility = View.GONE
                binding.dividerBelowPayeeDescriptionRow.visibility = View.GONE
            }
            // With no limitAndReason, the default is used instead: a defaultMaxAmount of 500
            // becomes 500.0 before formatting, and the info action then opens the default-limit
            // information rather than the limit guidance.
            it?.limitAndReason?.let { limitAndReason ->
                binding.payeeDailyPaymentLimitRow.configure(
                    title = getString(R.string.payments_daily_payment_limit),
                    label = limitAndReason.limit.formatCurrency(hideCurrencyPrefix = true),
                    endIcon = R.drawable.ic_info,
                    primaryAction = {
                        viewModel.navigateToLimitGuidance(navArgs.availableBalance, limitAndReason)
                    },
                )
            } ?: run {
                // No payee-specific limit: show the default maximum amount instead
                binding.payeeDailyPaymentLimitRow.configure(
                    title = getString(R.string.payments_daily_limit_default_message),
                    label = navArgs.defaultMaxAmount.toDouble().formatCurrency(hideCurrencyPrefix = true),
                    endIcon = R.drawable.ic_info,
                    primaryAction = {
                        viewModel.navigateToDefaultLimitInformation(navArgs.defaultMaxAmount)
                    },
                )
            }
            // This replaces the spoken title for both the payee-specific and the default limit
            // variants.
            binding.payeeDailyPaymentLimitRow.title.contentDescription = getString(R.string.payments_daily_limit_amount)
        }
        viewModel.validatePayee(navArgs.paymentJourney, navArgs.accountIndex, navArgs.payeeId, navArgs.transactionId)
    }

    private fun onNavigateClick() {
        // Routing through the dispatcher lets any registered back callbacks run before the default
        // back handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
