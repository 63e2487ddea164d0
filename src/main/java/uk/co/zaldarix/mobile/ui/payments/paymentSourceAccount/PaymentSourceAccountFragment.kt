/*
 * Shows the accounts a payment can be sent from. On view creation it hides the bottom navigation,
 * wires the toolbar and list adapter, then collects the view model's UiState. Each state sets the
 * stateful layout's loading and error flags and the list's visibility. Success rebuilds the list
 * as a header followed by one row per account, while the two error states fill the error view with
 * buttons that call back into the view model.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import accounts.callbacks.PaymentSourceBaseFragment
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import app.di.MainActivityOverlay
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.core.design.Toolbar
import app.binding2.SourceAccountsBinding as PaymentSourceAccountFragmentBinding
import uk.co.zaldarix.mobile.domain.payments.models.PaymentsHubOption
import uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount.PaymentSourceAccountViewModel.UiState
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment

class PaymentSourceAccountFragment : PaymentSourceBaseFragment(R.layout.payment_source_account_fragment) {

    /**
     * It is injected and used in onViewCreated, so injection must finish before the view is
     * created or the lateinit access throws.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay
    val viewModel: PaymentSourceAccountViewModel by viewModels()

    /**
     * It is assigned in setupRecyclerView and read in showSourceAccounts.
     */
    lateinit var listAdapter: PaymentSourceAccountAdapter

    val binding: PaymentSourceAccountFragmentBinding by ViewBindingDelegate(PaymentSourceAccountFragmentBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomNavController.hide()

        setupToolbar()
        // This must run before observeUiState, so listAdapter is assigned before any Success state
        // reaches showSourceAccounts.
        setupRecyclerView()
        observeUiState()
        viewModel.trackChooseAccount()
    }

    private fun setupRecyclerView() {
        listAdapter = PaymentSourceAccountAdapter(viewModel)
        binding.rvSourceAccounts.adapter = listAdapter
    }

    private fun observeUiState() {
        collectInFragment(viewModel.uiState) { uiState ->
            when (uiState) {
                is UiState.Loading -> showLoadingState()
                is UiState.Success -> {
                    showSourceAccounts(uiState.sourceAccounts, uiState.selectedHubOption)
                }

                is UiState.Error -> {
                    // showErrorState sets the flags and hides the list first, then
                    // showCantMakePaymentsError supplies the error content.
                    showErrorState()
                    showCantMakePaymentsError()
                }

                is UiState.NoInternet -> {
                    // Unlike the Error branch, this path leaves the toolbar visible.
                    showErrorState()
                    showNoInternetState()
                }
            }
        }
    }

    /**
     * The back arrow cancels through the view model instead of popping the fragment directly.
     */
    private fun setupToolbar(): Toolbar = binding.toolbar.apply {
        setNavigationOnClickListener {
            viewModel.onCancelAction()
        }
        setTitle(getString(R.string.payments_source_account_screen_title))
    }

    private fun showLoadingState() {
        binding.statefulLayout.setLoadingState(true)
        binding.statefulLayout.setErrorState(false)
        binding.rvSourceAccounts.visibility = View.GONE
    }

    private fun showSourceAccounts(
        sourceAccounts: List<AccountModel>?,
        selectedHubOption: PaymentsHubOption?
    ) {
        binding.statefulLayout.setLoadingState(false)
        binding.statefulLayout.setErrorState(false)
        binding.rvSourceAccounts.visibility = View.VISIBLE
        // The header is always added first, so the list is never empty. A null account list gives
        // just the header, and two accounts give three items.
        val accountItems = mutableListOf<PaymentSourceItem>().apply {
            add(
                PaymentSourceItem.HeaderItem(
                    selectedHubOption = selectedHubOption
                )
            )
            sourceAccounts?.let { accounts ->
                addAll(accounts.map { PaymentSourceItem.AccountItem(it) })
            }
        }
        // The submitted list replaces the previous one, so each Success state redraws the whole
        // list.
        listAdapter.submitList(accountItems)
    }

    private fun showErrorState() {
        binding.statefulLayout.setLoadingState(false)
        binding.statefulLayout.setErrorState(true)
        binding.rvSourceAccounts.visibility = View.GONE
    }

    private fun showCantMakePaymentsError() {
        with(binding) {
            // Only this error path hides the toolbar, so the error view's Done button is the way
            // off the screen.
            toolbar.visibility = View.GONE
            statefulLayout.showError(
                title = getString(R.string.payments_error_cant_make_payments_title),
                body = getString(R.string.payments_error_cant_make_payments_body),
                primaryButtonConfig = Pair(
                    getString(R.string.payments_submission_done),
                    { viewModel.onDoneAction() }
                ),
                secondaryButtonConfig = Pair(
                    getString(R.string.payments_error_check_service_status),
                    { viewModel.onCheckServiceStatusClick() }
                )
            )
        }
    }

    private fun showNoInternetState() {
        with(binding) {
            // There is only a primary button here, and it asks the view model to load the accounts
            // again.
            statefulLayout.showError(
                title = getString(R.string.payments_no_internet_connection_title),
                body = getString(R.string.payments_no_internet_connection_body),
                primaryButtonConfig = Pair(
                    getString(R.string.payments_no_internet_connection_primary_button_text),
                    { viewModel.reloadAccounts() }
                )
            )
        }
    }
}
