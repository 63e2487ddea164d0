/*
 * Builds up to four display sections for a regular payment: summary, payee details, payment
 * schedule and history, with labels from string resources through the injected context. Invoking
 * the mapper goes straight to mapSections. One test recurs throughout: whether
 * DateFormatter.isBeforeToday holds for initialPaymentDate. Once the first payment date has
 * passed, the summary moves to the next payment and a history section records the start. Until
 * then, the summary shows the first payment and history is left out.
 */
package app.payments.mapper

import android.content.Context
import app.util2.DateFormatter
import app.util2.formatCurrency as formatAmount
import app.util2.spaceOutChars
import app.util3.getFrequencyLabel
import app.util3.hyphenatePairs
import co.uk.Nationwide.Mobile.R
import payment.ScheduledPaymentDetails
import payment.ScheduledPaymentItem
import uk.co.zaldarix.mobile.bag.payments.models.RegularPaymentDetails
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Implementing the function type lets the mapper be applied directly to a RegularPaymentDetails.
 */
class RegularPaymentDetailsMapper @Inject constructor(@ApplicationContext private val context: Context) : (RegularPaymentDetails) -> List<ScheduledPaymentDetails> {

    override fun invoke(regularPaymentDetails: RegularPaymentDetails): List<ScheduledPaymentDetails> {
        return mapSections(regularPaymentDetails)
    }

    fun mapSections(regularPaymentDetails: RegularPaymentDetails): List<ScheduledPaymentDetails> {
        val summarySection = ScheduledPaymentDetails(
                header = when {
                    // The "== true" turns a null initial date into false, so the header uses the
                    // first-payment label unless the initial date is known to be in the past.
                    regularPaymentDetails.initialPaymentDate?.let { DateFormatter.isBeforeToday(it) } == true ->
                        context.getString(R.string.standing_order_next_payment)
                    else -> context.getString(R.string.standing_order_first_payment)
                },
                items = listOfNotNull(
                        ScheduledPaymentItem(
                                title = context.getString(R.string.scheduled_payment_amount),
                                text = when {
                                    // The amount follows the same test. For example, an initial
                                    // date last month shows nextPaymentAmount, while an initial
                                    // date next week, or none, shows initialPaymentAmount.
                                    regularPaymentDetails.initialPaymentDate?.let { DateFormatter.isBeforeToday(it) } == true -> regularPaymentDetails.nextPaymentAmount.formatAmount()
                                    else -> regularPaymentDetails.initialPaymentAmount.formatAmount()
                                }
                        ),
                        ScheduledPaymentItem(
                                title = when {
                                    // The title and the badge below depend only on
                                    // nextPaymentSkipped, not on the date test. A skipped flag
                                    // therefore marks whichever date the text shows.
                                    regularPaymentDetails.nextPaymentSkipped -> context.getString(R.string.standing_order_was_due)
                                    else -> context.getString(R.string.scheduled_payment_due_date)
                                },
                                text = when {
                                    // The date switches with the same test as the header and
                                    // amount. When formatLongDateText gives null, the row shows
                                    // blank rather than being dropped.
                                    regularPaymentDetails.initialPaymentDate?.let { DateFormatter.isBeforeToday(it) } == true -> DateFormatter.formatLongDateText(regularPaymentDetails.nextPaymentDate) ?: ""
                                    else -> DateFormatter.formatLongDateText(regularPaymentDetails.initialPaymentDate) ?: ""
                                },
                                badge = when {
                                    regularPaymentDetails.nextPaymentSkipped -> context.getString(R.string.standing_order_payment_skipped_badge)
                                    else -> null
                                }
                        )
                )
        )
        // The sort code and account number rows are always present, blank and without
        // accessibility text when null. Nickname and reference rows appear only when non-blank, so
        // the section holds two to four items.
        val payeeDetailsSection = ScheduledPaymentDetails(
                header = context.getString(R.string.scheduled_payment_payee_details),
                items = listOfNotNull(
                        ScheduledPaymentItem(
                                title = context.getString(R.string.scheduled_payment_sort_code),
                                text = regularPaymentDetails.sortCode?.hyphenatePairs() ?: "",
                                accessibilityText = regularPaymentDetails.sortCode?.spaceOutChars()
                        ),
                        ScheduledPaymentItem(
                                title = context.getString(R.string.scheduled_payment_account_number),
                                text = regularPaymentDetails.accountNumber ?: "",
                                accessibilityText = regularPaymentDetails.accountNumber?.spaceOutChars()
                        ),
                        regularPaymentDetails.description?.takeIf {
                            it.isNotBlank()
                        }?.let {
                            ScheduledPaymentItem(
                                    title = context.getString(R.string.scheduled_payment_nickname),
                                    text = it
                            )
                        },
                        regularPaymentDetails.reference?.takeIf {
                            it.isNotBlank()
                        }?.let {
                            ScheduledPaymentItem(
                                    title = context.getString(R.string.scheduled_payment_reference),
                                    text = it
                            )
                        }
                )
        )
        // The first three rows are always built. Only the final-payment row is conditional, giving
        // three or four items.
        val paymentScheduleSection = ScheduledPaymentDetails(
                header = context.getString(R.string.standing_order_payment_schedule),
                items = listOfNotNull(
                        ScheduledPaymentItem(
                                title = context.getString(R.string.standing_order_regular_payment),
                                text = regularPaymentDetails.regularPaymentAmount.formatAmount()
                        ),
                        ScheduledPaymentItem(
                                title = context.getString(R.string.standing_order_repeat_every),
                                text = regularPaymentDetails.paymentFrequency.getFrequencyLabel(context)
                        ),
                        ScheduledPaymentItem(
                                title = context.getString(R.string.standing_order_repeat_until),
                                text = when {
                                    // A null final date, or one for which isAfterToday is false,
                                    // shows the fixed repeat-until label instead of a date.
                                    regularPaymentDetails.finalPaymentDate?.let { DateFormatter.isAfterToday(it) } == true -> DateFormatter.formatLongDateText(regularPaymentDetails.finalPaymentDate) ?: ""
                                    else -> context.getString(R.string.standing_order_repeat_until_value)
                                }
                        ),
                        when {
                            // This needs a positive final amount and a final date after today. If
                            // either fails, the row is null and listOfNotNull drops it. A final
                            // date in the past therefore hides both the date and the amount.
                            regularPaymentDetails.finalPaymentAmount > 0 && regularPaymentDetails.finalPaymentDate?.let { DateFormatter.isAfterToday(it) } == true -> ScheduledPaymentItem(
                                    title = context.getString(R.string.standing_order_final_payment),
                                    text = regularPaymentDetails.finalPaymentAmount.formatAmount()
                            )
                            else -> null
                        }
                )
        )
        // This is the same test the summary branches use inline, so history appears exactly when
        // the summary has moved on to the next payment.
        val hasInitialPaymentDetails = regularPaymentDetails.initialPaymentDate?.let { DateFormatter.isBeforeToday(it) } == true
        val paymentHistorySection = when {
            // History keeps the start date and initial amount visible, because the summary stops
            // showing them once the first payment is past.
            hasInitialPaymentDetails -> ScheduledPaymentDetails(
                    header = context.getString(R.string.standing_order_history),
                    items = listOf(
                            ScheduledPaymentItem(
                                    title = context.getString(R.string.standing_order_started_on),
                                    text = DateFormatter.formatLongDateText(regularPaymentDetails.initialPaymentDate) ?: ""
                            ),
                            ScheduledPaymentItem(
                                    title = context.getString(R.string.standing_order_first_payment),
                                    text = regularPaymentDetails.initialPaymentAmount.formatAmount()
                            )
                    )
            )
            else -> null
        }

        // Only the history section can be null, so the result is three or four sections in this
        // fixed order.
        return listOfNotNull(summarySection, payeeDetailsSection, paymentScheduleSection, paymentHistorySection)
    }
}
