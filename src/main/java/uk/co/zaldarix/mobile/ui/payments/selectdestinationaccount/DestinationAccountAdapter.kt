/*
 * Displays a list of ScreenState items, each either a header or an account row, through
 * DiffUtil-driven ListAdapter updates using itemCallback(). A layout resource ID serves as each
 * item's view type, so getItemViewType and onCreateViewHolder must agree on the same two IDs.
 * Account rows are bound with the adapter's listener, and headers bind nothing.
 */
package uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding2.AccountListItemBinding
import app.binding2.PaymentDestinationHeaderBinding
import co.uk.Nationwide.Mobile.R
import app.diff.DiffCallbacks.itemCallback
import accounts.link.LinkedAccountListener

/**
 * The listener is passed in at bind time, so a replacement assigned to this var only reaches rows
 * bound after the change.
 */
class DestinationAccountAdapter(var listener: LinkedAccountListener) : ListAdapter<ScreenState, DestinationAccountViewHolder>(itemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DestinationAccountViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is whatever getItemViewType returned; any ID other than these two throws.
        return when (viewType) {
            R.layout.payment_destination_account_list_header_item -> DestinationAccountViewHolder.HeaderViewHolder(PaymentDestinationHeaderBinding.inflate(inflater, parent, false))
            R.layout.payment_destination_account_list_account_item -> DestinationAccountViewHolder.AccountItemViewHolder(AccountListItemBinding.inflate(inflater, parent, false))
            else -> throw Exception("Unsupported ViewHolder Type")
        }
    }

    /**
     * This when has no else branch, so adding a ScreenState case means adding a layout here and a
     * matching branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ScreenState.HeaderItem -> R.layout.payment_destination_account_list_header_item
        is ScreenState.AccountItem -> R.layout.payment_destination_account_list_account_item
    }

    override fun onBindViewHolder(holder: DestinationAccountViewHolder, position: Int) {
        // The safe cast skips binding instead of crashing if an account item ever lands in a
        // holder of another type.
        when (val item = getItem(position)) {
            is ScreenState.AccountItem -> (holder as? DestinationAccountViewHolder.AccountItemViewHolder)?.bindAccount(item.account, item.linkedAccountDetails, listener)
            is ScreenState.HeaderItem -> Unit // Do nothing, headers have nothing to bind
        }
    }
}
