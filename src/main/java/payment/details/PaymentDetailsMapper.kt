/*
 * Builds the sections of a payment details summary from a PaymentDetailsModel. buildSections
 * returns an accounts section (To, then From), an amount section and, when asked, a fixed When
 * section, so the list has two or three entries in that order. The flags choose whether the source
 * shows its available balance or its account name, and whether the When section is added.
 */
package payment.details

import android.content.Context

import app.payments.models.PaymentDetailsModel
import app.util2.formatCurrency as formatAmount
import app.util3.TextFormatter
import app.util3.getAccountDisplayName
import app.util3.getMaskedAccountNumber
import app.util3.getSuffixAfterSlash

import payment.PayeeItem
import payment.PaymentItem
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class PaymentDetailsMapper @Inject constructor(@ApplicationContext private val context: Context) {

    fun buildSections(
        paymentDetails: PaymentDetailsModel,
        showSourceBalance: Boolean,
        includeWhenSection: Boolean
    ): List<PayeeItem> {
        val toAccount = paymentDetails.destinationAccount
        val toItem = PaymentItem(
            label = "To",
            title = toAccount?.accountDescription.orEmpty(),
            subtitle = toAccount?.getAccountDisplayName(true),
            subtitleContentDescription = toAccount?.getMaskedAccountNumber()?.let {
                TextFormatter.creditCardDescription(it, context)
            }
        )
        val fromItem = PaymentItem(
            label = "From",
            title = paymentDetails.sourceAccount.accountDescription.orEmpty(),
            subtitle = if (showSourceBalance) {
                paymentDetails.sourceAccount.availableBalance?.let { "${it.formatAmount()} available" }
            } else {
                paymentDetails.sourceAccount.getAccountDisplayName()
            },
            subtitleContentDescription = if (showSourceBalance) {
                null
            } else {
                TextFormatter.sortCodeDescription(
                    sortCode = paymentDetails.sourceAccount.getSuffixAfterSlash(),
                    context = context
                ) + " " + TextFormatter.describeAccountNumber(
                    accountNumber = paymentDetails.sourceAccount.getMaskedAccountNumber(),
                    context = context
                )
            }
        )
        val accountsSection = PayeeItem(payments = listOf(toItem, fromItem))

        val amountSection = PayeeItem(
            payments = listOf(
                PaymentItem(
                    label = "Amount",
                    title = paymentDetails.amount?.formatAmount().orEmpty()
                )
            )
        )

        val whenSection = if (includeWhenSection) {
            PayeeItem(
                payments = listOf(
                    PaymentItem(
                        label = "When",
                        title = "Now",
                        subtitle = "Just this once"
                    )
                )
            )
        } else null

        // listOfNotNull can drop only the When section, since the other two are never null.
        return listOfNotNull(accountsSection, amountSection, whenSection)
    }
}
