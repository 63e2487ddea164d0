/*
 * Reads the account type and index from navigation arguments and builds a UI state flow from the
 * account looked up by that index. When collection starts, it records a page view chosen by
 * account type. Back navigation and error messages go through the navigator.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountOptions

import app.util3.savingsTypes
import analytics2.AnalyticsTracker
import androidx.compose.runtime.Immutable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.onStart
import accounts.options.nav.AccountOptionsBuilder
import navigation.Navigator
import app.account.ui.MoreAccountOptions
import app.support.FeatureFlagResolver
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.usecases.AccountByIndexUseCase
import app.usecases.GetStatementUseCase
import app.usecases.HasAccountsUseCase
import app.usecases.SavingsGoalCheckUseCase
import app.util2.stateInWithInitial
import app.util2.trackPage
import javax.inject.Inject

class AccountOptionsViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    savedStateHandle: SavedStateHandle,
    val accountOptions: AccountOptionsBuilder,
    getAccountForIndex: AccountByIndexUseCase,
    private val navigator: Navigator,
    getAccountStatement: GetStatementUseCase,
    val checkSavingsGoalExist: SavingsGoalCheckUseCase,
    val getHasCurrentAccount: HasAccountsUseCase,
    val getFlag: FeatureFlagResolver
) : BaseViewModel() {

    val accountType = savedStateHandle.get<String>("accountType");

    @Immutable
    data class UiState(
        val isLoading: Boolean = false,
        val moreOptionsList: List<MoreAccountOptions>? = null
    )

    /**
     * A missing index becomes -1, which is passed unchanged to the account lookup.
     */
    val accountIndex: Int = savedStateHandle.get<Int>("accountIndex") ?: -1

    /**
     * The lookup runs once, when the view model is built. UiState(isLoading = true) is the
     * starting value, so the screen shows loading until the first mapped state arrives.
     */
    val uiState = UiStateFlow(getAccountForIndex.getAccountByIndex(accountIndex), this, getAccountStatement)
        .onStart {
            // Track the page view as soon as the state starts being collected
            trackOptionsPage()
        }
        .stateInWithInitial(viewModelScope, UiState(isLoading = true))



    private fun trackOptionsPage() {
        // Credit card is checked first, so "CreditCard" never reaches the savings check. Any other
        // type, including a missing one not held in savingsTypes, is tracked as the current
        // account page.
        when {
            accountType == "CreditCard" ->
                analyticsHelper.trackPage("moreoptions:creditcard")
            savingsTypes.contains(accountType) ->
                analyticsHelper.trackPage("moreoptions:savingsaccount")
            else -> analyticsHelper.trackPage("moreoptions:currentaccount")
        }
    }


    fun navigateBack() {
        navigator.popBackStack()
    }

    fun showError(code: String?) {
        navigator.showMessageByCode(code ?: "M001")
    }

}
