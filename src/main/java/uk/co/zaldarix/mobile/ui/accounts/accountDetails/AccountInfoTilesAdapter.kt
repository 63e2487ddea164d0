/*
 * Lists account detail items for a RecyclerView and uses the diff callback to work out changes
 * between submitted lists. Only savings goal items are supported: getItemViewType maps them to the
 * savings goal tile layout id, onCreateViewHolder inflates that layout into a savings goal view
 * holder, and onBindViewHolder hands the item's goal details and the shared click callback to the
 * holder. Any other item makes getItemViewType throw, so submitted lists must hold only savings
 * goal items.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding2.SavingsGoalTileBinding
import co.uk.Nationwide.Mobile.R
import accounts.details.SavingsGoalDiffCallback

internal class AccountInfoTilesAdapter(
    private val onSavingsGoalTileClick: () -> Unit
): ListAdapter<AccountDetailsItem, AccountInfoTilesViewHolder>(SavingsGoalDiffCallback.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountInfoTilesViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.account_details_savings_goal_tile ->
                AccountInfoTilesViewHolder.SavingsGoalDetailsTileViewHolder(
                    SavingsGoalTileBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            else -> throw Exception("Unsupported ViewHolder Type")
        }
    }

    /**
     * The view type is the layout resource id itself, which onCreateViewHolder matches to pick the
     * holder to create.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is AccountDetailsItem.SavingsGoalItem -> R.layout.account_details_savings_goal_tile
        else -> throw IllegalStateException("Item not supported")
    }

    override fun onBindViewHolder(holder: AccountInfoTilesViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is AccountDetailsItem.SavingsGoalItem -> {
                // The type check skips binding when the holder is not a savings goal holder. Every
                // tile shares the single click callback given to the adapter.
                if (holder is AccountInfoTilesViewHolder.SavingsGoalDetailsTileViewHolder) {
                    holder.bind(item.savingsGoalDetails, onSavingsGoalTileClick)
                }
            }
        }
    }
}
