/*
 * Turns an amend-standing-order model into three display sections, in this order: payee and source
 * account, then amount and reference, then schedule. Each section is a ScheduledPaymentDetails
 * holding ScheduledPaymentItem rows. Labels and fallback texts are read from string resources
 * through the injected application context, so nothing is cached between calls. Whether the
 * reference and final-payment rows appear depends on the model's values and on today's date. As a
 * result, the same model can map differently on different days.
 */
package app.amend.standingorder

import android.content.Context
import app.payments.models.AmendStandingOrderModel
import app.util2.formatCurrency
import app.util2.formatLongDateText
import app.util2.isAfterToday
import app.util3.describeAccountNumber
import app.util3.getDisplayAccountNumber
import app.util3.getFrequencyLabel
import app.util3.getMaskedAccountNumber
import app.util3.getRegularPaymentLabel
import app.util3.getSuffixAfterSlash
import app.util3.sortCodeDescription
import co.uk.Nationwide.Mobile.R
import payment.ScheduledPaymentDetails
import payment.ScheduledPaymentItem
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Maps [AmendStandingOrderModel] to nested [ScheduledPaymentDetails] sections:
 *  1. Pay/From accounts — payee name, regular payment label, sort code and account number,
 *     then the source account description, display account number, sort code and account number.
 *  2. Amount & Reference — regular amount, and the reference when it is not blank.
 *  3. Schedule — next (or first) payment date, repeat every, repeat until (final payment date
 *     when after today, else a fallback text) and the final payment amount, shown only when
 *     positive and its date is after today.
 */
class AmendStandingOrderMapper @Inject constructor(
    @ApplicationContext private val context: Context,
) : (AmendStandingOrderModel) -> List<ScheduledPaymentDetails> {

    /**
     * Implementing the function type lets callers inject this class as a plain
     * (AmendStandingOrderModel) -> List mapper; invoking it simply delegates to
     * buildDetailSections.
     */
    override fun invoke(amendStandingOrder: AmendStandingOrderModel): List<ScheduledPaymentDetails> =
        buildDetailSections(amendStandingOrder)

    /**
     * Always returns exactly three sections in a fixed order, and a section is never dropped even
     * when some of its rows are.
     */
    fun buildDetailSections(model: AmendStandingOrderModel): List<ScheduledPaymentDetails> =
        listOf(
            buildFromToSection(model),
            buildAmountAndReferenceSection(model),
            buildScheduleSection(model),
        )

    private fun buildFromToSection(model: AmendStandingOrderModel): ScheduledPaymentDetails {
        // The accessibility description joins the sort-code and account-number descriptions with a
        // space; when either is null its part becomes empty, so a missing sort code yields a
        // description with a leading space, and both missing yields a single space.
        val toItem = ScheduledPaymentItem(
            label = context.getString(R.string.amend_standing_order_pay),
            title = model.originalPaymentDetails.name.orEmpty(),
            subtitle = model.originalPaymentDetails.getRegularPaymentLabel(),
            subtitleContentDescription = model.originalPaymentDetails.sortCode?.let { sortCode ->
                sortCode.sortCodeDescription(context)
            }.orEmpty() + " " + model.originalPaymentDetails.accountNumber?.let { job ->
                job.describeAccountNumber(context)
            }.orEmpty(),
        )

        // Unlike the payee row, the source-account description has no null handling here; both
        // parts come from extension functions on sourceAccount.
        val fromItem = ScheduledPaymentItem(
            label = context.getString(R.string.amend_standing_order_from),
            title = model.sourceAccount.accountDescription.orEmpty(),
            subtitle = model.sourceAccount.getDisplayAccountNumber(),
            subtitleContentDescription = model.sourceAccount.getSuffixAfterSlash().sortCodeDescription(context) +
                    " " + model.sourceAccount.getMaskedAccountNumber().describeAccountNumber(context),
        )

        return ScheduledPaymentDetails(items = listOf(toItem, fromItem))
    }

    private fun buildAmountAndReferenceSection(
        model: AmendStandingOrderModel,
    ): ScheduledPaymentDetails {
        val amountItem = ScheduledPaymentItem(
            label = context.getString(R.string.scheduled_payment_amount),
            value = model.regularPaymentAmount.formatCurrency(),
        )

        // A reference made only of whitespace counts as absent, so a value such as "   " hides the
        // reference row instead of showing it blank.
        val hasReference = !model.originalPaymentDetails.reference.isNullOrBlank()
        val referenceItem = if (hasReference) {
            ScheduledPaymentItem(
                label = context.getString(R.string.scheduled_payment_reference),
                value = model.originalPaymentDetails.reference,
            )
        } else null

        // listOfNotNull drops the missing reference, leaving a one-row section holding just the
        // amount.
        return ScheduledPaymentDetails(items = listOfNotNull(amountItem, referenceItem))
    }

    private fun buildScheduleSection(
        model: AmendStandingOrderModel,
    ): ScheduledPaymentDetails {
        // Row order is fixed. Only the final-payment row can be null, so this section has three or
        // four rows.
        val items = listOfNotNull(
            buildNextPaymentItem(model),
            buildRepeatEveryItem(model),
            buildRepeatUntilItem(model),
            buildFinalPaymentItem(model),
        )

        return ScheduledPaymentDetails(items = items)
    }

    fun buildNextPaymentItem(model: AmendStandingOrderModel): ScheduledPaymentItem {
        // The label depends on whether the first payment is being amended, but the date shown is
        // regularPaymentDate in both cases.
        val label = if (model.isAmendingFirstPayment) {
            context.getString(R.string.standing_order_first_payment)
        } else {
            context.getString(R.string.standing_order_next_payment)
        }
        // An unformattable date falls back to an empty value rather than a null.
        val dateText = model.regularPaymentDate.formatLongDateText() ?: ""
        return ScheduledPaymentItem(label = label, value = dateText)
    }

    fun buildRepeatEveryItem(model: AmendStandingOrderModel): ScheduledPaymentItem =
        ScheduledPaymentItem(
            label = context.getString(R.string.standing_order_repeat_every),
            value = model.paymentFrequency.getFrequencyLabel(context),
        )

    fun buildRepeatUntilItem(model: AmendStandingOrderModel): ScheduledPaymentItem {
        // Comparing with true treats a null final date the same as a past or current one, so both
        // cases show the fallback text.
        val isFinalPaymentInFuture = model.finalPaymentDate?.isAfterToday() == true
        return if (isFinalPaymentInFuture) {
            ScheduledPaymentItem(
                label = context.getString(R.string.standing_order_repeat_until),
                value = model.finalPaymentDate.formatLongDateText() ?: "",
            )
        } else {
            ScheduledPaymentItem(
                label = context.getString(R.string.standing_order_repeat_until),
                value = context.getString(R.string.standing_order_repeat_until_value),
            )
        }
    }

    fun buildFinalPaymentItem(model: AmendStandingOrderModel): ScheduledPaymentItem? {
        // Both conditions must hold. For example, an amount of 0.0 hides the row, and so does 25.0
        // with no final date.
        val isFinalPaymentWithPositiveAmount =
            model.finalPaymentAmount > 0.0 && model.finalPaymentDate != null
        // Combined with the check above, this row appears only when the repeat-until row shows a
        // real future date. A positive amount whose date is today or earlier is therefore hidden.
        val isFinalPaymentInFuture = model.finalPaymentDate?.isAfterToday() == true

        return if (isFinalPaymentWithPositiveAmount && isFinalPaymentInFuture) {
            ScheduledPaymentItem(
                label = context.getString(R.string.standing_order_final_payment),
                value = model.finalPaymentAmount.formatCurrency(),
            )
        } else null
    }
}
