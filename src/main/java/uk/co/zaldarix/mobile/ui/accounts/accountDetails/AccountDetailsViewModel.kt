/*
 * Backs an account details screen: it loads one account by the saved accountIndex, turns its
 * transactions or credit card statements into a list of AccountDetailItem rows, and routes taps to
 * navigation. Collecting items runs loadAccountDetails, which restarts the account overview
 * collector and a preference collector. loadTransactions and observeStatements share
 * listSourceJob, so only one of them feeds buildItems at a time. buildItems pushes each rebuilt
 * list into transactionItems, which items re-emits. loadStatement fills the quick-action and tile
 * flows and drives the PinCardDetailsState retry state, whose changes the init collectors turn
 * into rebuilt rows. Some feature flags are read once at construction and others on each tap.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import accounts.details.buildQuickActionData
import accounts.details.AccountTileDetails
import accounts.details.QuickActionData
import accounts.details.QuickActionListener
import accounts.details.SavingsGoalDetails
import accounts.details.SegmentModel
import accounts.details.TransactionsData
import accounts.details.TransactionsListener
import accounts.details.formatMonthYear
import accounts.details.isRecent
import accounts2.PinCardDetailsState
import accounts2.PinCardDetailsState.DetailsState
import accounts2.ReinvestmentHandoffHandler
import analytics2.AnalyticsTracker
import app.account.ui.AccountCardDetails
import app.galvaza.CheckRcaEnabled
import app.galvaza.UpdatePaymentReferenceVisibility
import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import logging.Logger
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.result.dataOrNull
import app.support.FeatureFlagResolver
import app.util2.formatCurrency
import app.util2.formatDate
import app.util2.formatLongDateText
import app.util2.isLastIndex
import app.util2.isWithinLastMonth
import app.util2.stateInWithInitial
import app.util2.toPixels as toPixelsInt
import app.util2.trackPageView
import app.util3.isCreditCard
import app.util3.isCurrentAccount
import app.util3.isSavingsAccount
import app.util3.savingsTypes
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import app.usecases.AccountByIndexUseCase
import app.usecases.GetPendingTransactions
import app.usecases.GetStatementUseCase
import app.usecases.GetTransactionsUseCase
import app.usecases.HasAccountsUseCase
import app.usecases.SolvaVikDetails
import app.usecases.ReinvestmentHandoffLoader
import app.usecases.SavingsFundingCheck
import app.usecases.SavingsGoalCheckUseCase
import app.usecases.SavingsGoalFlowBuilder
import app.usecases.StatementSectionsUseCase
import app.usecases.StatementsModel
import app.usecases.TransactionGrouper
import app.usecases.TransactionsRefresher
import app.payments.models.PaymentEligibilityModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import overdraft.viewmodel.CreditCardStatementRepository
import payments2.AccountTransferSettingsLoader
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.CardSavingsAndCurrentAccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.CreditCardModel
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType
import uk.co.zaldarix.mobile.domain.payments.models.PaymentsHubOption
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailItem.*
import uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorType
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Implements both listener interfaces, so the rows it builds can call straight back into it for
 * taps, refreshes and segment changes.
 */
class AccountDetailsViewModel @Inject constructor(
    private val getAccountForIndex: AccountByIndexUseCase,
    private val getAccountStatement: GetStatementUseCase,
    private val accountsStatementRepository: CreditCardStatementRepository,
    internal val accountTileDetailsMapper: AccountInfoTileMapper,
    private val getTransactions: GetPendingTransactions,
    private val getStatementsUseCase: StatementSectionsUseCase,
    internal val refreshTransactions: TransactionsRefresher,
    internal val getRoundUpDetailsUseCase: GetTransactionsUseCase,
    private val preferenceStorage: PreferenceStorage,
    internal val getGroupTransactionsUseCase: TransactionGrouper,
    private val analyticsHelper: AnalyticsTracker,
    private val getFlag: FeatureFlagResolver,
    internal val navigator: Navigator2,
    private val isRCAEnabled: CheckRcaEnabled,
    private val checkFundingMessage: SavingsFundingCheck,
    private val getPaymentEligibilityForAccount: AccountTransferSettingsLoader,
    private val checkSavingsGoalExist: SavingsGoalCheckUseCase,
    state: SavedStateHandle,
    private val tryAgain: PinCardDetailsState,
    @ApplicationContext internal val context: Context,
    private val getSavingsGoalProgressDetails: SavingsGoalFlowBuilder,
    private val getHasCurrentAccount: HasAccountsUseCase,
    private val getAccountReinvestmentHandOffUrl: ReinvestmentHandoffLoader,
    private val bondMaturityNavigator: ReinvestmentHandoffHandler,
    private val refreshHiddenPaymentReferences: UpdatePaymentReferenceVisibility
) : BaseViewModel(),
    TransactionsListener,
    QuickActionListener {

    // Read once from the saved state under "accountIndex". If the key is absent it becomes -1, and
    // every use case and navigation route below still receives that value.
    internal val accountIndex: Int = state["accountIndex"] ?: -1

    // Starts at 1. loadTransactionsAsync sets it to 15 and loadMoreTransactions adds one per call.
    // It is passed as the loaded month count to refreshTransactions and to buildItems, where 15
    // selects the end-of-history messages.
    internal var loadedStatementCount = 1

    // Round-up details that feed getTrackingParams and the statements rebuild. Null means no
    // round-up row and a "None" prompt type in analytics.
    internal var roundUpsDetails: SolvaVikDetails? = null
    // Defaults to the moment of construction in UTC. The same value is passed to every buildItems
    // call, and it also moves sapSavingsFundByDate.
    internal var accountOpenDate = LocalDateTime.now(ZoneOffset.UTC)
    // This is always 27 days after the current accountOpenDate, so later changes to
    // accountOpenDate move it. Example: 10:00 UTC on the 1st gives 10:00 UTC on the 28th.
    private val sapSavingsFundByDate: LocalDateTime
        get() = accountOpenDate.plusDays(27)

    // Each job handle lets a restart cancel the earlier collector first, so repeated loads never
    // leave two collectors writing the same state.
    private var accountOverviewJob: Job? = null
    private var upliftDeclinedJob: Job? = null
    // Shared by the transactions and statements sources. Starting either one cancels the other, so
    // only the selected tab's data rebuilds the list.
    private var listSourceJob: Job? = null

    // Written from outside this class, by AccountResultCollector. buildItems and the navigation
    // handlers read it for the account group type.
    internal val accountModelState: MutableStateFlow<AccountModel?> = MutableStateFlow(null)
    val accountModel: StateFlow<AccountModel?> = accountModelState.asStateFlow()

    // Set only after a successful loadStatement, by mapping the account and its statement through
    // accountTileDetailsMapper.
    internal val accountTileDetails: MutableStateFlow<AccountTileDetails?> = MutableStateFlow(null)
    val accountTileDetailsState: StateFlow<AccountTileDetails?> = accountTileDetails.asStateFlow()

    // Holds the last list buildItems produced. removeHiddenItems edits it in place, and items
    // re-emits every value it takes.
    private val transactionItems: MutableStateFlow<List<AccountDetailItem>> =
        MutableStateFlow(emptyList())

    // Loads the account details once the list is first collected, then follows the transaction items
    val items: StateFlow<List<AccountDetailItem>> = flow {
        loadAccountDetails()
        emitAll(transactionItems)
    }.stateInWithInitial(viewModelScope, emptyList())

    // Quick-action data built in updateAccountAndCard. It stays null until a statement loads
    // successfully.
    private val paymentItemState: MutableStateFlow<QuickActionData?> = MutableStateFlow(null)
    val paymentItem: StateFlow<QuickActionData?> = paymentItemState.asStateFlow()

    // Only setSolvaVikVisible writes this, and it writes the value it is given as is.
    private val isSolvaVikVisible = MutableStateFlow(false)
    val solvaVikVisible: StateFlow<Boolean> = isSolvaVikVisible.asStateFlow()

    // While false, roundUpsItem still offers an unconfigured round-up row whenever round-up
    // details exist. Setting it to true only affects lists built afterwards.
    private var isSolvaVikBottomSheetClosed = false
    // Holds either one savings goal row or none, as written by observeAccountInfo.
    private val savingsAccountItemsFlow = MutableStateFlow<List<AccountDetailsItem>>(emptyList())
    val savingAccountItems: StateFlow<List<AccountDetailsItem>> = savingsAccountItemsFlow.asStateFlow()
    // Carries an error code for a failed credit card statement load. A successful load resets it
    // to null.
    private val titleFlow = MutableStateFlow<String?>(null)
    val title: StateFlow<String?> = titleFlow.asStateFlow()
    // The selected segment index. buildItems passes it to SegmentList so the highlighted tab
    // survives rebuilds.
    var selectedPosition = 0
        private set

    // Holds true when the DisableTransactionSearch flag is off. This value is what the search
    // headers in buildTransactionItems receive.
    private val disableTransactionSearch: Boolean =
        !getFlag.isFeatureEnabled(FeatureFlag.DisableTransactionSearch)

    // This flag and the ones below are read once, when the view model is built, so flag changes
    // during its lifetime are not seen. The flags checked inside methods are read on every call
    // instead.
    private val payNewOrExisting =
        getFlag.isFeatureEnabled(FeatureFlag.PayNewOrExisting)

    private val transactionsPaymentReference =
        getFlag.isFeatureEnabled(FeatureFlag.TransactionsPaymentReference)

    private val manageOverdraftRedesign =
        getFlag.isFeatureEnabled(FeatureFlag.ManageOverdraftRedesign)

    // Both collectors run for the whole life of the view model.
    init {
        viewModelScope.launch {
            // Each ShowTryAgain emission rebuilds the list with no transactions.
            // buildTransactionItems then reads the same state and shows the retry row.
            tryAgain.getState()
                .filter { it == DetailsState.ShowTryAgain }
                .collect { buildItems(null, 1, accountOpenDate, null) }
        }
        // Once the last try has failed, the additional information is reported unavailable.
        viewModelScope.launch {
            // FilteringFlow and AdditionalInfoAlertCollector receive the retry state stream and
            // this view model. How they filter it is defined in those classes.
            FilteringFlow(tryAgain.getState()).collect(AdditionalInfoAlertCollector(this@AccountDetailsViewModel))
        }
    }

    // Suspends for as long as the savings goal summary keeps emitting, so the calling coroutine is
    // tied up until that flow ends or is cancelled.
    internal suspend fun observeAccountInfo() {

        getSavingsGoalProgressDetails.observeSavingsGoalSummary(accountIndex).collect { result ->
            val data = result.dataOrNull

            if (data != null) {
                val target = data.targetAmount.formatCurrency()
                // Formats the date as day, abbreviated English month and four-digit year. The
                // English locale is fixed here, not taken from the device.
                val date =
                    DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH).format(data.targetDate)

                val details = SavingsGoalDetails(
                    goalName = data.goalName,
                    targetAmount = target,
                    targetDate = date,
                    completion = data.progress
                )
                savingsAccountItemsFlow.value = listOf(AccountDetailsItem.SavingsGoalItem(details))
            } else {
                // A missing or failed summary clears the row, so a goal that has been removed
                // disappears on the next emission.
                savingsAccountItemsFlow.value = emptyList()
            }
        }
    }

    // Runs when items is first collected and again from onRefresh.
    private fun loadAccountDetails() {
        // Sets the loading flag to false. The list's own placeholder row shows progress instead.
        mutableUiState.value = DataLoadingState(isLoading = false)
        // Publishes a list at once with null transactions. The user sees the loading button, or a
        // retry row if the retry state asks for one, before any data arrives.
        buildItems(null, 1, accountOpenDate, null)
        // Cancelling before relaunching keeps a refresh from stacking a second account overview
        // collector.
        accountOverviewJob?.cancel()
        accountOverviewJob = observeAccountOverview()
        // Every emission of upliftDeclinedFlow goes to removeHiddenItems. Only true values change
        // the list.
        upliftDeclinedJob?.cancel()
        upliftDeclinedJob = viewModelScope.launch {
            preferenceStorage
                .upliftDeclinedFlow.collect { removeHiddenItems(it) }
        }
    }

    // Each new set of sections rebuilds the list as statements. The collector uses the current
    // loadedStatementCount, roundUpsDetails and the credit card's next statement date, which is
    // shown when there are no statements.
    internal fun observeStatements() {
        // Cancels the transactions source too, because the two share this job.
        listSourceJob?.cancel()
        listSourceJob = viewModelScope.launch {
            getStatementsUseCase.observeStatementSections().collectLatest { sections ->
                buildItems(
                    null,
                    loadedStatementCount,
                    accountOpenDate,
                    roundUpsDetails,
                    sections,
                    accountsStatementRepository.getCreditCardModel()?.accountNextStatementDate.formatLongDateText(),
                )
            }
        }
    }

    // Replaces whatever source currently feeds the list with the pending and enriched transactions
    // stream. TransactionResultLambda handles each emission for the given open date.
    fun loadTransactions(accountOpenDate: LocalDateTime) {
        listSourceJob?.cancel()
        listSourceJob = viewModelScope.launch {
            try {
                // Sets the fetch range for this account before the stream is requested.
                getTransactions.setMonthsToFetch(accountIndex)
                getTransactions.getPendingAndEnrichedTransactions()
                    .collectLatest(TransactionResultLambda(this@AccountDetailsViewModel, accountOpenDate)::invoke)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling listSourceJob, for example by switching tabs, ends
                // the coroutine instead of being logged and shown as an error.
                throw e
            } catch (e: Exception) {
                // Any other failure is logged and becomes one "M011" error event. The list stays
                // as it was.
                Logger.error(e, "Error fetching transactions")
                mutableErrorMessage.value = Event("M011")
            }
        }
    }

    // Used only for credit cards. A null value shows a spinner, an empty value shows the
    // no-transactions text, and anything else shows the end-of-list text followed by a 64 spacer
    // converted to pixels.
    private fun addTransactionFooter(
        items: MutableList<AccountDetailItem>,
        transactions: TransactionsData?,
    ) {
        when {
            transactions == null -> items.add(LoadingButton(loading = true))
            transactions.isEmpty -> items.add(Info("No transactions to display."))
            else -> {
                items.add(Info("That’s all your transactions since your last statement."))
                items.add(Spacer(64.toPixelsInt()))
            }
        }
    }

    // Clears the stored tooltips in a coroutine. It does not wait for that to finish.
    fun refreshPreferences() {
        viewModelScope.launch {
            preferenceStorage.clearTooltips()
        }
    }

    // A non-null amount is tracked and sent to the round-up route with that amount. A null amount
    // opens onboarding instead.
    fun onRoundupClicked(amount: Double?) {
        amount?.let {
            analyticsHelper.trackRoundUpAmount(it)
            navigator.navigateToSencha("solvavik?isRoundup=true&amount=$amount")
        } ?: navigateToOnboarding()
    }

    // Emitted as a navigation event for the screen to act on, not handled by the navigator
    // directly.
    fun onSolvaVikSettingsClicked() {
        mutableNavigationEvent.value = Event(NavigationCommand.ToSencha("impulsesaversettings/show"))
    }

    // Returns the value captured at construction, not a fresh flag read.
    fun isManageOverdraftRedesignEnabled() = manageOverdraftRedesign

    // The MakePaymentOrTransfer flag is checked on each tap. When it is off, the payment error
    // screen opens instead.
    fun onMakePaymentClicked() {
        if (getFlag.isFeatureEnabled(FeatureFlag.MakePaymentOrTransfer)) {
            navigator.navigateToDeepLink("selectDestinationAccount?fromAccountIndex=$accountIndex&isEntryPoint=true")
        } else {
            showPaymentError(PaymentErrorType.MAKE_PAYMENT_OR_TRANSFER)
        }
    }

    // The second argument passed with these directions is true.
    fun navigateToOnboarding() {
        navigator.navigateToNativeDirections(
            AccountDetailsFragmentDirections.actionAccountDetailsFragmentToSolvaVikOnboardingFragment(true),
            true,
        )
    }

    // The error type is placed into the deep link through its string form.
    fun showPaymentError(errorType: PaymentErrorType) {
        navigator.navigateToDeepLink("paymentError?paymentError=$errorType")
    }

    fun navigateBack() {
        navigator.popBackStack()
    }

    fun openUrl(url: String) = navigator.openUrl(url)

    // Jumps straight to 15 loaded months. buildTransactionItems treats 15 as the full search, so
    // the next build shows one of the end-of-history messages instead of another button.
    fun loadTransactionsAsync(): Job {
        return viewModelScope.launch {
            // Set before the refresh call so that any list rebuilt afterwards already sees 15.
            loadedStatementCount = 15
            refreshTransactions.refreshTransactions(accountIndex, accountModel.value?.accountGroupType.orEmpty(), loadedStatementCount, returnMoreTransactionsIfAlreadyCached = false, isLoadMore = false)
        }
    }

    // Widens the range by one month per call. The "Load more" row that calls it is only offered
    // while the count is below 15.
    fun loadMoreTransactions(): Job {
        return viewModelScope.launch {
            // The increment happens inside the coroutine, so it applies when the coroutine runs,
            // not when this method returns.
            loadedStatementCount++
            refreshTransactions.refreshTransactions(accountIndex, accountModel.value?.accountGroupType.orEmpty(), loadedStatementCount, returnMoreTransactionsIfAlreadyCached = false, isLoadMore = true)
        }
    }

    fun navigateToSavingsGoal() {
        navigator.navigateToDeepLink("manage_savings_goal?accountIndex=$accountIndex")
    }

    // Only current and savings accounts trigger the refresh. Credit cards, or a model that has not
    // loaded yet, do nothing.
    internal suspend fun refreshHiddenReferencesIfNeeded() {
        if (accountModel.value?.isCurrentAccount() == true || accountModel.value?.isSavingsAccount() == true) {
            refreshHiddenPaymentReferences()
        }
    }

    // Assembles the full list, publishes it to transactionItems and returns it. A non-null
    // statements list, even an empty one, selects statement rows. Otherwise transaction rows are
    // built.
    internal fun buildItems(
        transactions: TransactionsData?,
        loadedMonthCount: Int,
        accountOpenDate: LocalDateTime,
        roundUpDetailsModel: SolvaVikDetails?,
        statements: List<StatementsModel>? = null,
        nextStatementDate: String? = null,
    ): List<AccountDetailItem> {
        val items = mutableListOf<AccountDetailItem>()

        // Only credit card accounts get tab rows, because getCreditCardTabs returns null for every
        // other group type.
        accountModelState.value?.let {
            getCreditCardTabs(it)?.let {
                items.add(SegmentHeader(it.title))

                // With a single segment only the header appears. The credit card model has two
                // segments, so it gets both rows.
                if (it.segmentsItem.size > 1) {
                    items.add(SegmentList(it.segmentsItem, selectedPosition))
                }
            }
        }

        // A call that passes statements as null, as every transactions path does, falls through to
        // buildTransactionItems with the current sapSavingsFundByDate.
        val listItems = statements?.let {
            buildStatementItems(it, nextStatementDate)
        } ?: run {
            buildTransactionItems(transactions, loadedMonthCount, accountOpenDate, roundUpDetailsModel, sapSavingsFundByDate)
        }

        items.addAll(listItems)

        // The whole list is replaced, so round-up rows that removeHiddenItems dropped come back if
        // roundUpsItem still returns one.
        transactionItems.update { items }
        return items
    }

    // Matches the exact group type string "CreditCard". Any other value, including null account
    // types, gets no tabs.
    fun getCreditCardTabs(accountModel: AccountModel): SegmentModel? {
        return when (accountModel.accountGroupType) {
            "CreditCard" -> SegmentModel("Account Activity", listOf("Transactions", "Statements"))
            else -> null
        }
    }

    // Despite its parameter name, the value becomes the visibility flag directly.
    fun setSolvaVikVisible(solvaVikCloseBottomSheet: Boolean) {
        isSolvaVikVisible.value = solvaVikCloseBottomSheet
    }

    // Affects only lists built later. Rows already shown are not rebuilt here.
    fun setSolvaVikCloseBottomSheet(solvaVikCloseBottomSheet: Boolean) {
        isSolvaVikBottomSheetClosed = solvaVikCloseBottomSheet
    }

    // Passes the account group type, which may be null before the account loads, and a fixed false
    // flag.
    override fun onPendingToggled(transactionId: String, show: Boolean) {
        val accountGroupType = accountModel.value?.accountGroupType
        navigator.navigateToNativeDirections(
            AccountDetailsFragmentDirections.accountDetailsToTransactionDetails(transactionId, show, accountGroupType, false),
        )
    }

    // Picks the payment route from the two eligibility flags. With both, the move-money dialog
    // opens. With only the mandate flag, payee selection opens, or an error if that feature is
    // off. With neither, it falls back to onMakePaymentClicked and its own flag check.
    private fun handlePaymentEligibility(paymentEligibilityModel: PaymentEligibilityModel) {
        when {
            // The combined case must come first, or the mandate-only branch would also catch
            // accounts that allow both.
            paymentEligibilityModel.canPayMandate && paymentEligibilityModel.canPayAccount ->
                navigator.navigateToNativeDirections(
                    AccountDetailsFragmentDirections.actionAccountDetailsFragmentToMoveMoneyDialogFragment(accountIndex),
                )
            // Uses payNewOrExisting as read at construction.
            paymentEligibilityModel.canPayMandate ->
                if (payNewOrExisting) {
                    navigator.navigateToDeepLink("selectPayee?accountIndex=$accountIndex&isEntryPoint=true")
                } else {
                    showPaymentError(PaymentErrorType.PAY_NEW_OR_EXISTING)
                }
            else -> onMakePaymentClicked()
        }
    }

    // Opens the change account name destination using the index passed in, not this view model's
    // accountIndex.
    override fun onSavingsGoalClicked(accountIndex: Int) {
        navigator.navigateToNativeDirections(AccountDetailsFragmentDirections.actionAccountDetailsFragmentToChangeAccountName(accountIndex))
    }

    // An empty list yields a single NoStatement row carrying the next statement date, which may be
    // null. Otherwise each section contributes a sub-header followed by one row per non-null date.
    fun buildStatementItems(
        statements: List<StatementsModel>,
        nextStatementDate: String?,
    ): List<AccountDetailItem> {
        val items = mutableListOf<AccountDetailItem>()
        // Returns early, so no section headers are added for an empty list.
        if (statements.isEmpty()) {
            items.add(NoStatement(nextStatementDate))
            return items
        }
        for (statement in statements) {
            items.add(SubHeader(null, null, statement.title))
            statement.items.forEachIndexed { index, date ->
                if (date != null) {
                    // The last-row flag comes from the position in statement.items, with nulls
                    // counted.
                    items.add(Statement(date, statement.items.isLastIndex(index)))
                }
            }
        }
        return items
    }

    // Opens the balance transfer info destination with the given index in the bundle. The account
    // name is not used.
    override fun onRenameAccount(accountIndex: Int, accountName: String) = navigator.navigateToActionId(
        R.id.action_accountDetailsFragment_to_balanceTransferInfoScreen,
        bundleOf("accountIndex" to accountIndex),
    )

    // Savings types are checked first and report with the round-up params. Credit cards send a
    // page view without params. Anything else, a null type included, reports as a current account.
    fun trackScreenView() {
        val params = getTrackingParams()
        val accountGroupType = accountModel.value?.accountGroupType
        when {
            savingsTypes.contains(accountGroupType) ->
                analyticsHelper.trackState("accountdetails:savingsaccountsdetails", params)
            accountGroupType == "CreditCard" ->
                analyticsHelper.trackPageView("accountdetails:creditcard")
            else -> analyticsHelper.trackState("accountdetails:currentaccountdetails", params)
        }
    }

    // Opens the transfer-in destination for the given index.
    override fun onCreditCardClicked(accountIndex: Int) =
        navigator.navigateToNativeDirections(AccountDetailsFragmentDirections.actionAccountDetailsFragmentToTransferIsaInFragment(accountIndex))

    // Builds, in order: an optional round-up row, a search header chosen by account type, pending
    // transactions, then month and day groups. Credit cards then get their footer and stop. Other
    // accounts get one closing row picked by the when below, where the first matching branch wins.
    fun buildTransactionItems(
        transactions: TransactionsData?,
        loadedMonthCount: Int,
        accountOpenDate: LocalDateTime,
        roundUpDetailsModel: SolvaVikDetails?,
        sapSavingsFundByDate: LocalDateTime,
    ): List<AccountDetailItem> {
        val items = mutableListOf<AccountDetailItem>()
        // roundUpsItem decides from both the details passed in and the bottom-sheet flag.
        roundUpsItem(roundUpDetailsModel)?.let { items.add(it) }
        val type = accountModel.value?.accountGroupType

        // Group types not matched here get no search header at all.
        when {
            type == "CurrentAccount" ->
                items.add(HeaderWithSearch("Transactions", disableTransactionSearch))

            // For savings accounts the search option depends on transactions having loaded, as
            // well as on the flag.
            savingsTypes.contains(type) ->
                items.add(HeaderWithSearch("Transactions", transactions != null && disableTransactionSearch))

            // A credit card enables search only when loaded, not empty, and either grouped
            // transactions exist or pending ones are empty, and the flag allows it.
            type == "CreditCard" ->
                items.add(
                    HeaderWithSearch(
                        "Transactions",
                        transactions != null &&
                            !transactions.isEmpty &&
                            (transactions.groupedTransactions.isNotEmpty() || transactions.pendingTransactions.isEmpty()) &&
                            disableTransactionSearch,
                    ),
                )
        }

        // One blank sub-header goes before the first pending row. The last pending row is flagged
        // for styling.
        transactions?.let { txnData ->
            txnData.pendingTransactions?.forEachIndexed { idx, pt ->
                if (idx == 0) items.add(SubHeader(null, null))
                items.add(
                    PendingTransaction(
                        pt,
                        txnData.pendingTransactions.isLastIndex(idx),
                    ),
                )
            }
        }

        // Every month after the first gets its own month header. The first month starts directly
        // with its day groups.
        transactions?.groupedTransactions?.let { monthGroup ->
            monthGroup.entries.forEachIndexed { idx, monthEntry ->
                val monthAndYear = monthEntry.key
                val dayMap = monthEntry.value
                // Index 0 is skipped, so the newest month has no header, assuming the map iterates
                // newest first.
                if (idx != 0) {
                    items.add(Header(monthAndYear.formatMonthYear()))
                }
                dayMap.forEach { dayEntry ->
                    val enrichedList = dayEntry.value
                    // The day's balance comes from its first transaction. Credit cards get null,
                    // and so does a model that has not loaded yet. This reads enrichedList[0], so
                    // each day group must hold at least one transaction.
                    val runningBalance = accountModel.value
                        ?.takeUnless { it.isCreditCard() }
                        ?.let { enrichedList[0].runningBalance }
                    items.add(SubHeader(enrichedList[0].date, runningBalance))

                    enrichedList.forEachIndexed { txIndex, enrichedTxn ->
                        items.add(
                            Transaction(
                                enrichedTxn,
                                enrichedList.isLastIndex(txIndex),
                                accountModelState.value?.accountGroupType,
                                transactionsPaymentReference,
                            ),
                        )
                    }
                }
            }
        }

        // The footer is added for credit cards only, after all transaction rows.
        if (accountModel.value?.isCreditCard() == true) {
            addTransactionFooter(items, transactions)
        }

        // Load more flow
        val timeframeTo = LocalDateTime.now(ZoneOffset.UTC).minusMonths(loadedMonthCount.toLong())
        // Credit cards return here, so none of the load-more or end-of-history rows below apply to
        // them.
        if (accountModel.value?.isCreditCard() == true) {
            return items
        }
        when {
            // With nothing loaded, the retry state decides the row. ShowTryAgain gives a retry
            // row, ShowErrorMessage gives the same texts with a false third argument, and any
            // other state gives a spinner.
            transactions == null -> {
                val state = tryAgain.getState().value
                if (state == DetailsState.ShowTryAgain) {
                    val res = context.resources
                    items.add(
                        TryAgain(
                            res.getString(R.string.account_detail_try_again_title),
                            res.getString(R.string.account_detail_try_again_message),
                        ),
                    )
                    return items
                } else if (state == DetailsState.ShowErrorMessage) {
                    // Same strings as the retry row, but with the extra false argument.
                    val res = context.resources
                    items.add(
                        TryAgain(
                            res.getString(R.string.account_detail_try_again_title),
                            res.getString(R.string.account_detail_try_again_message),
                            false,
                        ),
                    )
                    return items
                }
                items.add(LoadingButton(loading = true))
                return items
            }
            // Empty results for an account opened within the last month come before the 15-month
            // checks, so a new account never sees the long-search message.
            transactions.isEmpty && accountOpenDate.isWithinLastMonth() -> {
                // The funding check receives the model, the open date and the fund-by date. When
                // it says true, the deadline message replaces the plain empty text.
                if (checkFundingMessage.needsSavingsFunding(
                        accountModelState.value,
                        accountOpenDate,
                        sapSavingsFundByDate,
                    )
                ) {
                    // The deadline text uses sapSavingsFundByDate, which is 27 days after
                    // the current accountOpenDate.
                    items.add(
                        FundingPeriodMessage(
                            "You need to fund your account",
                            "You need to move money into this account by 11:59pm on ${sapSavingsFundByDate.formatLongDateText()} otherwise the account will be closed.",
                        ),
                    )
                } else {
                    // A new account that needs no funding just shows the plain empty message.
                    items.add(Info("No transactions yet."))
                }
                items.add(Spacer(64.toPixelsInt()))
                return items
            }
            // Only reached once 15 months have been loaded, which happens after
            // loadTransactionsAsync. It names the open date when isRecent holds for it.
            transactions.isEmpty && loadedMonthCount == 15 && isRecent(accountOpenDate) -> {
                items.add(
                    Info(
                        String.format(
                            "There have been no transactions since you opened your account on %s.",
                            accountOpenDate.formatDate(),
                        ),
                    ),
                )
                items.add(Spacer(64.toPixelsInt()))
                return items
            }
            // Also reached only at 15 months, for accounts where isRecent does not hold.
            transactions.isEmpty && loadedMonthCount == 15 -> {
                items.add(
                    Info(
                        "We searched the last 15 months and found no transactions.<br> <br>For your full account history, log into the Internet Bank on bank.example. It’s best to do this on a computer.",
                    ),
                )
                items.add(Spacer(64.toPixelsInt()))
                return items
            }
            // Reached when no month groups exist. The "No transactions this month." text appears
            // only if the data is also empty, so pending-only data gets just the button. The
            // button widens the search to 15 months.
            transactions.groupedTransactions.isEmpty() -> {
                if (transactions.isEmpty) {
                    items.add(Info("No transactions this month."))
                }
                items.add(
                    LoadingButton(
                        loading = false,
                        buttonText = "Find older transactions",
                        onClick = { loadTransactionsAsync() },
                    ),
                )
                return items
            }
            // timeframeTo is now minus the loaded month count. With 3 months loaded and an account
            // opened 2 months ago, timeframeTo falls before the open date, so everything has been
            // loaded.
            isRecent(accountOpenDate) && timeframeTo.isBefore(accountOpenDate) -> {
                items.add(Info("That’s all your transactions so far."))
                items.add(Spacer(64.toPixelsInt()))
                return items
            }
            // At 15 months with data present, the list ends with the full-history pointer rather
            // than a load-more button.
            loadedMonthCount == 15 -> {
                items.add(
                    Info(
                        "For your full account history, log into the Internet Bank on bank.example. It’s best to do this on a computer.",
                    ),
                )
                items.add(Spacer(64.toPixelsInt()))
                return items
            }
            // With 3 months loaded and an account opened 5 months ago, timeframeTo is after the
            // open date and 3 is below 15, so "Load more" is offered. If no branch matches, no
            // closing row is added.
            timeframeTo.isAfter(accountOpenDate) && loadedMonthCount < 15 -> {
                items.add(
                    LoadingButton(
                        loading = false,
                        buttonText = "Load more",
                        accountGroupType = accountModelState.value?.accountGroupType,
                        onClick = { loadMoreTransactions() },
                    ),
                )
            }
        }

        return items
    }

    // Records the attempt on the retry state before reloading, so the rows rebuilt by the reload
    // can see the updated state.
    override fun onRefresh() {
        tryAgain.onAttempt()
        loadAccountDetails()
    }

    // Opens statement details for this view model's account and the chosen date string.
    override fun onStatementSelected(date: String) =
        navigator.navigateToNativeDirections(AccountDetailsFragmentDirections.accountDetailsToStatementDetails(accountIndex, date))

    // Only a true value removes rows. A false value leaves the list untouched.
    internal fun removeHiddenItems(modulesChanged: Boolean) {
        // Filters a copy and publishes it, so collectors of items receive a new list without
        // round-up rows.
        if (modulesChanged) {
            val currentList = transactionItems.value.toMutableList()
            currentList.removeAll { it is AccountDetailItem.RoundUps }
            transactionItems.value = currentList
        }
    }

    // Opens interest and tax paid for the given index.
    override fun onDetailsClicked(accountIndex: Int) = navigator.navigateToNativeDirections(AccountDetailsFragmentDirections.actionAccountDetailsFragmentToInterestAndTaxPaid(accountIndex))

    // Ignores the name. It opens account options with the current group type, which may be null.
    override fun onSetAccountName(accountIndex: Int, name: String) = navigator.navigateToNativeDirections(
        AccountDetailsFragmentDirections.accountDetailsFragmentToAccountOptions(accountIndex, accountModelState.value?.accountGroupType),
    )

    override fun onAccountNumberAction(accountNumber: String, accountName: String) =
        navigator.navigateToNativeDirections(AccountDetailsFragmentDirections.actionAccountDetailsFragmentToManageCards(accountNumber))

    override fun onCopyAccountNumber(accountNumber: String) =
        navigator.navigateToNativeDirections(AccountDetailsFragmentDirections.actionAccountDetailsFragmentToJallaRelFragment(accountNumber, HybridJourneyType.DOCUMENTS))

    // Goes through the payment eligibility lookup rather than navigating directly.
    override fun onTransferClicked(accountIndex: Int, accountName: String) {
        checkSavingsGoalAndNavigate(accountIndex)
    }

    // Emitted as a navigation event with no search query and a false flag.
    override fun onViewAllClicked() {
        val directions = AccountDetailsFragmentDirections.accountDetailsToTransactionSearch(accountIndex, accountModel.value?.accountGroupType, null, false)
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(directions))
    }

    // Chooses a destination by account type and flags, with the first match winning. Credit cards
    // go to credit limit amendment, savings accounts with the bond flag go to the reinvestment
    // handoff, and the rest go to overdraft management.
    fun onOverdraftClicked(creditLimit: Int) {
        when {
            // For credit cards the NativeAmendCreditLimit flag picks the native graph over the web
            // route. Both receive creditLimit.
            accountModel.value?.isCreditCard() == true -> {
                if (getFlag.isFeatureEnabled(FeatureFlag.NativeAmendCreditLimit)) {
                    navigator.navigateToNativeDirections(AccountDetailsFragmentDirections.accountDetailsToAmendCreditLimitGraph(creditLimit))
                } else {
                    navigator.navigateToSencha("amendcreditlimit/$creditLimit", true)
                }
            }
            // For savings accounts the creditLimit argument is what the reinvestment handoff
            // loader receives. Its result goes straight to the handoff handler.
            savingsTypes.contains(accountModel.value?.accountGroupType) && getFlag.isFeatureEnabled(FeatureFlag.BondMaturityMessage) -> {
                viewModelScope.launch {
                    bondMaturityNavigator.handleResult(getAccountReinvestmentHandOffUrl.getReinvestmentHandoffDetails(creditLimit))
                }
            }
            // The flag is read fresh here, not from the manageOverdraftRedesign field.
            getFlag.isFeatureEnabled(FeatureFlag.ManageOverdraftRedesign) -> {
                navigator.navigateToNativeDirections(AccountDetailsFragmentDirections.accountDetailsFragmentToOverdraftFragment(creditLimit))
            }
            else -> navigator.navigateToSencha("manageoverdraft/startoverdraft/$creditLimit")
        }
    }

    // Opens paperless settings. It takes no account index.
    override fun onShowMore() {
        navigator.navigateToNativeDirections(AccountDetailsFragmentDirections.actionAccountDetailsFragmentToPaperlessSetting())
    }

    // A configured round-up always shows, even after the bottom sheet is closed. An unconfigured
    // one shows only while the sheet is open. A missing amount becomes 0.0.
    fun roundUpsItem(roundUpsDetails: SolvaVikDetails?): RoundUps? {
        return when {
            // This check has to come first, so configured round-ups ignore the bottom-sheet flag.
            roundUpsDetails?.roundupDetails?.solvaVikConfigured == true -> {
                RoundUps(
                    spareChange = roundUpsDetails.roundupDetails?.amount ?: 0.0,
                    solvaVikConfigured = true,
                )
            }
            // Needs roundupDetails itself to be present. Details with a null roundupDetails give
            // no row.
            !isSolvaVikBottomSheetClosed && roundUpsDetails?.roundupDetails != null -> {
                RoundUps(
                    spareChange = roundUpsDetails.roundupDetails?.amount ?: 0.0,
                    solvaVikConfigured = false,
                )
            }
            else -> null
        }
    }

    // Gated by the same MakePaymentOrTransfer flag as onMakePaymentClicked. The link targets the
    // given index as the receiving account.
    override fun onTransferOutClicked(accountIndex: Int) {
        if (getFlag.isFeatureEnabled(FeatureFlag.MakePaymentOrTransfer)) {
            navigator.navigateToDeepLink("chooseAccount?&selectedHubOption=${PaymentsHubOption.MakeCreditCardPayment}&toAccountIndex=$accountIndex")
        } else {
            showPaymentError(PaymentErrorType.MAKE_PAYMENT_OR_TRANSFER)
        }
    }

    // Uses this view model's accountIndex.
    fun navigateToAccountInformation() {
        navigator.navigateToNativeDirections(AccountDetailsFragmentDirections.accountDetailsFragmentToAccountInformation(accountIndex))
    }

    override fun onCreateSavingsGoal(accountIndex: Int, accountName: String) =
        navigator.navigateToNativeDirections(AccountDetailsFragmentDirections.accountDetailsFragmentToSavingsGoal(accountIndex))

    // Returns the launched job so that loadAccountDetails can cancel it on the next load.
    fun observeAccountOverview() = viewModelScope.launch {
        getAccountForIndex.getAccountByIndex(accountIndex).collect(AccountResultCollector(this@AccountDetailsViewModel))
    }

    override fun onManageClicked() {
        navigateToOnboarding()
    }

    // Stores the position before acting, so any list rebuilt by the chosen source draws the right
    // tab. Positions other than 0 and 1 are only stored.
    override fun onPositionSelected(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        when (selectedPosition) {
            // Refreshes with returnMoreTransactionsIfAlreadyCached true, then switches the list
            // source back to transactions. Switching cancels the statements collector.
            0 -> viewModelScope.launch {
                refreshTransactions.refreshTransactions(accountIndex, accountModel.value?.accountGroupType.orEmpty(), loadedStatementCount, returnMoreTransactionsIfAlreadyCached = true, isLoadMore = false)
                loadTransactions(accountOpenDate)
            }
            // Switches the list source to statements, which cancels the transactions collector.
            1 -> observeStatements()
        }
    }

    // Fetches the statement for the account and updates the tile, the quick actions and the retry
    // state. Credit cards use the credit card repository and ignore the date arguments.
    internal suspend fun loadStatement(
        accountIndex: Int,
        statementDate: LocalDateTime?,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
    ) {
        // A model that has not loaded yet counts as non-credit-card, so it goes through the
        // statement use case.
        val result = if (accountModel.value?.isCreditCard() != true) {
            getAccountStatement.getStatement(accountIndex, statementDate, startDate, endDate)
        } else {
            accountsStatementRepository.fetchCreditCardData(accountIndex)
        }
        // Every non-success result ends here, Loading included.
        if (result !is DataState.Success) {
            // Credit card errors are handled by code. "M009" only tracks a page. Any other code
            // goes into titleFlow and tracks a technical error page.
            if (result is DataState.Error && accountModel.value?.isCreditCard() == true) {
                if (result.code == "M009") {
                    analyticsHelper.trackPageView("accountdetails:creditcard:nointernet")
                    return
                }
                // The screen reads this title for the error code. It is not cleared until the next
                // successful load.
                titleFlow.value = result.code
                analyticsHelper.trackPageView("accountdetails:creditcard:technicalerror")
                return
            }
            // Non-credit-card failures, and non-error results for credit cards, are logged. Only
            // savings accounts move the retry state and rebuild the list.
            Logger.warn("Error fetching account statement: $result")
            if (accountModel.value?.isSavingsAccount() == true) {
                tryAgain.updateState()
                // Rebuilds with no transactions so the retry row reflects the state just updated.
                buildItems(null, 1, accountOpenDate, null)
            }
            return
        }
        // Success clears both the retry state and any error title.
        tryAgain.reset()
        titleFlow.value = null
        // The tile and quick actions need the account model. If it has not arrived yet, the
        // fetched data is dropped.
        val account = accountModelState.value ?: return
        updateAccountAndCard(AccountCardDetails(account, result.data))
        // The cast follows the account type. A credit card must come back as a CreditCardModel and
        // any other account as a CardSavingsAndCurrentAccountModel.
        val statement = if (account.isCreditCard()) {
            AccountInfoTileMapper.AccountCardModel.CreditCard(result.data as CreditCardModel)
        } else {
            AccountInfoTileMapper.AccountCardModel.SavingsAndCurrentAccount(result.data as CardSavingsAndCurrentAccountModel)
        }
        accountTileDetails.value = accountTileDetailsMapper.toAccountInfoTile(account, statement)
    }

    // Gathers the inputs buildQuickActionData needs and stores its result in paymentItemState.
    private suspend fun updateAccountAndCard(accountAndCardDetailsModel: AccountCardDetails) {
        // Counts as enabled only when the check succeeds and its data is true. Errors and loading
        // count as disabled.
        val rcaEnabled = isRCAEnabled() is DataState.Success && isRCAEnabled().dataOrNull == true
        // Only savings accounts look up a savings goal. A failed lookup is logged and treated as
        // no goal.
        val hasSavingsGoal = if (accountAndCardDetailsModel.account.isSavingsAccount()) {
            when (val result = checkSavingsGoalExist.hasSavingsGoal(accountIndex)) {
                is DataState.Success -> result.data
                else -> {
                    Logger.warn("Failed to get if Savings goal exist: %s", result.code)
                    false
                }
            }
        } else false

        // The current-account check happens only when MakeCreditCardPayment is on. With the flag
        // off, false is passed in its place.
        paymentItemState.value =
            if (getFlag.isFeatureEnabled(FeatureFlag.MakeCreditCardPayment)) {
                // Takes just the first emission, so later changes are not seen until the next
                // successful load.
                val hasCurrentAccount = getHasCurrentAccount.observeHasAccounts().first()
                buildQuickActionData(
                    accountAndCardDetailsModel,
                    rcaEnabled,
                    hasSavingsGoal,
                    hasCurrentAccount,
                )
            } else {
                buildQuickActionData(
                    accountAndCardDetailsModel,
                    rcaEnabled,
                    hasSavingsGoal,
                    false,
                )
            }
    }

    // Builds the analytics params from the round-up details. An amount of 1.5 gives the amount
    // "1.5" with "Save it", an amount of 0.0 gives "Impulse Saver", and no details give only a
    // prompt type of "None".
    fun getTrackingParams(): Map<String, String> {
        return roundUpsDetails?.roundupDetails?.let {
            // Only a strictly positive amount counts as "Save it".
            val value: String = if (it.amount > 0.0) {
                "Save it"
            } else {
                "Impulse Saver"
            }
            // Returns from getTrackingParams itself, leaving the let block.
            return mapOf(
                "dba.impulse_saver.amount:" to it.amount.toString(),
                "dba.impulse_saver.prompt_type:" to value,
            )
        } ?: mapOf("dba.impulse_saver.prompt_type:" to "None")
    }

    // Sets loading on, reads one eligibility result for the given account, then navigates or shows
    // a message.
    fun checkSavingsGoalAndNavigate(fromAccountIndex: Int) {
        mutableUiState.value = DataLoadingState(true)
        viewModelScope.launch {
            // Only the first emission is used, so whatever that first value is decides the
            // outcome.
            when (val result = getPaymentEligibilityForAccount.observeTransferSettings(fromAccountIndex).first()) {
                is DataState.Success -> {
                    mutableUiState.value = DataLoadingState(false)
                    handlePaymentEligibility(result.data)
                }

                is DataState.Loading -> {
                    // Leaves loading on, since no later emission is read after first().
                    mutableUiState.value = DataLoadingState(true)
                }
                else -> {
                    // Every remaining result clears loading. "M009" is shown as it is, and every
                    // other code is shown as "M001".
                    mutableUiState.value = DataLoadingState(false)
                    when (result.code) {
                        "M009" -> navigator.showMessageByCode("M009")
                        else -> navigator.showMessageByCode("M001")
                    }
                }
            }
        }
    }

    companion object
}
