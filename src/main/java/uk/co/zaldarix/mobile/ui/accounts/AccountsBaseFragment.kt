/*
 * Base fragment for account list screens that wires one fragment-scoped AccountListViewModel into
 * a RecyclerView, toolbar buttons, a greeting label and an app bar title that appears as the bar
 * collapses. Subclasses pass their own views to setUpAdapter, setUpAppBar and bindGreeting.
 * setUpAdapter and bindGreeting collect view model flows through collectInFragment. The
 * isUnSanctions flag chooses both which accounts flow is collected and whether the toolbar shows a
 * settings or a logout button. onViewCreated observes the view model and then registers a
 * back-press callback.
 */
package uk.co.zaldarix.mobile.ui.accounts

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.fingerprint.MessageFragment
import co.uk.Nationwide.Mobile.R
import com.google.android.material.appbar.AppBarLayout
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import kotlin.math.abs
import app.net.ClickTracer
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.core.design.Toolbar
import uk.co.zaldarix.mobile.ui.MainActivity

open class AccountsBaseFragment : MessageFragment() {

    protected val viewModel: AccountListViewModel by viewModels()

    /**
     * Returns the same instance as viewModel, so outside code and subclasses share one view model.
     */
    val accountsViewModel: AccountListViewModel
        get() = viewModel

    override fun trackScreenView() {
    }

    private fun onSettingsButtonClick(view: View) {
        ClickTracer.onClickEnter(view)
        // The finally block makes sure onClickExit runs even if the handler throws, so every enter
        // is paired with an exit.
        try {
            onSettingsRequested(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onLogoutButtonClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onLogoutRequested(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * The cast is unchecked, so the fragment must be hosted by MainActivity when back is pressed.
     */
    private fun openMainActivityMenu() {
        (activity as MainActivity).dismissSplashDialog()
    }

    fun showMainMenu() {
        // Back presses dismiss the activity's splash dialog through openMainActivityMenu.
        addBackPressCallback { openMainActivityMenu() }
    }

    fun updateToolbarTitleVisibility(
        toolbarOffsetThreshold: Int,
        isTitleVisible: Boolean,
        toolbarTitle: TextView,
        appBarLayout: AppBarLayout,
        verticalOffset: Int,
    ): Boolean {
        // True when the bar is scrolled past the threshold or fully collapsed; with threshold
        // -175, an offset of -200 gives true and -100 gives false unless the scroll range is 100
        // or less.
        val isScrolledPastThreshold =
            verticalOffset < toolbarOffsetThreshold || abs(verticalOffset) >= appBarLayout.totalScrollRange
        // Touches the view only when the state changes, and returns the state so the caller can
        // store it for the next offset event.
        if (isScrolledPastThreshold != isTitleVisible) {
            toolbarTitle.isVisible = isScrolledPastThreshold
            return isScrolledPastThreshold
        }
        return isTitleVisible
    }

    fun bindGreeting(greetingTextView: TextView) {
        // The user name is read on each emission and joined to the greeting with a single space.
        collectInFragment(viewModel.greetingFlow()) { greeting ->
            greetingTextView.text = viewModel.userName().plus(" ").plus(greeting)
        }
    }

    fun setUpAdapter(
        accountsRecyclerView: RecyclerView,
        isUnSanctions: Boolean,
        noAccountLayout: NestedScrollView? = null,
        onItemLongClickListener: ((View, AccountModel) -> Unit)? = null
    ) {
        // Maps the clicked row's view id to a destination; a null view or any other id does
        // nothing.
        fun onProductClickListener(view: View?) {
            when (view?.id) {
                R.id.account_list_row_savings ->
                    viewModel.openDestination(AccountListViewModel.Destination.Savings)
                R.id.account_list_row_credit ->
                    viewModel.openDestination(AccountListViewModel.Destination.CreditCard)
                R.id.account_list_row_home_insurance ->
                    viewModel.openDestination(AccountListViewModel.Destination.HomeInsurance)
                R.id.account_list_row_current ->
                    viewModel.openDestination(AccountListViewModel.Destination.CurrentAccount)
                R.id.account_list_row_loan ->
                    viewModel.openDestination(AccountListViewModel.Destination.PersonalLoan)
                R.id.account_list_row_mortgages ->
                    viewModel.openDestination(AccountListViewModel.Destination.Mortgage)
                R.id.account_list_row_life_insurance ->
                    viewModel.openDestination(AccountListViewModel.Destination.LifeInsurance)
                R.id.account_list_row_investments ->
                    viewModel.openDestination(AccountListViewModel.Destination.Investments)
            }
        }

        val adapterAccounts =
            AccountListAdapter(
                viewModel,
                viewLifecycleOwner,
                ::onProductClickListener,
                analyticsHelper
            ).apply {
                setOnLongClickAction(onItemLongClickListener)
            }
        accountsRecyclerView.adapter = adapterAccounts

        // An empty list shows noAccountLayout and hides the list; if noAccountLayout is null, the
        // list is still hidden.
        collectInFragment(viewModel.accountsFlow(isUnSanctions)) { accounts ->
            noAccountLayout?.isVisible = accounts.isEmpty()
            accountsRecyclerView.isVisible = accounts.isNotEmpty()
            adapterAccounts.submitList(accounts)
        }
    }

    fun setUpAppBar(
        toolbar: Toolbar,
        appBar: AppBarLayout,
        toolbarTitle: TextView,
        isUnSanctions: Boolean = false
    ) {
        // Set up toolbar components
        val onSettingsClick = View.OnClickListener { view -> onSettingsButtonClick(view) }
        val onLogoutClick = View.OnClickListener { view -> onLogoutButtonClick(view) }

        toolbar.setTitleContentDescription(
            getString(R.string.account_list_header_title_content_description),
            true
        )
        // Non-sanctions screens get an icon-only settings button, and sanctions screens get a text
        // logout button.
        if (isUnSanctions.not()) {
            toolbar.setRightButton(
                rightTitleRes = null,
                buttonImageRes = R.drawable.ic_account_circle,
                contentDescription = R.string.accounts_list_settings_description,
                onClickListener = onSettingsClick
            )
        } else {
            toolbar.setRightButton(
                rightTitleRes = R.string.un_sanctions_logout,
                buttonImageRes = null,
                contentDescription = R.string.un_sanctions_logout,
                onClickListener = onLogoutClick
            )
        }

        // Set up custom behavior for off set change (title, etc...)
        var isTitleVisible = false
        // Converts 70dp to pixels and negates it, since AppBarLayout offsets go from 0 toward
        // negative as it collapses; at density 2.5 this is -175, and toInt truncates toward zero.
        val toolbarOffsetThreshold: Int = (-70 * resources.displayMetrics.density).toInt()
        // isTitleVisible is captured and kept across callbacks, starting at false; each call to
        // setUpAppBar adds another listener.
        appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                isTitleVisible =
                    updateToolbarTitleVisibility(
                        toolbarOffsetThreshold,
                        isTitleVisible,
                        toolbarTitle,
                        appBarLayout,
                        verticalOffset,
                    )
            }
        )
    }

    private fun onSettingsRequested(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.openSettings()
    }

    /**
     * Uses a safe cast, so nothing happens if the host is not MainActivity.
     */
    private fun onLogoutRequested(@Suppress("UNUSED_PARAMETER") view: View) {
        (activity as? MainActivity)?.dismissSplashDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel(viewModel)

        // Runs each time the view is created, so a new back-press callback is registered each
        // time.
        showMainMenu()
    }
}
