/*
 * Tells DiffUtil which old and new AccountDetailItem rows are the same row and whether a matched
 * row's content changed. ListAdapter can then move or rebind rows instead of redrawing the whole
 * list. Most subtypes are matched on a key field or pair of fields. Subtypes without a branch
 * match only the very same object.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import androidx.recyclerview.widget.DiffUtil

class AccountDetailsDiffCallback : DiffUtil.ItemCallback<AccountDetailItem>() {

    /**
     * Holds no state, so one instance serves every adapter that uses it.
     */
    companion object {
        val DIFF_CALLBACK = AccountDetailsDiffCallback()
    }

    /**
     * Rows of different subtypes never match unless they are the same reference. For example, two
     * Transaction items with the same id but different amounts count as the same row, and
     * areContentsTheSame then reports the change, so the row is rebound in place.
     */
    override fun areItemsTheSame(oldItem: AccountDetailItem, newItem: AccountDetailItem): Boolean {
        return if (oldItem is AccountDetailItem.Transaction && newItem is AccountDetailItem.Transaction) {
            oldItem.enrichedTransaction.id == newItem.enrichedTransaction.id
        } else if (oldItem is AccountDetailItem.SubHeader && newItem is AccountDetailItem.SubHeader) {
            oldItem.date == newItem.date
        } else if (oldItem is AccountDetailItem.Statement && newItem is AccountDetailItem.Statement) {
            oldItem.statementDate == newItem.statementDate
        } else if (oldItem is AccountDetailItem.NoStatement && newItem is AccountDetailItem.NoStatement) {
            oldItem.nextStatementDate == newItem.nextStatementDate
        } else if (oldItem is AccountDetailItem.SegmentHeader && newItem is AccountDetailItem.SegmentHeader) {
            oldItem.title == newItem.title
        } else if (oldItem is AccountDetailItem.Header && newItem is AccountDetailItem.Header) {
            oldItem.title == newItem.title
        } else if (oldItem is AccountDetailItem.HeaderWithSearch && newItem is AccountDetailItem.HeaderWithSearch) {
            oldItem.title == newItem.title && oldItem.withSearch == newItem.withSearch
        } else if (oldItem is AccountDetailItem.Info && newItem is AccountDetailItem.Info) {
            oldItem.message == newItem.message
        } else if (oldItem is AccountDetailItem.LoadingButton && newItem is AccountDetailItem.LoadingButton) {
            // The loading flag is not part of the key, so toggling it updates the existing button
            // row rather than replacing it.
            oldItem.buttonText == newItem.buttonText && oldItem.accountGroupType == newItem.accountGroupType
        } else if (oldItem is AccountDetailItem.Spacer && newItem is AccountDetailItem.Spacer) {
            oldItem.height == newItem.height
        } else if (oldItem is AccountDetailItem.Filters && newItem is AccountDetailItem.Filters) {
            // Only the date range is the key; changes to isEnabled or showDateFilter become
            // content changes of the same row.
            oldItem.startDate == newItem.startDate && oldItem.endDate == newItem.endDate
        } else if (oldItem is AccountDetailItem.FundingPeriodMessage && newItem is AccountDetailItem.FundingPeriodMessage) {
            oldItem.title == newItem.title && oldItem.message == newItem.message
        } else {
            // SegmentList, PendingTransaction, RoundUps, ResultCount, DateLabel and TryAgain land
            // here, so a freshly built instance never matches and DiffUtil removes and reinserts
            // that row.
            oldItem === newItem
        }
    }

    /**
     * Runs only for pairs already judged the same row and relies on each subtype's equals; false
     * triggers a rebind of that row.
     */
    override fun areContentsTheSame(oldItem: AccountDetailItem, newItem: AccountDetailItem) = oldItem == newItem
}
