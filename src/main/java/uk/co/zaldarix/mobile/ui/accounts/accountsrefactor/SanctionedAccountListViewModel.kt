/*
 * Backs a screen that lists accounts for a sanctioned customer and exposes a greeting, the account
 * items and a loading flag through one StateFlow. Construction starts a long-lived observation of
 * account items. Successful data is turned into overview items with the sanctioned flag set and
 * every action callback a no-op; any other non-loading result clears loading and asks the
 * navigator for a message. The greeting coroutine and the list coroutine both write to
 * mutableState through update.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import accounts.prompts.AccessMessageProvider
import accounts.prompts.AccountPromptsUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.accounts.listing.HomeItemsMapper
import app.accounts.overview.AccountOverviewItem
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.usecases.GetLastLoginDateTime
import app.usecases.GreetingProvider
import app.usecases.PersonalGreetingUseCase
import app.usecases.RefreshAccounts
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import javax.inject.Inject

class SanctionedAccountListViewModel @Inject constructor(
    private val getGreeting: GreetingProvider,
    private val getCustomerName: PersonalGreetingUseCase,
    private val refreshAccountsAndCustomerInfo: RefreshAccounts,
    private val getAccountListDetailsUseCase: AccountPromptsUseCase,
    private val accountListUiItemMapper: HomeItemsMapper,
    private val getServiceMessageUseCase: AccessMessageProvider,
    private val getCustomerLastLoginUseCase: GetLastLoginDateTime,
    private val navigator: Navigator2,
) : ViewModel() {

    data class UiState(
        val greeting: String = "",
        val accountItems: List<AccountOverviewItem> = emptyList(),
        val loading: Boolean = false,
    )

    /**
     * The single source of truth for this screen; every write goes through update so the greeting
     * and list coroutines never overwrite each other's fields.
     */
    private val mutableState = MutableStateFlow(UiState())
    /**
     * onStart runs when stateIn begins sharing: on the first subscriber, and again only after
     * subscribers have been gone for more than 3000 ms. Quick re-subscriptions therefore trigger
     * no new refresh.
     */
    val uiState: StateFlow<UiState> = mutableState
        .onStart {
            // Refresh the greeting and the account data whenever collection starts
            viewModelScope.launch {
                // updateGreeting launches its own coroutine, so the greeting update and the
                // account refresh run concurrently rather than one after the other.
                updateGreeting()
                refreshAccountsAndCustomerInfo.refreshAccounts()
            }
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(3000),
            UiState(),
        )

    init {
        // Observation starts here, once per instance and tied to viewModelScope, so it keeps
        // running regardless of the subscription timeout.
        loadAccountList()
    }

    private fun updateGreeting() = viewModelScope.launch {
        mutableState.update {
            // trim drops the joining space when either part is empty, e.g. "Hello" plus "" gives
            // "Hello".
            it.copy(greeting = "${getGreeting.getGreeting()} ${getCustomerName.getGreeting()}".trim())
        }
    }

    private fun loadAccountList() {
        viewModelScope.launch {
            // collectLatest cancels handling of an older emission as soon as a newer one arrives.
            getAccountListDetailsUseCase.observeItems(isFirstLoad = true)
                .collectLatest { accountList ->
                    when (accountList) {
                        is DataState.Loading -> mutableState.update { it.copy(loading = true) }
                        is DataState.Success -> {
                            // update may re-run this lambda if another write lands first, so the
                            // use-case calls inside can execute more than once.
                            mutableState.update {
                                val serviceMessage = getServiceMessageUseCase.resolveAccessMessage(isSanctioned = true)
                                val lastLoginDateTime = getCustomerLastLoginUseCase.getLastLoginDateTime()
                                val accountItems = accountListUiItemMapper.buildItems(
                                    accountDomainItems = accountList.data,
                                    serviceMessage = serviceMessage,
                                    lastLogin = lastLoginDateTime,
                                    isSanctioned = true,
                                    quickActions = emptyList(),
                                    shareAccountDetails = {},
                                    renameAction = {},
                                    copyAccountNumber = {},
                                    copySortCode = {},
                                    reorderAction = {},
                                )
                                it.copy(loading = false, accountItems = accountItems)
                            }
                        }
                        else -> {
                            mutableState.update { it.copy(loading = false) }
                            // A null code falls back to "M001".
                            navigator.showMessageByCode(accountList.code ?: "M001")
                        }
                    }
                }
        }
    }

    fun navigateBack() {
        // Back requests only call the navigator here; no state changes.
        navigator.showM036Message()
    }
}
