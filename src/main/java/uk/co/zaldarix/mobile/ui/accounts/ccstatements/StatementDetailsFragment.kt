package uk.co.zaldarix.mobile.ui.accounts.ccstatements

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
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

    private var adapter: AccountDetailsAdapter? = null

    @Inject
    lateinit var bottomNavController: BottomNavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarBack(binding.toolbar)
        // Must run before collection starts, otherwise a LoadedState arriving straight away would
        // reach submitList with a null adapter and its transactions would be dropped.
        setupAdapter()

        collectInFragment(viewModel.getViewState()) { state ->

            binding.statefulLayout.setLoadingState(state == StatementDetailsViewModel.UiState.LoadingState)

            when (state) {
                is StatementDetailsViewModel.UiState.LoadingState -> {
                    binding.summaryLayout.visibility = View.GONE
                }

                is StatementDetailsViewModel.UiState.LoadedState -> {
                    // Error states hide the bottom navigation, so a successful load after a retry
                    // has to show it again.
                    bottomNavController.show()
                    binding.summaryLayout.visibility = View.VISIBLE
                    binding.statefulLayout.setErrorState(false)

                    binding.statementDateText.text = getString(R.string.statement_date, state.statement.getStatementDate())
                    binding.startingBalanceRow.configure(label = getString(R.string.statement_starting_balance), value = state.statement.getBalanceStart())
                    binding.newTransactionsRow.configure(label = getString(R.string.statement_new_transactions), value = state.statement.getNewTransactions())
                    binding.interestChangedRow.configure(label = getString(R.string.statement_interest_charged), value = state.statement.getInterestCharges())
                    binding.paymentsCreditRow.configure(label = getString(R.string.statement_payments_and_credits), value = state.statement.getBalanceEnd())
                    binding.closingBalanceRow.configure(label = getString(R.string.statement_closing_balance), value = state.statement.getBalanceOutstanding())
                    binding.paymentDueDateText.text = getString(R.string.statement_payments_due_by, state.statement.getPaymentDueDate().formatDate())
                    binding.clearBalanceRow.configure(label = getString(R.string.statement_clear_your_statement_balance), value = state.statement.getPaymentRequired())
                    binding.minimumPaymentRow.configure(label = getString(R.string.statement_minimum_payment), value = state.statement.getMinimumPayment().formatCurrency())
                    binding.creditLimitDateRow.configure(label = getString(R.string.statement_credit_limit_at_statement_date), value = state.statement.getCreditLimit())

                    // A zero or negative minimum payment means there is no payment to estimate
                    // interest for, so the estimate message is hidden rather than showing a nil
                    // amount.
                    if (state.statement.getMinimumPayment() <= 0.0) {
                        binding.informationalView.visibility = View.GONE
                    } else {
                        binding.informationalView.visibility = View.VISIBLE
                        binding.informationalView.setMessage(
                            "If you make the minimum payment of ${state.statement.getMinimumPayment().formatCurrency()} and it " +
                                    "reaches us on ${state.statement.getPaymentDueDate().formatLongDateText()}, we estimate that your " +
                                    "statement will show an interest charge of <b>${state.statement.getEstimatedInterest()}</b>."
                        )
                    }

                    adapter?.submitList(state.transactions)
                }
                is StatementDetailsViewModel.UiState.ServiceUnavailableState -> {
                    with(binding) {
                        bottomNavController.hide()
                        showServiceUnavailable()
                        summaryLayout.visibility = View.GONE
                        // The error screen takes over the whole view, so the back icon and title
                        // are cleared to leave only the error's own buttons.
                        toolbar.navigationIcon = null
                        toolbar.title = ""
                        statefulLayout.setErrorState(true)
                    }
                }
                is StatementDetailsViewModel.UiState.NoInternetState -> {
                    with(binding) {
                        bottomNavController.hide()
                        showNoInternet()
                        summaryLayout.visibility = View.GONE
                        toolbar.navigationIcon = null
                        toolbar.title = ""
                        statefulLayout.setErrorState(true)
                    }
                }
            }
        }
    }

    private fun setupAdapter() {
        // The adapter is kept across view recreation, so reusing it means list content survives
        // while only the RecyclerView is rebound.
        adapter = adapter ?: AccountDetailsAdapter(viewModel, analyticsHelper)
        binding.transactionsList.adapter = adapter
    }

    /**
     * Close returns to the landing page; the secondary button opens the service message.
     */
    private fun showServiceUnavailable() {
        binding.statefulLayout.showError(
            title = getString(R.string.default_sorry_message_title),
            body = getString(R.string.statement_detail_service_unavailable_error_body),
            primaryButton = getString(R.string.statement_detail_close) to ::onCloseStatement,
            secondaryButton = getString(R.string.statement_detail_check_service_status) to ::onCheckServiceStatus
        )
    }

    private fun showNoInternet() {
        binding.statefulLayout.showError(
            title = getString(R.string.statement_detail_no_internet_connection_title),
            body = getString(R.string.statement_detail_no_internet_connection_body),
            primaryButton = getString(R.string.statement_detail_try_again) to ::onRetryClicked
        )
    }

    private fun onCloseStatement() {
        viewModel.returnToLandingPage()
    }

    private fun onCheckServiceStatus() {
        viewModel.goToServiceMessage()
    }

    private fun onRetryClicked() {
        // The error is cleared before retrying so the error screen is gone while the next state is
        // awaited.
        binding.statefulLayout.setErrorState(false)
        viewModel.retry()
    }
}
