/*
 * Builds the rows of a transaction-details screen and publishes them through transactionItems,
 * choosing a data source from the navigation arguments. loadTransactionData has to run first,
 * because it stores the id, pending flag and account type that isCreditCardAccount, the list
 * builders and trackScreenView all read. Pending transactions come from the transaction cache and
 * give a short fixed list. Full credit-card statements load once through the details use case, and
 * every other case is collected as a stream that rebuilds the list on each emission. Row callbacks
 * and openVisaDisputesHelp then navigate or start a chat from the stored state.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import app.fingerprint.EvdeDexManager
import app.support.CmsContentProvider
import app.support.FeatureFlagResolver
import app.util3.savingsTypes
import cms.bundles.FeatureFlag
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.account.ui.EnrichedTransaction
import app.navigation2.Navigator2
import org.json.JSONArray
import references.HiddenPaymentReferencesUseCase
import overdraft.viewmodel.TransactionCacheViewModel
import app.result.DataState
import app.transactiondetails2.TransactionDetailsFragmentArgs
import uk.co.zaldarix.mobile.bag.accounts.models.EnrichedTransactionsExtendedResponseModel
import uk.co.zaldarix.mobile.bag.accounts.models.PendingTransactionModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsAdapter.Item as ListItem
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsAdapter.Item.MapItem as AddressItem
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsAdapter.Item.HeaderItem as AmountItem
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsAdapter.Item.ReferenceItem as ClickableDetailItem
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsAdapter.Item.SimpleItem as DetailItem
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsAdapter.Item.Divider
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsAdapter.Item.PhoneItem
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsAdapter.Item.PendingExplanation as Separator
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsAdapter.Item.ChatWithUs as VisaDisputesHelpItem
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsAdapter.Item.WebsiteItem
import app.usecases.StatementTransactionsLoader
import app.usecases.TransactionDetailsUseCase
import app.usecases.TransactionHiddenFlagUseCase
import app.util2.formatCurrency
import app.util2.trackPageView
import javax.inject.Inject

/**
 * Extends BaseViewModel and writes its mutableUiState and mutableErrorMessage to drive the loading
 * indicator and error events alongside transactionItems.
 */
class TransactionDetailsViewModel @Inject constructor(
    private val transactionsRepository: TransactionCacheViewModel,
    private val getCreditCardStatementDetails: TransactionDetailsUseCase,
    private val analyticsHelper: AnalyticsTracker,
    private val getFlag: FeatureFlagResolver,
    private val getVisaDisputeLPEngagementAttributes: StatementTransactionsLoader,
    private val evdeDexWrapper: EvdeDexManager,
    private val navigator: Navigator2,
    private val cms: CmsContentProvider,
    private val observeTransaction: TransactionHiddenFlagUseCase,
    private val hiddenPaymentReferences: HiddenPaymentReferencesUseCase
) : BaseViewModel() {

    /**
     * Set from the navigation arguments; when it is null, loadTransactionData only emits an error.
     */
    private var transactionId: String? = null
    private lateinit var pendingTransactionData: PendingTransactionModel
    /**
     * Assigned only when a non-pending load succeeds; loadBalanceActions reads
     * transactionData.first, and reading it before any successful load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transactionData: Pair<EnrichedTransaction, EnrichedTransactionsExtendedResponseModel?>
    /**
     * Compared against the exact strings "CreditCard" and "CurrentAccount" and against
     * savingsTypes, so any other value selects no special rows and no analytics screen name.
     */
    private var accountType: String? = null
    /**
     * Starts empty, so observers see an empty list until the first build is emitted.
     */
    private val transactionsState = MutableStateFlow<List<ListItem>>(emptyList())
    val transactionItems: StateFlow<List<ListItem>> = transactionsState.asStateFlow()
    /**
     * Holds args.isPending; true selects the pending path in loadTransactionData.
     */
    private var credit: Boolean = false

    /**
     * Always yields the same five entries: a pending header with no logo, a divider, a "Status:
     * Pending" row, a closing divider and the pending explanation.
     */
    private fun buildPendingList(pendingTransaction: PendingTransactionModel) = arrayListOf<ListItem>().apply {

        add(
            AmountItem(
                amount = pendingTransaction.pendingAmount,
                title = pendingTransaction.title,
                date = pendingTransaction.transactionDate,
                logo = null,
                pending = true
            )
        )

        add(Divider())

        add(
            DetailItem(
                label = "Status",
                value = "Pending",
                pending = true
            )
        )

        add(Divider(isLast = true))

        add(Separator)

    }

    /**
     * Runs in viewModelScope and reads the hidden-reference store before choosing which screen to
     * open.
     */
    fun showReferenceInfo(sensitive: Boolean, reference: String?) = viewModelScope.launch {
        // A null result from the store opens the cache-error screen instead of the show/hide
        // screen.
        if (hiddenPaymentReferences.fetchHiddenPaymentReferences() == null) {
            navigator.navigateToNativeDirections(
                directions = TransactionDetailsFragmentDirections.toPaymentReferenceCacheErrorScreen()
            )
        } else {
            // The case is chosen in order. A hidden reference (sensitive) opens SHOW. Otherwise a
            // list of 101 or more account numbers opens MAX_LIMIT, so 101 entries give MAX_LIMIT
            // and 100 give HIDE, with a null list counted as 0.
            val screenType = if (sensitive) {
                ShowHideReferenceScreenType.SHOW
            } else if ((hiddenPaymentReferences.fetchHiddenPaymentReferences()?.accountNumberList?.size
                    ?: 0) >= 101
            ) {
                ShowHideReferenceScreenType.MAX_LIMIT
            } else {
                ShowHideReferenceScreenType.HIDE
            }

            // A null reference is passed on as an empty string.
            navigator.navigateToNativeDirections(
                directions = TransactionDetailsFragmentDirections.toShowAndHideReferenceInfoScreen(
                    reference.orEmpty(),
                    screenType,
                )
            )
        }
    }

    /**
     * Adds at most one reference row, and only when the TransactionsPaymentReference flag is on.
     */
    private fun ArrayList<ListItem>.addPaymentReference(enrichedTransaction: EnrichedTransaction){

        @Suppress("MagicNumber")
        getFlag.isFeatureEnabled(FeatureFlag.TransactionsPaymentReference).let { enabled ->
            if (enabled) {
                // Null or blank references add nothing; longer ones are cut to their first 18
                // characters, so a 25-character reference shows only its first 18.
                val reference = enrichedTransaction.paymentReference
                    ?.takeIf { it.isNotBlank() }
                    ?.take(18)

                reference?.let {
                    // The row becomes tappable only when HidePaymentReferences is on, the amount
                    // is positive and a source-scan reference exists. Its callback passes that
                    // full source-scan value, not the shortened text shown.
                    if (getFlag.isFeatureEnabled(FeatureFlag.HidePaymentReferences)
                        && enrichedTransaction.amount > 0
                        && !enrichedTransaction.incomingPaymentReferenceSourceScan.isNullOrEmpty()
                    ) {
                        add(
                            ClickableDetailItem(
                                label = "Reference",
                                value = reference,
                                showTopDivider = hasTransactionDetail(enrichedTransaction),
                                isReferenceMasked = enrichedTransaction.isReferenceHidden,
                                callBack = {
                                    showReferenceInfo(
                                        sensitive = enrichedTransaction.isReferenceHidden,
                                        reference = enrichedTransaction.incomingPaymentReferenceSourceScan
                                    )
                                },
                            )
                        )
                    } else {
                        add(
                            DetailItem(
                                label = "Reference",
                                value = reference,
                                showTopDivider = hasTransactionDetail(enrichedTransaction),
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Emits rows in a fixed order: header, optional map, optional phone and website, a divider,
     * optional detail and reference, balances for non-credit-card accounts, then either status,
     * closing divider and dispute help, or only the closing divider for savings.
     */
    private fun buildTransactionList(
        enrichedTransaction: EnrichedTransaction,
        enrichedTransactionsExtendedResponseModel: EnrichedTransactionsExtendedResponseModel?
    ): List<ListItem> {
        // False when the extended model is null, so the phone row then depends on nothing else.
        val hasPhone = enrichedTransactionsExtendedResponseModel?.let { it.phone.orEmpty().isNotEmpty() } ?: false
        val hasWeb = enrichedTransaction.website.orEmpty().isNotEmpty()
        return arrayListOf<ListItem>().apply {

            // Amount Item
            add(
                AmountItem(
                    amount = enrichedTransaction.amount,
                    title = enrichedTransaction.merchantName ?: enrichedTransaction.heading,
                    date = enrichedTransaction.date,
                    logo = enrichedTransaction.logoURL,
                    pending = false
                )
            )

            // Map item
            if (enrichedTransactionsExtendedResponseModel != null && hasLocation(enrichedTransactionsExtendedResponseModel)) {
                // hasLocation has already ruled out null coordinates, so orZero here only turns
                // the nullable type into a Double.
                add(
                    AddressItem(
                        lat = enrichedTransactionsExtendedResponseModel.latitude.orZero(),
                        lng = enrichedTransactionsExtendedResponseModel.longitude.orZero(),
                        address = enrichedTransactionsExtendedResponseModel.address
                    )
                )
            }

            // If we have a phone number or website add a divider
            if (hasPhone || hasWeb) {
                add(Divider())
                if (enrichedTransactionsExtendedResponseModel != null &&
                    enrichedTransactionsExtendedResponseModel.phone.orEmpty().isNotEmpty()
                ) {
                    add(
                        PhoneItem(
                            value = enrichedTransactionsExtendedResponseModel.phone.orEmpty()
                        )
                    )
                }
                if (enrichedTransaction.website.orEmpty().isNotEmpty()) {
                    // Gets a top divider only when a phone row was added just above it.
                    add(
                        WebsiteItem(
                            value = enrichedTransaction.website.orEmpty(),
                            showTopDivider = hasPhone
                        )
                    )
                }
            }

            add(Divider())

            if (hasTransactionDetail(enrichedTransaction)) {
                // With both parts present they are joined by a newline, e.g. heading "Card
                // payment" and data "Ref 1" give "Card payment\nRef 1". The else branch is never
                // reached because hasTransactionDetail requires at least one non-blank part.
                val details = when {
                    !enrichedTransaction.heading.isNullOrBlank() && !enrichedTransaction.additionalData.isNullOrBlank() -> {
                        "${enrichedTransaction.heading}\n${enrichedTransaction.additionalData}"
                    }
                    !enrichedTransaction.heading.isNullOrBlank() -> {
                        enrichedTransaction.heading
                    }
                    !enrichedTransaction.additionalData.isNullOrBlank() -> {
                        enrichedTransaction.additionalData
                    }
                    else -> {
                        ""
                    }
                }

                add(
                    DetailItem(
                        label = "Transaction detail",
                        value = details,
                    )
                )
            }

            // Payment References
            addPaymentReference(enrichedTransaction)

            // Hide based on everything being an account that isn't a credit card
            if (!isCreditCardAccount()) {
                // The divider check uses the raw paymentReference or a detail row, so it is true
                // even when the reference flag kept the reference row out.
                add(
                    DetailItem(
                        label = "Balance before",
                        value = calculateBalanceBefore(enrichedTransaction).formatCurrency(),
                        showTopDivider = hasPaymentReference(enrichedTransaction),
                    )
                )
                add(
                    DetailItem(
                        label = "Balance after",
                        value = enrichedTransaction.runningBalance.formatCurrency(),
                        showTopDivider = true,
                    )
                )
            }

            // Hide status for savings accounts
            if (!savingsTypes.contains(accountType)) {
                // Savings account types skip this status row and any dispute help, but they still
                // get the closing divider in the else branch.
                add(
                    DetailItem(
                        label = "Status",
                        value = "Complete",
                        showTopDivider = true
                    )
                )

                add(Divider(isLast = true))

                // Visa disputes help, when the dispute feature flags allow it
                if (getFlag.isFeatureEnabled(FeatureFlag.VisaDisputes) && isCardDispute(enrichedTransaction) || getFlag.isFeatureEnabled(
                        FeatureFlag.CreditCardDisputes
                    ) && isCreditCardAccount()
                ) {
                    // The item is given the VisaDisputesHelp flag, which openVisaDisputesHelp also
                    // checks when the row is used.
                    add(VisaDisputesHelpItem(getFlag.isFeatureEnabled(FeatureFlag.VisaDisputesHelp)))
                }
            } else {
                add(Divider(isLast = true))
            }
        }
    }

    /**
     * Maps null to 0.0 and leaves any other value unchanged.
     */
    private fun Double?.orZero() = let {
        this ?: 0.0
    }

    /**
     * Undoes the transaction against the running balance. With balance 100, amount -20 gives 120
     * and amount 30 gives 70; a zero amount leaves it at 100.
     */
    private fun calculateBalanceBefore(enrichedTransaction: EnrichedTransaction) =
        if (enrichedTransaction.amount < 0) {
            enrichedTransaction.runningBalance.plus(abs(enrichedTransaction.amount))
        } else {
            enrichedTransaction.runningBalance.minus(abs(enrichedTransaction.amount))
        }

    /**
     * Both coordinates must be present; one alone does not add the map row.
     */
    private fun hasLocation(enrichedTransactionsExtendedResponseModel: EnrichedTransactionsExtendedResponseModel) =
        enrichedTransactionsExtendedResponseModel.latitude != null && enrichedTransactionsExtendedResponseModel.longitude != null

    private fun hasTransactionDetail(enrichedTransaction: EnrichedTransaction) =
        !enrichedTransaction.heading.isNullOrBlank() || !enrichedTransaction.additionalData.isNullOrBlank()

    /**
     * Also true when there is only a transaction detail, because it calls hasTransactionDetail.
     */
    private fun hasPaymentReference(enrichedTransaction: EnrichedTransaction) =
        !enrichedTransaction.paymentReference.isNullOrBlank() || hasTransactionDetail(enrichedTransaction)

    /**
     * Only the exact string "CreditCard" matches, the same literal that loadTransactionData and
     * trackScreenView use.
     */
    private fun isCreditCardAccount() = accountType == "CreditCard"

    /**
     * Only these four exact, case-sensitive strings count, and they are matched against
     * transactionCode.
     */
    private fun isCardDispute(enrichedTransaction: EnrichedTransaction): Boolean {
        val types = listOf("CV", "VW", "VP", "Z3")
        return types.contains(enrichedTransaction.transactionCode)
    }

    /**
     * With VisaDisputesHelp on, the native help screen opens. With it off, a EvdeDex chat
     * starts instead.
     */
    fun openVisaDisputesHelp() {
        if (getFlag.isFeatureEnabled(FeatureFlag.VisaDisputesHelp)) {
            // Passes whether the account is a credit card so the help screen receives that
            // context.
            navigator.navigateToNativeDirections(TransactionDetailsFragmentDirections.toVisaDisputesHelpScreen(isCreditCardAccount()))
        } else {
            loadBalanceActions()
        }
    }

    /**
     * Makes a single request with no stream. A Success stores the pair, emits the built list and
     * hides the indicator; every other state only emits an error.
     */
    private suspend fun loadTransaction(transactionId: String) {
        when (val state = getCreditCardStatementDetails.getTransactionDetails(transactionId)) {
            is DataState.Success -> {
                val (transaction, extTransaction) = state.data
                transactionData = Pair(transaction, extTransaction)
                transactionsState.emit(buildTransactionList(transaction, extTransaction))
                mutableUiState.emit(DataLoadingState(showIndicator = false))
            }

            else -> emitError()
        }
    }

    /**
     * Wraps the code in an Event; callers that give no code send an empty string.
     */
    fun emitError(code: String? = "") {
        mutableErrorMessage.value = Event(content = code)
    }

    /**
     * Builds chat attributes from the account index, the stored transaction and the credit-card
     * flag, then starts the chat with the loading indicator shown around that call.
     */
    private fun loadBalanceActions() {
        viewModelScope.launch {
            val stringJson = getVisaDisputeLPEngagementAttributes.loadStatementTransactions(
                transactionsRepository.getAccountIndex(),
                transactionData.first,
                isCreditCardAccount()
            )
            // The indicator is shown only after the attribute string has been loaded.
            mutableUiState.emit(DataLoadingState(showIndicator = true))
            // Credit-card accounts use a different chat entry point from every other account type.
            val book = if (isCreditCardAccount()) {
                "mbvisaccdisputes"
            } else {
                "mbvisadisputes"
            }

            val isLaunched = evdeDexWrapper.launchChat(
                entryPoint = book,
                attributes = JSONArray(stringJson)
            )

            mutableUiState.emit(DataLoadingState(showIndicator = false))
            // When the chat does not launch, a CMS-provided message is shown.
            if (!isLaunched) {
                navigator.showMessageByCode(cms.get("BACT0334"))
            }
        }
    }

    fun loadTransactionData(args: TransactionDetailsFragmentArgs) =
        viewModelScope.launch {
            // These three assignments must happen before the branching below and before
            // trackScreenView or isCreditCardAccount give meaningful results.
            transactionId = args.transactionId
            credit = args.isPending
            accountType = args.accountGroupType

            // The inner block always ends in a Unit value, so the elvis emitError runs only when
            // transactionId is null.
            transactionId?.let { id ->
                if (!credit) {
                    // Only credit-card accounts opened from a full statement take the one-shot
                    // load; every other non-pending case is observed as a stream.
                    if (accountType == "CreditCard" && args.isFullStatement) {
                        loadTransaction(id)
                    } else {
                        // collect suspends this coroutine for as long as the flow emits, and each
                        // emission replaces the whole list.
                        observeTransaction.observeTransactionsWithHiddenFlag(id, accountType)
                            .collect { response ->
                                mutableUiState.emit(DataLoadingState(showIndicator = response is DataState.Loading))
                                when (response) {
                                    is DataState.Success -> {
                                        transactionData = response.data
                                        val (transaction, extTransaction) = transactionData
                                        transactionsState.emit(
                                            buildTransactionList(transaction, extTransaction)
                                        )
                                    }

                                    is DataState.Error -> {
                                        emitError()
                                    }
                                    else -> Unit
                                }
                            }
                    }
                } else {
                    // A cache miss returns null, which falls through to emitError; a hit sets the
                    // pending data, the list and the hidden indicator in that order.
                    transactionsRepository.findPendingTransaction(id)
                        ?.let {
                            pendingTransactionData = it
                            transactionsState.emit(buildPendingList(pendingTransactionData))
                            mutableUiState.emit(DataLoadingState(showIndicator = false))
                        } ?: emitError()
                }
            } ?: emitError()
        }

    fun trackScreenView() {
        // savingsTypes is checked first, so a savings type wins over the later exact matches, and
        // an unknown or null account type sends no page view.
        val screenName = when (accountType) {
            in savingsTypes -> "transactioninfo:savingsaccount"
            "CreditCard" -> "transactioninfo:creditcard"
            "CurrentAccount" -> "transactioninfo:currentaccount"
            else -> null
        }
        if (screenName != null) {
            analyticsHelper.trackPageView(screenName)
        }
    }
}
