/*
 * Shows a credit card statement's details by collecting the view model's statement UI state and
 * redrawing the screen for each Loading, Success, Error or NoInternet value. onViewCreated saves
 * the toolbar's title and navigation icon before any state arrives. The error branches clear both,
 * and Success puts them back. Transactions go to an adapter held in a field, which is attached to
 * the list and detached when the view lifecycle is destroyed. Error buttons call back into the
 * view model, and retry clears the error state before asking for a reload.
 */
package uk.co.zaldarix.mobile.ui.accounts.ccstatements

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.statementdetails.StatementDetailsFragmentBase
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.StatementBinding
import javax.inject.Inject
import navigation.BottomNavController
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsAdapter
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.formatCurrency
import app.util2.formatDate
import app.util2.formatLongDateText
import app.util2.setupToolbarBack

@AndroidEntryPoint
class StatementDetailsFragment : StatementDetailsFragmentBase(R.layout.fragment_statement_details) {

    private val viewModel: StatementDetailsViewModel by viewModels()

    private val binding: StatementBinding by ViewBindingDelegate(StatementBinding::class.java, this)

    /**
     * Kept across view recreations so setupAdapter reuses the same instance; only the list's
     * reference to it is dropped when the view is destroyed.
     */
    private var adapter: AccountDetailsAdapter? = null

    /**
     * Holds the toolbar title as it was before any state was applied; Error and NoInternet blank
     * the title, and Success writes this value back.
     */
    private var toolbarTitle: CharSequence? = null

    @Inject
    lateinit var bottomNavController: BottomNavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarBack(binding.toolbar)
        // Both copies are taken before collection starts because the error branches set the icon
        // to null and the title to empty; without them a later Success would leave the toolbar
        // bare.
        toolbarTitle = binding.toolbar.title
        val toolbarNavigationIcon = binding.toolbar.navigationIcon
        setupAdapter()

        collectInFragment(viewModel.statementUiState) { state ->

            binding.statefulLayout.setLoadingState(state == StatementDetailsViewModel.UiState.Loading)

            when (state) {
                is StatementDetailsViewModel.UiState.Loading -> {
                    binding.statementSummaryLayout.visibility = View.GONE
                }

                is StatementDetailsViewModel.UiState.Success -> {
                    // Undoes each change the error branches make: bottom navigation, toolbar icon
                    // and title, summary visibility and the error state.
                    bottomNavController.show()
                    binding.toolbar.navigationIcon = toolbarNavigationIcon
                    binding.toolbar.title = toolbarTitle
                    binding.statementSummaryLayout.visibility = View.VISIBLE
                    binding.statefulLayout.setErrorState(false)

                    binding.statementDateText.text = getString(R.string.statement_date, state.statementDetailData.statementDate)
                    binding.statementStartingBalance.configure(title = getString(R.string.statement_starting_balance), label = state.statementDetailData.startingBalance)
                    binding.statementNewTransactions.configure(title = getString(R.string.statement_new_transactions), label = state.statementDetailData.newTransactions)
                    binding.statementInterestChanged.configure(title = getString(R.string.statement_interest_charged), label = state.statementDetailData.interestCharged)
                    binding.statementPaymentsCredit.configure(title = getString(R.string.statement_payments_and_credits), label = state.statementDetailData.paymentsAndCredits)
                    binding.statementClosingBalance.configure(title = getString(R.string.statement_closing_balance), label = state.statementDetailData.closingBalance)
                    // The due date here goes through formatDate, while the informational message
                    // below uses formatLongDateText for the same date.
                    binding.statementPaymentDueDateText.text = getString(R.string.statement_payments_due_by, state.statementDetailData.paymentDueDate.formatDate())
                    binding.clearBalanceRow.configure(title = getString(R.string.statement_clear_your_statement_balance), label = state.statementDetailData.statementBalance)
                    // minimumPayment is numeric and formatted here; the other row labels are
                    // passed through as the view model supplies them.
                    binding.minimumPaymentRow.configure(title = getString(R.string.statement_minimum_payment), label = state.statementDetailData.minimumPayment.formatCurrency())
                    binding.creditLimitDateRow.configure(title = getString(R.string.statement_credit_limit_at_statement_date), label = state.statementDetailData.creditLimit)

                    // For example, a minimum payment of 0.0 or below hides the interest estimate,
                    // while 25.0 shows it with the amount run through formatCurrency.
                    if (state.statementDetailData.minimumPayment <= 0.0) {
                        binding.informationalView.visibility = View.GONE
                    } else {
                        binding.informationalView.visibility = View.VISIBLE
                        binding.informationalView.setMessage(
                            "If you make the minimum payment of ${state.statementDetailData.minimumPayment.formatCurrency()} and it " +
                                    "reaches us on ${state.statementDetailData.paymentDueDate.formatLongDateText()}, we estimate that your " +
                                    "statement will show an interest charge of <b>${state.statementDetailData.estimatedInterestAmount}</b>."
                        )
                    }

                    // The adapter is assigned in setupAdapter, which runs before collection
                    // starts, so the list receives every Success transaction set.
                    adapter?.submitList(state.transactions)
                }
                is StatementDetailsViewModel.UiState.Error -> {
                    with(binding) {
                        bottomNavController.hide()
                        // Unlike the NoInternet branch, this one shows two buttons, one to close
                        // the statement and one to check service status.
                        showServiceUnavailable()
                        statementSummaryLayout.visibility = View.GONE
                        toolbar.navigationIcon = null
                        toolbar.title = ""
                        statefulLayout.setErrorState(true)
                    }
                }
                is StatementDetailsViewModel.UiState.NoInternet -> {
                    with(binding) {
                        bottomNavController.hide()
                        showNoInternet()
                        statementSummaryLayout.visibility = View.GONE
                        toolbar.navigationIcon = null
                        toolbar.title = ""
                        statefulLayout.setErrorState(true)
                    }
                }
            }
        }
    }

    private fun setupAdapter() {
        // If the fragment's view is recreated, the existing adapter is reused rather than rebuilt;
        // analyticsHelper comes from the base class.
        adapter = adapter ?: AccountDetailsAdapter(viewModel, analyticsHelper)
        val transactionsList = binding.transactionsList
        transactionsList.adapter = adapter
        // The adapter outlives the view through the fragment field, so the list's reference to it
        // is cleared when the view lifecycle ends rather than kept attached to a destroyed list.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                transactionsList.adapter = null
            }
        })
    }

    private fun showServiceUnavailable() {
        // Each button pairs a label with a function reference that the layout calls when the
        // button is tapped.
        binding.statefulLayout.showError(
            title = getString(R.string.default_sorry_message_title),
            body = getString(R.string.statement_detail_service_unavailable_error_body),
            primaryButtonConfig = getString(R.string.statement_detail_close) to ::onCloseStatement,
            secondaryButtonConfig = getString(R.string.statement_detail_check_service_status) to ::onCheckServiceStatus
        )
    }

    private fun showNoInternet() {
        binding.statefulLayout.showError(
            title = getString(R.string.statement_detail_no_internet_connection_title),
            body = getString(R.string.statement_detail_no_internet_connection_body),
            primaryButtonConfig = getString(R.string.statement_detail_try_again) to ::onRetryClicked
        )
    }

    private fun onCloseStatement() {
        // Closing is handed to the view model's back handling instead of being done by the
        // fragment directly.
        viewModel.onBackPressed()
    }

    private fun onCheckServiceStatus() {
        viewModel.onServiceStatusClicked()
    }

    private fun onRetryClicked() {
        // Clears the error state before the reload so the error content does not stay up while the
        // new state is produced; whatever state loadStatement then emits drives the screen.
        binding.statefulLayout.setErrorState(false)
        viewModel.loadStatement()
    }
}
