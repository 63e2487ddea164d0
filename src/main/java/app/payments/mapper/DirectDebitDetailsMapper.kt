/*
 * Turns a direct debit's details into display sections of labelled rows, with every label read
 * from string resources through the injected application context. Invoking the mapper as a
 * function goes straight to mapSections. It builds an optional last-paid section and a payee
 * section that is always built. It returns them in that order. The mapper keeps no state besides
 * the context, so calls need no order.
 */
package app.payments.mapper

import android.content.Context
import app.util2.DateFormatter
import app.util2.formatCurrency as formatAmount
import app.util2.spaceOutChars
import app.util3.hyphenatePairs
import co.uk.Nationwide.Mobile.R
import payment.ScheduledPaymentDetailAccount
import payment.ScheduledPaymentDetails
import payment.ScheduledPaymentItem
import uk.co.zaldarix.mobile.bag.payments.models.DirectDebitDetails
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Implementing the function type lets callers apply the mapper directly as (DirectDebitDetails) ->
 * List<ScheduledPaymentDetails>.
 */
class DirectDebitDetailsMapper @Inject constructor(@ApplicationContext private val context: Context) : (DirectDebitDetails) -> List<ScheduledPaymentDetails> {
    override fun invoke(directDebitDetails: DirectDebitDetails): List<ScheduledPaymentDetails> = mapSections(directDebitDetails)

    fun mapSections(directDebitDetails: DirectDebitDetails): List<ScheduledPaymentDetails> {
        val previousPaymentSection = when {
            // Both conditions must hold: an amount of zero or less, or a null date, leaves the
            // whole section null. When formatLongDateText gives null, the date row shows blank.
            directDebitDetails.lastPaymentAmount > 0 && directDebitDetails.lastPaymentDate != null -> ScheduledPaymentDetails(
                    header = context.getString(R.string.direct_debit_details_label_last_paid),
                    items = listOf(
                            ScheduledPaymentItem(
                                    title = context.getString(R.string.scheduled_payment_amount),
                                    text = directDebitDetails.lastPaymentAmount.formatAmount()
                            ),
                            ScheduledPaymentItem(
                                    title = context.getString(R.string.scheduled_payment_due_date),
                                    text = DateFormatter.formatLongDateText(directDebitDetails.lastPaymentDate) ?: ""
                            )
                    )
            )
            else -> null
        }
        // The payee's account row leads when the details give a sort code or account number. The
        // originator ID row always appears, blank when null and without accessibility text.
        // The reference row appears only when non-blank.
        val payeeAccount = directDebitDetails.takeIf { !it.sortCode.isNullOrBlank() || !it.accountNumber.isNullOrBlank() }?.let {
            // The title is the trimmed name, or blank when the name is null. accountName is always
            // null here, the account number passes through as given, and the sort code goes
            // through hyphenatePairs.
            ScheduledPaymentDetailAccount(
                    label = context.getString(R.string.scheduled_payment_payee_subtitle),
                    title = it.name?.trim() ?: "",
                    accountName = null,
                    accountNumber = it.accountNumber,
                    sortCode = it.sortCode?.hyphenatePairs()
            )
        }
        // listOfNotNull keeps the row order account, originator ID, reference and drops whichever
        // of the first and last is null, so the section holds one to three items.
        val payeeDetailsSection = ScheduledPaymentDetails(
                header = context.getString(R.string.scheduled_payment_payee_details),
                items = listOfNotNull(
                        payeeAccount,
                        ScheduledPaymentItem(
                                title = context.getString(R.string.direct_debit_details_label_originator_id),
                                text = directDebitDetails.originatorId ?: "",
                                accessibilityText = directDebitDetails.originatorId?.spaceOutChars()
                        ),
                        directDebitDetails.reference?.takeIf {
                            it.isNotBlank()
                        }?.let {
                            ScheduledPaymentItem(
                                    title = context.getString(R.string.direct_debit_details_label_reference),
                                    text = it
                            )
                        }
                )
        )

        // listOfNotNull removes a missing last-paid section, so the result is one or two sections,
        // with last-paid first when present.
        return listOfNotNull(previousPaymentSection, payeeDetailsSection)
    }
}
