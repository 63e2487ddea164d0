package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import accounts.AccountType
import accounts.prompts.AccessMessageProvider
import accounts.prompts.AccountPromptsUseCase
import accounts.prompts.ReviewPromptChecker
import accountsummary.model.PromptType
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.accounts.listing.HomeItemsMapper
import app.accounts.overview.AccountOverviewItem
import app.accounts.overview.Prompt
import app.accounts.overview.PromptModel2
import app.navigation2.Navigator2
import app.payments.linkedaccount.LinkedAccountsPreferences
import app.prompts2.CapturePromptAction
import app.result.DataState
import app.result.code
import app.result.data
import app.support.FeatureFlagResolver
import app.usecases.GetLastLoginDateTime
import app.usecases.GreetingProvider
import app.usecases.IncrementAccountListShownCount
import app.galvaza.GetDigitalInboxCount
import app.usecases.PersonalGreetingUseCase
import app.usecases.RefreshAccounts
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType
import uk.co.zaldarix.mobile.ui.accounts.AccountListDirections
import javax.inject.Inject

/**
 * The account list, Compose version: its rows, the layout preferences, the campaign prompts and
 * the navigation out of the list.
 */
class AccountListViewModel @Inject constructor(
    private val getGreeting: GreetingProvider,
    private val getCustomerName: PersonalGreetingUseCase,
    val refreshAccountsAndCustomerInfo: RefreshAccounts,
    private val getAccountListDetailsUseCase: AccountPromptsUseCase,
    private val accountListUiItemMapper: HomeItemsMapper,
    private val getServiceMessageUseCase: AccessMessageProvider,
    private val getCustomerLastLoginUseCase: GetLastLoginDateTime,
    private val linkedAccounts: LinkedAccountsPreferences,
    private val preferenceStorage: PreferenceStorage,
    private val accountsRepository: AccountsRepository,
    private val capturePromptAction: CapturePromptAction,
    private val reviewPromptChecker: ReviewPromptChecker,
    val featureFlags: FeatureFlagResolver,
    val navigator: Navigator2,
    val incrementAccountListShownCount: IncrementAccountListShownCount,
    private val getDigitalInboxCount: GetDigitalInboxCount,
) : ViewModel() {

    data class UiState(
        val greeting: String = "",
        val accountItems: List<AccountOverviewItem> = emptyList(),
        val showHeaders: Boolean? = true,
        val useLargeTiles: Boolean = false,
        val hideBalances: Boolean = false,
        val showTooltip: Boolean = false,
        val inboxCount: Int? = null,
        val showQuickActions: Boolean = false,
        val loading: Boolean = false,
        val showAppReview: Boolean = false,
        val shareAccountDetails: String? = null,
        val copyToClipboardDetails: String? = null,
        val dismissPromptBottomSheet: Prompt? = null,
    )

    val uiState = MutableStateFlow(UiState())

    init {
        viewModelScope.launch { AccountListInitLambda(this@AccountListViewModel)(this) }
        viewModelScope.launch {
            combine(
                preferenceStorage.getAccountListPreferencesFlow(),
                preferenceStorage.getAccountOrderFlow()
            ) { preferences, order -> PreferenceGoalsPairLambda()(preferences, order) }
                .collect { AccountListStateUpdater(this@AccountListViewModel)(it) }
        }
        viewModelScope.launch {
            uiState.update { it.copy(showAppReview = reviewPromptChecker.shouldShowReviewPrompt()) }
        }
        viewModelScope.launch {
            uiState.update { it.copy(showTooltip = !preferenceStorage.getHomeLayoutTooltipSeen()) }
        }
        loadAccountList()
    }

    fun updateGreetingFor() {
        viewModelScope.launch {
            // trim drops the joining space when either part is empty.
            val greeting = "${getGreeting.getGreeting()} ${getCustomerName.getGreeting()}".trim()
            uiState.update { it.copy(greeting = greeting) }
        }
    }

    fun refreshInboxCountFor() {
        viewModelScope.launch {
            val count = getDigitalInboxCount()
            uiState.update { it.copy(inboxCount = count) }
        }
    }

    private fun loadAccountList() {
        viewModelScope.launch {
            getAccountListDetailsUseCase.observeItems(isFirstLoad = true).collectLatest { accountList ->
                when (accountList) {
                    is DataState.Loading -> uiState.update { it.copy(loading = true) }
                    is DataState.Success -> {
                        val accountItems = accountListUiItemMapper.buildItems(
                            accountDomainItems = accountList.data,
                            serviceMessage = getServiceMessageUseCase.resolveAccessMessage(isSanctioned = false),
                            lastLogin = getCustomerLastLoginUseCase.getLastLoginDateTime(),
                            isSanctioned = false,
                            quickActions = linkedAccounts.getLinkedAccounts().first(),
                            shareAccountDetails = ShareAccountDetailsRef(this@AccountListViewModel),
                            renameAction = RenameAccountRef(this@AccountListViewModel),
                            copyAccountNumber = CopyAccountNumberRef(this@AccountListViewModel),
                            copySortCode = CopySortCodeRef(this@AccountListViewModel),
                            reorderAction = { customiseAction() },
                        )
                        uiState.update { it.copy(loading = false, accountItems = accountItems) }
                    }
                    else -> {
                        uiState.update { it.copy(loading = false) }
                        navigator.showMessageByCode(accountList.code ?: "M001")
                    }
                }
            }
        }
    }

    private suspend fun accountAt(accountIndex: Int): AccountModel? =
        accountsRepository.getAccountsFlow().first { it !is DataState.Loading }.data()?.firstOrNull { it.accountIndex == accountIndex }

    /** The account number part of "sortcode/number", or the whole value when it has no slash. */
    private fun AccountModel.numberPart() = accountNumber.orEmpty().substringAfterLast('/')

    private fun AccountModel.sortCodePart() = accountNumber.orEmpty().substringBefore('/', "")

    fun copyAccountNumber(accountIndex: Int) {
        viewModelScope.launch {
            accountAt(accountIndex)?.let { account -> uiState.update { it.copy(copyToClipboardDetails = account.numberPart()) } }
        }
    }

    fun copySortCode(accountIndex: Int) {
        viewModelScope.launch {
            accountAt(accountIndex)?.let { account -> uiState.update { it.copy(copyToClipboardDetails = account.sortCodePart()) } }
        }
    }

    fun shareAccountDetails(accountIndex: Int) {
        viewModelScope.launch {
            accountAt(accountIndex)?.let { account ->
                val text = "${account.accountDescription.orEmpty()}\nSort code: ${account.sortCodePart()}\nAccount number: ${account.numberPart()}"
                uiState.update { it.copy(shareAccountDetails = text) }
            }
        }
    }

    fun navigateToRenameAccount(accountIndex: Int) {
        navigator.navigateToNativeDirections(AccountListDirections.changeAccountName(accountIndex))
    }

    fun accountSelected(accountIndex: Int, accountType: AccountType) {
        val directions = when (accountType) {
            AccountType.MORTGAGE_ACCOUNT -> AccountListDirections.mortgageNavigationGraph(accountIndex)
            AccountType.PERSONAL_LOAN -> AccountListDirections.personalLoanNavigationGraph(accountIndex)
            else -> AccountListDirections.accountDetails(accountIndex)
        }
        navigator.navigateToNativeDirections(directions)
    }

    fun onBackClicked() {
        navigator.showM036Message()
    }

    fun settingsClickAction() = navigator.navigateToNativeDirections(AccountListDirections.profileAndSettings())

    fun quickSaveAction() = navigator.navigateToNativeDirections(AccountListDirections.solvaVik(false))

    fun solvaVikAction() = navigator.navigateToNativeDirections(AccountListDirections.solvaVik(true))

    fun customiseAction() = navigator.navigateToNative(R.id.customise_graph)

    fun onInboxAction() =
        navigator.navigateToDeepLink("hybrid_web_view_fragment?journeyInvocation=${HybridJourneyType.DIGITAL_INBOX}")

    /** The maturity note belongs to the account: it opens that account's details. */
    fun onBondMaturityClick(accountIndex: Int) =
        navigator.navigateToNativeDirections(AccountListDirections.accountDetails(accountIndex))

    /** The add tile starts from the quick-actions springboard; a saved quick action is prepared and run. */
    fun onQuickActionClick(id: String) =
        if (id == "add_new_quick_action") navigator.navigateToNative(R.id.quickActionsSpringboardScreen)
        else navigator.navigateToNative(R.id.quickActionPrepareScreen, bundleOf("quickActionId" to id))

    private fun saveLayout(change: (PreferenceStorage.AccountListPreferences) -> PreferenceStorage.AccountListPreferences) {
        viewModelScope.launch {
            preferenceStorage.saveAccountListPreferences(change(preferenceStorage.getAccountListPreferencesFlow().first()))
        }
    }

    fun toggleBalancesAction() = saveLayout { it.copy(hideBalances = !it.hideBalances) }

    fun toggleHeadersAction() = saveLayout { it.copy(showHeaders = !it.showHeaders) }

    fun toggleTileSizeAction() = saveLayout { it.copy(useLargeTiles = !it.useLargeTiles) }

    fun tooltipActioned() {
        uiState.update { it.copy(showTooltip = false) }
        viewModelScope.launch { preferenceStorage.saveHomeLayoutTooltipSeen(true) }
    }

    fun onAppReviewComplete() = uiState.update { it.copy(showAppReview = false) }

    fun clearCopyToClipboardDetails() = uiState.update { it.copy(shareAccountDetails = null) }

    fun clearTransientState() = uiState.update { it.copy(copyToClipboardDetails = null) }

    private fun promptWithId(promptId: String): PromptModel2? =
        uiState.value.accountItems.firstNotNullOfOrNull {
            when (it) {
                is AccountOverviewItem.HeroPromptUiItem -> it.promptDetails
                is AccountOverviewItem.GhostPromptUiItem -> it.promptDetails
                else -> null
            }?.takeIf { prompt -> prompt.promptId == promptId }
        }

    fun onPromptCloseAction(promptId: String) {
        uiState.update { it.copy(dismissPromptBottomSheet = promptWithId(promptId)) }
    }

    fun onPromptAction(promptId: String, primary: Boolean) {
        val prompt = promptWithId(promptId) ?: return
        val response = if (primary) ActionResponse.ApplicationSelected else ActionResponse.BrochurewareBrowsed
        viewModelScope.launch {
            capturePromptAction.sendPromptAction(
                promptId = prompt.promptId,
                interactionId = prompt.interactionId,
                responseType = response,
                destinationType = (if (primary) prompt.destinationType else prompt.secondaryButtonDestinationType).orEmpty()
            )
        }
        val url = if (primary) prompt.externalUrl else prompt.secondaryButtonExternalUrl
        url?.takeIf { it.isNotBlank() }?.let { navigator.openUrl(it) }
    }

    fun dismissBottomSheet() = uiState.update { it.copy(dismissPromptBottomSheet = null) }

    private fun dismissPrompt(promptId: String, interactionId: String, promptType: PromptType, response: ActionResponse) {
        dismissBottomSheet()
        accountsRepository.removePromptById(promptId, promptType)
        viewModelScope.launch {
            capturePromptAction.sendCaptureAction(promptId = promptId, interactionId = interactionId, responseType = response)
        }
    }

    fun askMeAgainPromptAction(promptId: String, interactionId: String, promptType: PromptType) =
        dismissPrompt(promptId, interactionId, promptType, ActionResponse.AskMeAgain)

    fun notInterestedPromptAction(promptId: String, interactionId: String, promptType: PromptType) =
        dismissPrompt(promptId, interactionId, promptType, ActionResponse.NotInterested)
}
