/*
 * Shows interest-and-tax rows in a RecyclerView, where each item is either a paid-interest account
 * card or a single no-accounts message. getItemViewType maps each item's subtype to a layout
 * resource ID, onCreateViewHolder maps that same ID back to the matching binding and holder, and
 * onBindViewHolder passes the item's data to that holder. New lists arrive through ListAdapter's
 * submitList and are diffed with the given callback.
 */
package uk.co.zaldarix.mobile.ui.accounts.interestandtaxpaid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding2.InterestAndTaxAccountsBinding
import app.binding2.InterestAndTaxNoAccountsBinding
import co.uk.Nationwide.Mobile.R
import interestandtax.InterestAndTaxItemDiffCallback

public class InterestAndTaxAdapter :
    ListAdapter<InterestAndTaxItem, InterestAndTaxViewHolder>(
        InterestAndTaxItemDiffCallback,
    ) {

    // called when the RecyclerView needs a brand new row representation
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): InterestAndTaxViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        // The view type is the layout resource ID chosen in getItemViewType, so each branch must
        // match one of those IDs; any other value throws.
        return when (viewType) {
            R.layout.interest_and_tax_accounts -> {
                val view: InterestAndTaxAccountsBinding =
                    InterestAndTaxAccountsBinding.inflate(inflater, parent, false)
                InterestAndTaxViewHolder.AccountViewHolder(view)
            }
            R.layout.interest_and_tax_no_accounts -> {
                val view: InterestAndTaxNoAccountsBinding =
                    InterestAndTaxNoAccountsBinding.inflate(inflater, parent, false)
                InterestAndTaxViewHolder.NoAccountsViewHolder(view)
            }

            else -> throw IllegalStateException("Item not supported")
        }
    }

    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is InterestAndTaxItem.InterestAndTaxPaid -> R.layout.interest_and_tax_accounts
            is InterestAndTaxItem.NoTaxableOrTaxFreeAccount -> R.layout.interest_and_tax_no_accounts
            else -> throw IllegalStateException("Item not supported")
        }

    override fun onBindViewHolder(
        holder: InterestAndTaxViewHolder,
        position: Int,
    ) {
        val item = getItem(position)

        // Binding happens only when the item and holder subtypes agree; a mismatched pair is left
        // as it was.
        if (item is InterestAndTaxItem.InterestAndTaxPaid && holder is InterestAndTaxViewHolder.AccountViewHolder) {
            holder.bindProduct(item.interestAndTax)
        } else if (item is InterestAndTaxItem.NoTaxableOrTaxFreeAccount &&
            holder is InterestAndTaxViewHolder.NoAccountsViewHolder
        ) {
            holder.bindMessage(item.message)
        }
    }
}
