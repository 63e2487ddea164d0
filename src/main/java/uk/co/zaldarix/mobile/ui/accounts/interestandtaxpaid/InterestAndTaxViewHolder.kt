/*
 * Holds the two row views of the interest-and-tax list and fills them from data. AccountViewHolder
 * writes one product's description, account number and four labelled figures into its binding,
 * while NoAccountsViewHolder writes a single message. Both bind methods return their binding after
 * filling it. The sealed base lets the adapter check which subtype it was given before binding.
 */
package uk.co.zaldarix.mobile.ui.accounts.interestandtaxpaid

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.InterestAndTaxAccountsBinding
import app.binding2.InterestAndTaxNoAccountsBinding
import app.util2.formatCurrency
import app.util3.describeAccount
import app.util3.formatSplitValue
import app.util3.getTaxStatusLabel
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.bag.accounts.models.InterestTaxPaidProductModel

public sealed class InterestAndTaxViewHolder(
    viewBinding: View,
) : RecyclerView.ViewHolder(viewBinding) {
    public class AccountViewHolder(
        private val binding: InterestAndTaxAccountsBinding,
    ) : InterestAndTaxViewHolder(binding.root) {
        public fun bindProduct(interestAndTax: InterestTaxPaidProductModel): InterestAndTaxAccountsBinding {
            with(binding) {
                accountTitleText.text = interestAndTax.description
                // A null account number leaves both the text and its content description null
                // instead of a formatted value.
                accountNumberText.text =
                    interestAndTax.accountNumber?.let {
                        it.formatSplitValue()
                    }
                // The content description gives accessibility services a spoken form of the
                // number, built with the view's context.
                accountNumberText.contentDescription =
                    interestAndTax.accountNumber?.let {
                        it.describeAccount(root.context)
                    }
                // Gross interest, tax deducted and net interest are each shown as
                // currency-formatted labels under titles taken from string resources.
                accountGrossInterest.configure(
                    title = root.context.getString(R.string.tax_accounts_gross_interest_paid),
                    label = interestAndTax.lastTaxYearGrossInterest.formatCurrency(),
                )
                accountTaxDeducted.configure(
                    title = root.context.getString(R.string.tax_accounts_tax_deducted),
                    label = interestAndTax.lastYearTaxPaid.formatCurrency(),
                )
                accountNetInterest.configure(
                    title = root.context.getString(R.string.tax_accounts_net_interest_paid),
                    label = interestAndTax.lastTaxYearNetInterest.formatCurrency(),
                )
                // The tax status row turns the stored status into a label rather than showing it
                // raw.
                accountTaxStatus.configure(
                    title = root.context.getString(R.string.tax_accounts_tax_status),
                    label = interestAndTax.accountTaxStatus.getTaxStatusLabel(),
                )
            }

            return binding
        }
    }

    public class NoAccountsViewHolder(
        private val binding: InterestAndTaxNoAccountsBinding,
    ) : InterestAndTaxViewHolder(binding.root) {
        public fun bindMessage(message: String): InterestAndTaxNoAccountsBinding {
            binding.textView.text = message
            return binding
        }
    }
}
