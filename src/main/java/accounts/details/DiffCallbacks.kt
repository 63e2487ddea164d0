package accounts.details

import androidx.recyclerview.widget.DiffUtil
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsItem

/** Account tiles are the same row when they show the same account. */
val diffCallback = object : DiffUtil.ItemCallback<AccountTileDetails>() {
    override fun areItemsTheSame(oldItem: AccountTileDetails, newItem: AccountTileDetails) =
        oldItem.accountIndex == newItem.accountIndex

    override fun areContentsTheSame(oldItem: AccountTileDetails, newItem: AccountTileDetails) = oldItem == newItem
}

/** Quick-action rows are the same row when they belong to the same account. */
object QuickActionDiff {
    val callback = object : DiffUtil.ItemCallback<QuickActionData>() {
        override fun areItemsTheSame(oldItem: QuickActionData, newItem: QuickActionData) =
            oldItem.account.accountIndex == newItem.account.accountIndex

        override fun areContentsTheSame(oldItem: QuickActionData, newItem: QuickActionData) = oldItem == newItem
    }
}

/** Savings-goal tiles: one goal tile per account, so two tiles match when their goals do. */
object SavingsGoalDiffCallback {
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AccountDetailsItem>() {
        override fun areItemsTheSame(oldItem: AccountDetailsItem, newItem: AccountDetailsItem) =
            oldItem is AccountDetailsItem.SavingsGoalItem && newItem is AccountDetailsItem.SavingsGoalItem

        override fun areContentsTheSame(oldItem: AccountDetailsItem, newItem: AccountDetailsItem) =
            oldItem is AccountDetailsItem.SavingsGoalItem && newItem is AccountDetailsItem.SavingsGoalItem &&
                oldItem.savingsGoalDetails == newItem.savingsGoalDetails
    }
}
