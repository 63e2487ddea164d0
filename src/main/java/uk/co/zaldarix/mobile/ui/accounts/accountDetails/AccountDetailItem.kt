/*
 * Defines the closed set of row models for an account detail list, one data class per kind of row,
 * each carrying only the values that row needs. Because every subtype is a data class, rows
 * compare by their property values.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import app.account.ui.EnrichedTransaction
import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.accounts.models.PendingTransactionModel

/**
 * The class is sealed, so all subtypes live here; a `when` used as an expression over it can be
 * exhaustive without an else, and adding a subtype makes such expressions fail to compile until
 * the new case is handled.
 */
sealed class AccountDetailItem {

    data class Header(
        val title: String
    ) : AccountDetailItem()

    /**
     * Both date and runningBalance may be null, and statementDate defaults to null, so callers can
     * leave it out.
     */
    data class SubHeader(
        val date: LocalDateTime?,
        val runningBalance: Double?,
        val statementDate: String? = null
    ) : AccountDetailItem()

    /**
     * Without explicit arguments the filters are enabled and the date filter is shown.
     */
    data class Filters(
        val startDate: LocalDateTime?,
        val endDate: LocalDateTime?,
        val isEnabled: Boolean = true,
        val showDateFilter: Boolean = true,
    ) : AccountDetailItem()

    data class Transaction(
        val enrichedTransaction: EnrichedTransaction,
        val isLast: Boolean,
        val accountGroupType: String?,
        val isPaymentReferenceEnabled: Boolean
    ) : AccountDetailItem()

    data class PendingTransaction(
        val pendingTransaction: PendingTransactionModel,
        val isLast: Boolean
    ) : AccountDetailItem()

    data class Statement(
        val statementDate: String,
        val isLast: Boolean
    ) : AccountDetailItem()

    data class ResultCount(
        val resultCount: Int,
        val totalAmount: Double
    ) : AccountDetailItem()

    data class DateLabel(
        val date: String,
        val isFullStatement: Boolean
    ) : AccountDetailItem()

    data class SegmentList(
        val item: List<String>,
        val selectedPosition: Int
    ) : AccountDetailItem()

    data class Info(
        val message: String
    ) : AccountDetailItem()

    data class NoStatement(
        val nextStatementDate: String?
    ) : AccountDetailItem()

    data class RoundUps(
        val spareChange: Double,
        val solvaVikConfigured: Boolean
    ) : AccountDetailItem()

    data class Spacer(
        val height: Int
    ) : AccountDetailItem()

    data class SegmentHeader(
        val title: String
    ) : AccountDetailItem()

    data class HeaderWithSearch(
        val title: String,
        val withSearch: Boolean
    ) : AccountDetailItem()

    data class TryAgain(
        val title: String,
        val message: String,
        val showAction: Boolean = true
    ) : AccountDetailItem()

    /**
     * The onClick lambda takes part in equals, and lambdas compare by identity, so two otherwise
     * equal LoadingButton rows with different lambda instances are unequal.
     */
    data class LoadingButton(
        val loading: Boolean,
        val buttonText: String? = null,
        val accountGroupType: String? = null,
        val onClick: () -> Unit = {}
    ) : AccountDetailItem()

    data class FundingPeriodMessage(
        val title: String,
        val message: String
    ) : AccountDetailItem()
}
