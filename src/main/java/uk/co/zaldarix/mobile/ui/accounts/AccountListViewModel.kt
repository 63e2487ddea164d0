package uk.co.zaldarix.mobile.ui.accounts

import accounts.prompts.AccessMessageProvider
import accounts.prompts.AccountPromptsUseCase
import accounts.prompts.ReviewPromptChecker
import accountsummary.model.AccountSummaryItem
import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.account.ui.AccountListAccount
import app.account.ui.ServiceMessage
import app.navigation2.Navigator2
import app.prompts2.CapturePromptAction
import app.result.DataState
import app.support.FeatureFlagResolver
import app.usecases.GetLastLoginDateTime
import app.usecases.GreetingProvider
import app.usecases.PersonalGreetingUseCase
import app.usecases.UnSanctionsPendingUseCase
import cms.bundles.FeatureFlag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse
import uk.co.zaldarix.mobile.bag.campaigns.models.BasePromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.HeroPromptModel
import uk.co.zaldarix.mobile.bag.products.entities.ProductGroup
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.AccountListItem
import uk.co.zaldarix.mobile.ui.accounts.AccountListAdapter.HeaderType
import javax.inject.Inject

/**
 * The account list (the older home): its rows built from the account groups and campaign prompts,
 * the prompt actions, the greeting and the navigation out of the list.
 */
class AccountListViewModel @Inject constructor(
    private val accountPrompts: AccountPromptsUseCase,
    val promptAction: CapturePromptAction,
    private val greetingProvider: GreetingProvider,
    private val personalGreeting: PersonalGreetingUseCase,
    private val lastLoginDateTime: GetLastLoginDateTime,
    private val accessMessageProvider: AccessMessageProvider,
    private val reviewPromptChecker: ReviewPromptChecker,
    private val unSanctionsPending: UnSanctionsPendingUseCase,
    private val featureFlags: FeatureFlagResolver,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
) : BaseViewModel() {

    enum class Destination { Savings, CreditCard, HomeInsurance, CurrentAccount, PersonalLoan, Mortgage, LifeInsurance, Investments }

    enum class ProductType { Savings, CreditCard, HomeInsurance, CurrentAccount, PersonalLoan, Mortgage, LifeInsurance, Investments }

    val heroPrompt = MutableStateFlow<HeroPromptModel?>(null)
    val model = MutableStateFlow<Any?>(null)
    val shouldShowConnectSpacesPrompt = MutableStateFlow(false)
    val currentBottomSheetMenu = MutableStateFlow<BasePromptModel?>(null)
    val darkModeAnnouncementPending = MutableStateFlow<Boolean?>(true)
    val pullToRefreshAvailable = MutableStateFlow(true)
    val authenticationPending = MutableStateFlow(false)
    val showEmptyState = MutableStateFlow(false)
    val showAccountServiceability = MutableStateFlow(false)
    val scrollPosition = MutableStateFlow(0)

    val reviewEligible: Flow<Boolean?> = flow { emit(reviewPromptChecker.shouldShowReviewPrompt()) }

    val accountMessage: Flow<ServiceMessage?> = flow {
        emit(accessMessageProvider.resolveAccessMessage(unSanctionsPending.isUnSanctionsPending()))
    }

    private var customerName = ""

    fun resetScrollState() {
        scrollPosition.value = 0
    }

    fun greetingFlow(): Flow<String> = flow {
        customerName = personalGreeting.getGreeting()
        emit(greetingProvider.getGreeting())
    }

    fun userName(): String = customerName

    /**
     * The list's rows in order: each account group's header, accounts, total and ghost prompts,
     * then the products section and the last login. A hero prompt goes to [heroPrompt] instead.
     */
    fun accountsFlow(isUnSanctions: Boolean): Flow<List<AccountListItem>> =
        accountPrompts.observeItems(isFirstLoad = isUnSanctions)
            .onEach { state ->
                if (state is DataState.Error) navigator.showMessageByCode(state.code)
            }
            .filterIsInstance<DataState.Success<List<AccountSummaryItem>>>()
            .map { state -> buildRows(state.data, isUnSanctions) }

    private suspend fun buildRows(items: List<AccountSummaryItem>, isUnSanctions: Boolean): List<AccountListItem> {
        val bondMaturity = featureFlags.isFeatureEnabled(FeatureFlag.BondMaturityMessage)
        var index = 0
        fun accountRow(item: AccountSummaryItem.AccountAndHyperlink) = AccountListItem.AccountItem(
            accountListItem = AccountListAccount(account = item.account, prompt = item.hyperlinkPrompt, isNew = item.isNew),
            index = index++,
            isUnSanctions = isUnSanctions,
            isSlim = false,
            hasQuicksave = false,
            isBondMaturityEnabled = bondMaturity
        )
        val accounts = mutableListOf<AccountModel>()
        val rows = buildList {
            items.forEach { item ->
                when (item) {
                    is AccountSummaryItem.HeroPrompt -> HeroPromptCollector(this@AccountListViewModel).emit(item.heroPrompt)
                    is AccountSummaryItem.AccountGroupDetail -> {
                        val group = productGroupOf(item.accountList.firstOrNull()?.account)
                        group?.let { add(AccountListItem.HeaderItem(HeaderType.AccountGroupTypeHeader(it), item.accountList.size)) }
                        item.accountList.forEach { add(accountRow(it)) }
                        accounts += item.accountList.map { it.account }
                        // A group total shows for two or more accounts, all of them serviceable.
                        if (!isUnSanctions && item.accountList.size > 1 && item.accountList.none { it.account.accountNotServiceable }) {
                            add(AccountListItem.AccountsTotal(item.total, group))
                        }
                        item.ghostPromptList.orEmpty().forEach { add(AccountListItem.GhostPromptItem(it, true)) }
                    }
                    is AccountSummaryItem.GhostPrompt -> add(AccountListItem.GhostPromptItem(item.ghostPrompt, false))
                    is AccountSummaryItem.AccountAndHyperlink -> {
                        add(accountRow(item))
                        accounts += item.account
                    }
                }
            }
            if (!isUnSanctions) {
                add(AccountListItem.HeaderItem(HeaderType.ProductsHeader, Destination.values().size))
                add(AccountListItem.ProductItem)
            }
            lastLoginDateTime.getLastLoginDateTime()?.let { add(AccountListItem.LastLogin(it)) }
        }
        showEmptyState.value = accounts.isEmpty()
        showAccountServiceability.value = accounts.any { it.accountNotServiceable }
        return rows
    }

    private fun productGroupOf(account: AccountModel?): ProductGroup? =
        ProductGroup.values().firstOrNull { it.name == account?.accountGroupType }

    fun onAccountClicked(account: AccountModel) {
        val directions = when (account.accountGroupType) {
            ProductGroup.Mortgage.name -> AccountListDirections.mortgageNavigationGraph(account.accountIndex)
            ProductGroup.PersonalLoan.name -> AccountListDirections.personalLoanNavigationGraph(account.accountIndex)
            else -> AccountListDirections.accountDetails(account.accountIndex)
        }
        navigator.navigateToNativeDirections(directions)
    }

    fun onRenameAccountClicked(account: AccountModel) {
        navigator.navigateToNativeDirections(AccountListDirections.changeAccountName(account.accountIndex))
    }

    fun openSettings() {
        navigator.navigateToNativeDirections(AccountListDirections.profileAndSettings())
    }

    fun openSolvaVikSettings() {
        navigator.navigateToNativeDirections(AccountListDirections.solvaVik(true))
    }

    fun onQuickSaveClicked() {
        navigator.navigateToNativeDirections(AccountListDirections.solvaVik(false))
    }

    /**
     * A chosen amount (or none, for "other") opens the impulse saver journey with it.
     */
    fun setQuickSaveAmount(amount: Double?) {
        navigator.navigateToSencha(if (amount == null) "solvavik" else "solvavik?amount=$amount")
    }

    fun openDestination(destination: Destination) {
        navigator.navigateToSencha("productsAndApplications?product=${destination.name}")
    }

    fun trackSavingsAccount(accountIndex: Int) {
        analyticsHelper.trackState("and:accounts:accountlist:savingsmaturity", mapOf("accountIndex" to accountIndex.toString()))
    }

    fun onDarkModeAnnouncementShown() {
        darkModeAnnouncementPending.value = false
    }

    fun updateBottomSheetMenu(prompt: BasePromptModel?) {
        currentBottomSheetMenu.value = prompt
    }

    /**
     * Closing a ghost or hyperlink prompt offers the same "ask me again" or "not interested" sheet
     * as the hero prompt.
     */
    fun dismissPrompt(prompt: BasePromptModel) = updateBottomSheetMenu(prompt)

    fun onPromptActionLinkTap(prompt: HeroPromptModel, primary: Boolean) = onPromptClicked(prompt, primary)

    /**
     * A tap is reported to the campaign service (which also takes the prompt off the list), then
     * the prompt's own link opens: the primary one, or the hero prompt's secondary button's.
     */
    fun onPromptClicked(prompt: BasePromptModel, primary: Boolean, accountIndex: Int? = null) {
        val response = if (primary) ActionResponse.ApplicationSelected else ActionResponse.BrochurewareBrowsed
        viewModelScope.launch { PromptActionHandler(true, this@AccountListViewModel, prompt, response)() }
        val url = if (primary) prompt.externalUrl else (prompt as? HeroPromptModel)?.secondaryButtonExternalUrl
        url?.takeIf { it.isNotBlank() }?.let { navigator.openUrl(it) }
        accountIndex?.let { trackButtonInteraction(prompt, response, "hyperlink", it.toString(), false) }
    }

    fun trackButtonInteraction(
        promptModel: BasePromptModel,
        actionResponse: ActionResponse,
        interactionName: String,
        interactionValue: String,
        closePrompt: Boolean,
    ) {
        analyticsHelper.trackState(
            "and:accounts:accountlist:prompt",
            mapOf("interactionName" to interactionName, "interactionValue" to interactionValue, "promptId" to promptModel.promptID)
        )
        viewModelScope.launch { PromptActionHandler(closePrompt, this@AccountListViewModel, promptModel, actionResponse)() }
    }
}
