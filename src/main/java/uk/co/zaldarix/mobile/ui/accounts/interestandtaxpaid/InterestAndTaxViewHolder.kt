package uk.co.zaldarix.mobile.ui.accounts.interestandtaxpaid

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import binding.InterestAndTaxAccountsBinding
import binding.InterestAndTaxNoAccountsBinding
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
        /**
         * Every field is set on each bind, so a recycled row keeps nothing from its previous
         * product.
         */
        public fun bindProduct(interestAndTax: InterestTaxPaidProductModel): InterestAndTaxAccountsBinding {
            with(binding) {
                accountTitleText.text = interestAndTax.description
                // A null account number sets both the text and its spoken description to null,
                // which leaves the field blank.
                accountNumberText.text =
                    interestAndTax.accountNumber?.let {
                        it.formatSplitValue()
                    }
                accountNumberText.contentDescription =
                    interestAndTax.accountNumber?.let {
                        it.describeAccount(root.context)
                    }
                // The spoken label comes from a string resource, while the shown value is the
                // formatted currency amount.
                accountGrossInterest.configure(
                    contentDescription = root.context.getString(R.string.tax_accounts_gross_interest_paid),
                    value = interestAndTax.lastTaxYearGrossInterest.formatCurrency(),
                )
                accountTaxDeducted.configure(
                    contentDescription = root.context.getString(R.string.tax_accounts_tax_deducted),
                    value = interestAndTax.lastYearTaxPaid.formatCurrency(),
                )
                accountNetInterest.configure(
                    contentDescription = root.context.getString(R.string.tax_accounts_net_interest_paid),
                    value = interestAndTax.lastTaxYearNetInterest.formatCurrency(),
                )
                accountTaxStatus.configure(
                    contentDescription = root.context.getString(R.string.tax_accounts_tax_status),
                    value = getTaxStatusLabel(interestAndTax.accountTaxStatus),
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
