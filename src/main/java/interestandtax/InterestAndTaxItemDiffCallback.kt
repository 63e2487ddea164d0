package interestandtax

import androidx.recyclerview.widget.DiffUtil
import uk.co.zaldarix.mobile.ui.accounts.interestandtaxpaid.InterestAndTaxItem

/**
 * Rows of the interest and tax paid list: an account row is the same row while its account number
 * is, and the no-accounts row is always the same row.
 */
object InterestAndTaxItemDiffCallback : DiffUtil.ItemCallback<InterestAndTaxItem>() {
    override fun areItemsTheSame(oldItem: InterestAndTaxItem, newItem: InterestAndTaxItem): Boolean =
        when {
            oldItem is InterestAndTaxItem.InterestAndTaxPaid && newItem is InterestAndTaxItem.InterestAndTaxPaid ->
                oldItem.interestAndTax.accountNumber == newItem.interestAndTax.accountNumber
            else -> oldItem::class == newItem::class
        }

    override fun areContentsTheSame(oldItem: InterestAndTaxItem, newItem: InterestAndTaxItem): Boolean = oldItem == newItem
}
