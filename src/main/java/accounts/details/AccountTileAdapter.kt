/*
 * Shows AccountTileDetails items in a RecyclerView, one tile each, by inflating the card details
 * layout and handing each item and the shared view model to AccountTileViewHolder. getItemViewType
 * returns the layout resource id as the view type, and onCreateViewHolder accepts only that id,
 * throwing IllegalStateException for any other. diffCallback decides which rows change when a new
 * list is submitted.
 */
package accounts.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding2.AccountDetailsCardDetailsItemBinding
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewModel

class AccountTileAdapter(
    private val viewModel: AccountDetailsViewModel
) : ListAdapter<AccountTileDetails, AccountTileViewHolder>(diffCallback) {
    /**
     * Because the layout id doubles as the view type, a new row kind needs both a new id from
     * getItemViewType and a matching branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountTileViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        when (viewType) {
            R.layout.account_details_card_details_item -> {
                val accountDetailsBinding = AccountDetailsCardDetailsItemBinding.inflate(layoutInflater, parent, false)
                return AccountTileViewHolder(accountDetailsBinding)
            }

            else -> {
                throw IllegalStateException("Item not supported")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item: AccountTileDetails? = getItem(position)
        return item?.let {
            R.layout.account_details_card_details_item
        } ?: throw IllegalStateException("Item not supported")
    }

    override fun onBindViewHolder(holder: AccountTileViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is AccountTileDetails -> holder.bind(item, viewModel)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
