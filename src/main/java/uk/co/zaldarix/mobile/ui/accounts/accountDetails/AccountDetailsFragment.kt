/*
 * Shows one account's details screen as a single RecyclerView whose ConcatAdapter stacks an
 * account tile, quick actions, info tiles and a transaction list, each fed by a flow from
 * AccountDetailsViewModel. onViewCreated sets up the toolbar and list, then each observe method
 * creates its adapter and starts collecting before setupAdapters combines them, so the call order
 * matters. Other collectors update the toolbar text, open a bottom sheet menu when solvaVikVisible
 * emits true, and switch the whole screen to an error state once title emits a non-null value.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import android.os.Bundle
import android.view.View
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

import co.uk.Nationwide.Mobile.R

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import app.binding2.AccountDetailsBinding as FragmentAccountDetailsBinding
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment

import app.util3.TextFormatter
import app.util3.isCreditCard
import app.util3.getMaskedAccountNumber
import app.util3.getSuffixAfterSlash
import app.util3.getAccountDisplayName

import app.di.MainActivityOverlay
import accounts2.StickyHeaderDecoration

import accounts.details.AccountDetailsFragmentBase
import accounts.details.AccountTileAdapter
import accounts.details.QuickActionsAdapter
import accounts.details.findWrappedAdapter

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

import unnamed.BottomSheetFragmentMenu
import unnamed.BottomSheetMenuListener

@AndroidEntryPoint
internal class AccountDetailsFragment :
    AccountDetailsFragmentBase(R.layout.fragment_account_details) {

    private val viewModel by viewModels<AccountDetailsViewModel>()

    private val binding by ViewBindingDelegate(FragmentAccountDetailsBinding::class.java, this)

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    /**
     * Each adapter is created by its observe method and read once by setupAdapters. The collectors
     * reach it through safe calls, so once onDestroyView clears a field, later emissions skip it.
     */
    private var headerAdapter: AccountTileAdapter? = null
    private var transactionAdapter: AccountDetailsAdapter? = null
    private var detailsAdapter: QuickActionsAdapter? = null
    private var actionsAdapter: AccountInfoTilesAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The navigation bar is shown on every view creation, and observeServiceStatus hides it
        // again when it shows the error state.
        bottomNavController.show()

        setupToolbar()
        setupRecyclerView()

        observeAccount()
        observeDetailsItems()
        observeTransactions()
        observeListItems()
        // This must come after the four observe calls above, because it reads the adapter fields
        // that they assign.
        setupAdapters()
        observeViewModel(viewModel)
        observeRefreshRequests()
        observeServiceStatus()
    }

    override fun trackScreenView() {
        viewModel.trackScreenView()
    }

    override fun onDestroyView() {
        headerAdapter = null
        transactionAdapter = null
        detailsAdapter = null
        actionsAdapter = null
        super.onDestroyView()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun observeAccount() {
        headerAdapter = AccountTileAdapter(viewModel)
        collectInFragment(viewModel.accountModel) { account ->
            if (account != null) {
                updateAccountDetails(account)
            }
        }
        // A null state submits null, and any other state is wrapped as a one-item list.
        collectInFragment(viewModel.accountTileDetailsState) { accountDetails ->
            headerAdapter?.submitList(accountDetails?.let { listOf(it) })
        }
    }

    private fun updateAccountDetails(account: AccountModel): AccountModel {
        // Credit cards are described by their masked number alone. Other accounts get a sort code
        // line and an account number line, joined by a newline.
        val typeWithAccountNumber = if (account.isCreditCard()) {
            TextFormatter.creditCardDescription(
                account.getMaskedAccountNumber(),
                requireContext()
            )
        } else {
            val sortCodeSuffix = account.getSuffixAfterSlash()
            TextFormatter.sortCodeDescription(sortCodeSuffix, requireContext()) + "\n" +
                TextFormatter.describeAccountNumber(
                    account.getMaskedAccountNumber(),
                    requireContext()
                )
        }

        binding.toolbar.apply {
            title = account.accountDescription
            subtitle = account.getAccountDisplayName(true)
            // The spoken description joins the account description with the type and number text
            // built above, so it carries more than the visible title and subtitle.
            contentDescription = "${account.accountDescription} $typeWithAccountNumber"
        }

        return account
    }

    private fun observeTransactions() {
        transactionAdapter = AccountDetailsAdapter(viewModel, analyticsHelper)
        collectInFragment(viewModel.items) { detailItems ->
            transactionAdapter?.submitList(detailItems)
        }
    }

    private fun observeDetailsItems() {
        detailsAdapter = QuickActionsAdapter(viewModel)
        // A null emission submits nothing, so the previous quick action stays on screen.
        collectInFragment(viewModel.paymentItem) { actionData ->
            actionData?.let { detailsAdapter?.submitList(listOf(it)) }
        }
    }

    private fun observeListItems() {
        actionsAdapter = AccountInfoTilesAdapter { viewModel.navigateToSavingsGoal() }
        collectInFragment(viewModel.savingAccountItems) { actionData ->
            actionsAdapter?.submitList(actionData)
        }
    }

    private fun setupRecyclerView(): RecyclerView {
        return binding.rvTransactions.apply {
            addItemDecoration(
                StickyHeaderDecoration { position -> isHeaderItem(this, position) }
            )

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The divider shows only when the latest scroll moved down. For example, dy =
                    // 12 shows it, while dy = -5 or 0 hides it.
                    binding.divider.isVisible = dy > 0
                }
            })
        }
    }

    private fun isHeaderItem(recyclerView: RecyclerView, position: Int): Boolean {
        // The global list position is mapped to a wrapped adapter and a local position,
        // destructured as a pair. If no mapping is found, the row is not a header.
        val (adapter, adapterPosition) = recyclerView.findWrappedAdapter(position) ?: return false
        // Only SubHeader items from the transaction adapter count as sticky headers. Rows from the
        // tile, quick action and info adapters never do.
        val item = (adapter as? AccountDetailsAdapter)
            ?.currentList
            ?.get(adapterPosition) as? AccountDetailItem.SubHeader
        return item != null
    }

    private fun observeRefreshRequests() {
        // A false emission does nothing here. Hiding is driven by the menu's own callbacks.
        collectInFragment(viewModel.solvaVikVisible) { show ->
            if (show) {
                showOptionsMenu()
            }
        }
    }

    private fun showOptionsMenu() {
        // The menu is built with one option, so a tap on it arrives as position 0.
        BottomSheetFragmentMenu.newInstance(listOf(getString(R.string.dont_show_me_this_again)), object : BottomSheetMenuListener {
            override fun onOptionSelected(itemPosition: Int, itemText: String) {
                when (itemPosition) {
                    // This sets the close flag, hides the menu and then reloads preferences.
                    0 -> {
                        viewModel.setSolvaVikCloseBottomSheet(true)
                        viewModel.setSolvaVikVisible(false)
                        viewModel.refreshPreferences()
                    }
                    1 -> viewModel.setSolvaVikVisible(false)
                }
            }

            // Dismissing without picking an option only clears visibility and leaves the close
            // flag untouched.
            override fun onDismissed() {
                viewModel.setSolvaVikVisible(false)
            }
        }).show(childFragmentManager, "BOTTOM_SHEET_MENU_OPTIONS")
    }

    private fun setupAdapters() {
        // Rows appear in the order the adapters are listed here: account tile, quick actions, info
        // tiles, then transactions.
        val adapter = ConcatAdapter(
            headerAdapter,
            detailsAdapter,
            actionsAdapter,
            transactionAdapter
        )
        binding.rvTransactions.adapter = adapter
    }

    private fun observeServiceStatus() {
        // Any non-null title replaces the screen with the error view. A null title leaves the
        // screen unchanged.
        collectInFragment(viewModel.title) { title ->
            title ?: return@collectInFragment
            with(binding) {
                // This reverses the show() call made in onViewCreated while the error is
                // displayed.
                bottomNavController.hide()
                rvTransactions.isVisible = false
                toolbar.isVisible = false
                accountDetailsStateLayout.setErrorState(isVisible = true)
                accountDetailsStateLayout.showError(
                    getString(R.string.account_not_available),
                    getString(R.string.account_not_available_desc),
                    getString(R.string.cc_statement_close) to { viewModel.navigateBack() },
                    getString(R.string.credit_card_check_service_status) to {
                        viewModel.openUrl(getString(R.string.service_availability))
                    }
                )
            }
        }
    }
}
