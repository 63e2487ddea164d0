/*
 * Drives a credit card statement details screen: it reads an account index and statement date from
 * saved state, fetches that statement through the use case, and exposes the result as a UI state.
 * Fetches write into a private state flow. The public flow maps each value to Loading, Success,
 * NoInternet or Error, and logs an analytics event for each state except Loading. It also starts a
 * fetch when collection begins. Transaction rows are built from the same fetched data, and the
 * listener callbacks reuse the stored index and date when navigating.
 */
package uk.co.zaldarix.mobile.ui.accounts.ccstatements

import accounts.details.TransactionsListener
import analytics2.AnalyticsTracker
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.account.ui.EnrichedTransaction
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.result.data
import app.usecases.CreditCardStatementUseCase
import app.usecases.StatementDetailModel
import app.util2.formatCurrency
import app.util2.formatDate
import app.util2.parseDate
import app.util2.stateInWithInitial
import app.util2.toPixels as toPixelsInt
import app.util2.trackEvent
import co.uk.Nationwide.Mobile.R
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailItem
import javax.inject.Inject

class StatementDetailsViewModel @Inject constructor(
    private val getCreditCardStatement: CreditCardStatementUseCase,
    savedStateHandle: SavedStateHandle,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2
) : BaseViewModel(), TransactionsListener {
    /**
     * Missing arguments fall back to defaults instead of throwing, and these values are passed
     * unchanged to the use case and to the transaction search screen.
     */
    private val accountIndex = savedStateHandle.get<Int>("accountIndex") ?: -1
    private val statementDate = savedStateHandle.get<String>("statementDate") ?: ""

    /**
     * Starts as Loading so the UI shows loading before the first fetch finishes; loadStatement is
     * the only code that writes to it.
     */
    private val dataState = MutableStateFlow<DataState<StatementDetailModel>>(DataState.Loading)

    /**
     * mapLatest cancels a mapping still in progress when a newer state arrives, so a reload
     * replaces stale output; onStart calls loadStatement whenever upstream collection starts.
     */
    val statementUiState = dataState
        .mapLatest { dataState ->
            if (dataState is DataState.Loading) return@mapLatest UiState.Loading

            // Success needs both data and its creditCardModel; if either is null the state falls
            // through to the error-code mapping below, and an unformattable statement date becomes
            // an empty string.
            dataState.data?.creditCardModel?.let { model ->
                val statementDetail = StatementDetailData(
                    statementDate = model.statementDate.formatDate() ?: "",
                    startingBalance = model.statementBalanceFromPreviousStatementAmount.formatCurrency(),
                    newTransactions = model.statementNewTransactionsAmount.formatCurrency(),
                    interestCharged = model.statementInterestChargedAmount.formatCurrency(),
                    paymentsAndCredits = model.statementPaymentsAndCreditsAmount.formatCurrency(),
                    closingBalance = model.statementTotalBalanceAmount.formatCurrency(),
                    paymentDueDate = model.statementPaymentDueDate,
                    statementBalance = model.statementTotalAmountPayable.formatCurrency(),
                    minimumPayment = model.statementMinimumPaymentAmount,
                    creditLimit = model.statementCreditLimitAmount.formatCurrency(),
                    estimatedInterestAmount = model.statementEstimatedInterestAmount.formatCurrency()
                )

                // The rows are built from the state flow's current value rather than from the
                // lambda parameter.
                return@mapLatest UiState.Success(statementDetail, buildTransactionItems())
            }

            // Only the code "M009" maps to NoInternet; any other code, including none, gives
            // Error.
            when (dataState.code) {
                "M009" -> UiState.NoInternet
                else -> UiState.Error
            }
        }
        .onEach { state ->
            when (state) {
                is UiState.Success -> analyticsHelper.trackEvent("statement:creditcard")
                is UiState.NoInternet -> analyticsHelper.trackEvent("statement:creditcard:nointernet")
                is UiState.Error -> analyticsHelper.trackEvent("statement:creditcard:technicalerror")
                is UiState.Loading -> return@onEach
            }
        }.onStart { loadStatement() }
        .stateInWithInitial(viewModelScope, UiState.Loading)

    /**
     * UI states the screen renders; only Success carries data.
     */
    sealed interface UiState {
        data object Loading : UiState
        data object NoInternet : UiState
        data object Error : UiState
        data class Success(
            val statementDetailData: StatementDetailData,
            val transactions: List<AccountDetailItem>,
        ) : UiState
    }

    /**
     * Display-ready statement figures: most amounts are already currency text, while the due date
     * and minimum payment stay raw for the view to format.
     */
    data class StatementDetailData(
        val statementDate: String,
        val startingBalance: String,
        val newTransactions: String,
        val interestCharged: String,
        val paymentsAndCredits: String,
        val closingBalance: String,
        val paymentDueDate: LocalDateTime,
        val statementBalance: String,
        val minimumPayment: Double,
        val creditLimit: String,
        val estimatedInterestAmount: String,
    )

    fun onBackPressed() = navigator.popBackStack3()

    /**
     * Opens the fixed service status web page, offered alongside the no-internet and error states.
     */
    fun onServiceStatusClicked() = navigator.openUrl("https://www.building-society.example/ways-to-bank/service-status/")

    /**
     * Resetting to Loading before each fetch lets a retry show the loading state again, and the
     * stored date string is parsed on every call.
     */
    fun loadStatement() {
        viewModelScope.launch {
            dataState.value = DataState.Loading

            val date = parseDate(statementDate)
            dataState.value = getCreditCardStatement.fetchStatement(accountIndex, date)
        }
    }

    /**
     * Click handler for transaction selection. Navigates to the transaction details screen.
     */
    override fun onPendingToggled(transactionId: String, pending: Boolean) {
        // The pending flag is ignored; the transaction id is sent together with fixed arguments
        // for the credit card transaction details screen.
        val action = StatementDetailsDirections.actionToStatementDetailsTransactionDetails(
            transactionId,
            false,
            "CreditCard",
            true
        )
        navigator.navigate(action)
    }

    /**
     * Empty click handler for statement click
     */
    override fun onStatementSelected(statementDate: String) {
        // No-op
    }

    /**
     * Click handler for transactions 'view all' click
     */
    override fun onViewAllClicked() {
        // Forwards the same account index and statement date this screen was opened with, plus the
        // full-statement flag.
        val args = bundleOf(
            "accountIndex" to accountIndex,
            "accountGroupType" to "CreditCard",
            "statementDate" to statementDate,
            "isFullStatement" to true
        )
        navigator.navigateTo(R.id.statementDetailsToTransactionSearch, args)
    }

    /**
     * Empty refresh handler
     */
    override fun onRefresh() = Unit

    /**
     * Empty position selection handler
     */
    override fun onPositionSelected(selectedPosition: Int) = Unit

    /**
     * Maps the statement's [EnrichedTransaction]s to [AccountDetailItem] rows, grouped by date.
     */
    private fun buildTransactionItems(): List<AccountDetailItem> {
        // Both missing data and an empty transaction list lead to the empty layout.
        val enrichedTransactionItems = dataState.value.data?.enrichedTransactions ?: emptyList()

        if (enrichedTransactionItems.isEmpty()) {
            // With no transactions the list is a search-less header, an info message and a 32-unit
            // spacer converted to pixels.
            return listOf(
                AccountDetailItem.HeaderWithSearch(
                    title = "Transactions",
                    withSearch = false
                ),
                AccountDetailItem.Info("No transactions since your last statement."),
                AccountDetailItem.Spacer(32.toPixelsInt())
            )
        }

        // When transactions exist, the header is shown with search enabled.
        val items = mutableListOf<AccountDetailItem>(
            AccountDetailItem.HeaderWithSearch(
                title = "Transactions",
                withSearch = true
            )
        )

        // Group transactions by date
        val groupedTransactions = enrichedTransactionItems.groupBy { it.date.toLocalDate() }

        // groupBy keeps dates in first-seen order and transactions in their original order. For
        // example, two transactions on one day and one on the next give header, sub-header, row,
        // row, sub-header, row: six items.
        groupedTransactions.forEach { (_, transactions) ->
            transactions.firstOrNull()?.let {
                items.add(AccountDetailItem.SubHeader(it.date, null))
            }
            // The boolean is true only for the last transaction in each date group.
            transactions.forEachIndexed { index, transaction ->
                items.add(
                    AccountDetailItem.Transaction(
                        transaction,
                        index == transactions.lastIndex,
                        null,
                        isPaymentReferenceEnabled = true
                    )
                )
            }
        }
        return items
    }
}
