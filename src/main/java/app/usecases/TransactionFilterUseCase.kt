/*
 * Narrows a transaction list in three passes: direction, then search text, then date range. Each
 * pass filters the previous result, so a row survives only if it passes all three.
 */
package app.usecases

import app.account.ui.EnrichedTransaction
import app.account.ui.TransactionType
import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import uk.co.zaldarix.mobile.domain.accounts.models.TransactionsFiltersModel
import javax.inject.Inject

class TransactionFilterUseCase @Inject constructor(private val getFlag: FeatureFlagResolver) {

    fun filterTransactions(
        transactions: List<EnrichedTransaction>,
        filters: TransactionsFiltersModel?
    ): List<EnrichedTransaction> {
        if (filters == null) return transactions
        // With blank search text, neither date set and no In or Out type chosen, the list comes
        // back whole.
        if (filters.searchText.isBlank() && filters.fromDate == null && filters.toDate == null &&
            filters.type != TransactionType.In && filters.type != TransactionType.Out) return transactions

        // In keeps strictly positive amounts and Out strictly negative ones, so a zero amount is
        // dropped by both; any other type keeps every row.
        var filteredTransactions = when (filters.type) {
            TransactionType.In -> transactions.filter { it.amount > 0 }
            TransactionType.Out -> transactions.filter { it.amount < 0 }
            else -> transactions
        }
        filteredTransactions = filteredTransactions.filter {
            // The search text is trimmed and lower-cased before matching the merchant name, the
            // heading or the amount's string form.
            val searchText = filters.searchText.trim().lowercase()
            if (filters.searchText.isBlank() ||
                it.merchantName?.lowercase()?.contains(searchText) == true ||
                it.heading?.lowercase()?.contains(searchText) == true ||
                it.amount.toString().contains(searchText)) {
                true
            } else {
                // A row matching nowhere else is kept by its payment reference only when the
                // reference flag is on, and then only if hiding is off or this row's reference is
                // not hidden.
                if (getFlag.isFeatureEnabled(FeatureFlag.TransactionsPaymentReference)) {
                    val paymentReference = it.paymentReference?.lowercase()
                    if (paymentReference?.contains(searchText) == true) {
                        !getFlag.isFeatureEnabled(FeatureFlag.HidePaymentReferences) ||
                            getFlag.isFeatureEnabled(FeatureFlag.HidePaymentReferences) && !it.isReferenceHidden
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }

        filteredTransactions = filteredTransactions.filter {
            // Dates are checked only when both are set; then a date between them or equal to
            // either end is kept, so 1 May to 3 May keeps 1, 2 and 3 May.
            if (filters.fromDate == null ||
                filters.toDate == null ||
                filters.fromDate.isBefore(it.date) && filters.toDate.isAfter(it.date) ||
                filters.fromDate.isEqual(it.date) ||
                filters.toDate.isEqual(it.date)
            ) {
                true
            } else {
                false
            }
        }

        return filteredTransactions
    }
}
