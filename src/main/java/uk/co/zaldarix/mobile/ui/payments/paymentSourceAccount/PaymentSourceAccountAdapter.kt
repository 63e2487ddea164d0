/*
 * Feeds a RecyclerView a list that mixes header rows and account rows, diffed through the shared
 * item callback from DiffCallbacks. getItemViewType maps each item subtype to a layout id.
 * onCreateViewHolder inflates the binding that matches that id. onBindViewHolder checks that the
 * item and holder types agree, then hands off to the holder's bind method. Account rows receive
 * the adapter's listener, so taps on an account reach the caller.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding2.PaymentSourceAccountItemBinding
import app.binding2.PaymentSourceHeaderItemBinding
import co.uk.Nationwide.Mobile.R
import app.diff.DiffCallbacks
import accounts.callbacks.AccountActionListener
import uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount.PaymentSourceItem.AccountItem
import uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount.PaymentSourceItem.HeaderItem
import uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount.PaymentSourceViewHolder.AccountViewHolder
import uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount.PaymentSourceViewHolder.HeaderViewHolder

class PaymentSourceAccountAdapter(
    private var listener: AccountActionListener
) : ListAdapter<PaymentSourceItem, PaymentSourceViewHolder>(DiffCallbacks.itemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentSourceViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // View types are the layout ids returned by getItemViewType
        return when (viewType) {
            R.layout.payment_source_account_list_account_item -> AccountViewHolder(
                PaymentSourceAccountItemBinding.inflate(layoutInflater, parent, false)
            )
            R.layout.payment_source_account_list_header_item -> HeaderViewHolder(
                PaymentSourceHeaderItemBinding.inflate(layoutInflater, parent, false)
            )
            else -> throw Exception("Unsupported ViewHolder Type")
        }
    }

    /**
     * The when covers both subclasses of the sealed PaymentSourceItem, so it needs no else branch.
     * Adding a new subtype stops this from compiling until the new subtype gets a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is HeaderItem -> R.layout.payment_source_account_list_header_item
            is AccountItem -> R.layout.payment_source_account_list_account_item
        }
    }

    override fun onBindViewHolder(holder: PaymentSourceViewHolder, position: Int) {
        val item = getItem(position)
        // The when has no else branch, so an item and holder of different kinds are left unbound
        // rather than failing.
        when {
            item is AccountItem && holder is AccountViewHolder -> {
                // The listener is passed in on every bind, not stored in the holder.
                holder.bindAccount(item.account, listener)
            }
            item is HeaderItem && holder is HeaderViewHolder -> {
                holder.bindHeader(item.selectedHubOption)
            }
        }
    }
}
