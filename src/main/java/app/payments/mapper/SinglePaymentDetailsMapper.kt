/*
 * Builds the display sections for a one-off payment: a summary of amount and due date, and the
 * payee's details. Labels come from string resources through the injected context, and invoking
 * the mapper goes straight to mapSections. The direct debit and regular payment mappers can leave
 * out a section, but this one never does. Only rows inside the payee section are optional.
 */
package app.payments.mapper

import android.content.Context
import app.util2.DateFormatter
import app.util2.formatCurrency as formatAmount
import app.util2.spaceOutChars
import app.util3.hyphenatePairs
import co.uk.Nationwide.Mobile.R
import payment.ScheduledPaymentDetails
import payment.ScheduledPaymentItem
import uk.co.zaldarix.mobile.bag.payments.models.SinglePaymentDetails
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Implementing the function type lets the mapper be applied directly to a SinglePaymentDetails.
 */
class SinglePaymentDetailsMapper @Inject constructor(@ApplicationContext private val context: Context) : (SinglePaymentDetails) -> List<ScheduledPaymentDetails> {

    override fun invoke(singlePaymentDetails: SinglePaymentDetails): List<ScheduledPaymentDetails> {
        return mapSections(singlePaymentDetails)
    }

    fun mapSections(singlePaymentDetails: SinglePaymentDetails): List<ScheduledPaymentDetails> {
        // The summary always holds exactly two rows. When formatLongDateText gives null, the due
        // date shows blank instead of the row being removed.
        val summarySection = ScheduledPaymentDetails(
                header = context.getString(R.string.scheduled_payment_title),
                items = listOf(
                        ScheduledPaymentItem(
                                title = context.getString(R.string.scheduled_payment_amount),
                                text = singlePaymentDetails.amount.formatAmount()
                        ),
                        ScheduledPaymentItem(
                                title = context.getString(R.string.scheduled_payment_due_date),
                                text = DateFormatter.formatLongDateText(singlePaymentDetails.date) ?: ""
                        )
                )
        )
        // The sort code goes through hyphenatePairs for display and spaceOutChars for
        // accessibility, and the account number shows as given. Both rows stay even when null,
        // shown blank with no accessibility text.
        val payeeDetailsSection = ScheduledPaymentDetails(
                header = context.getString(R.string.scheduled_payment_payee_details),
                items = listOfNotNull(
                        ScheduledPaymentItem(
                                title = context.getString(R.string.scheduled_payment_sort_code),
                                text = singlePaymentDetails.sortCode?.hyphenatePairs() ?: "",
                                accessibilityText = singlePaymentDetails.sortCode?.spaceOutChars()
                        ),
                        ScheduledPaymentItem(
                                title = context.getString(R.string.scheduled_payment_account_number),
                                text = singlePaymentDetails.accountNumber ?: "",
                                accessibilityText = singlePaymentDetails.accountNumber?.spaceOutChars()
                        ),
                        singlePaymentDetails.description?.takeIf { it.isNotBlank() }?.let {
                            ScheduledPaymentItem(
                                    title = context.getString(R.string.scheduled_payment_nickname),
                                    text = it
                            )
                        },
                        singlePaymentDetails.reference?.takeIf { it.isNotBlank() }?.let {
                            ScheduledPaymentItem(
                                    title = context.getString(R.string.scheduled_payment_reference),
                                    text = it
                            )
                        }
                )
        )

        // Both sections are always built, so plain listOf suffices. The result always has exactly
        // two sections, summary first.
        return listOf(summarySection, payeeDetailsSection)
    }
}
