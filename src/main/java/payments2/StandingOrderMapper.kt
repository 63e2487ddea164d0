/*
 * Builds AmendPaymentDetails from an AmendStandingOrderModel. resolvePaidUntil first decides
 * whether the order ends on a specific future date. buildStandingOrderModel then fills the first
 * and next payment fields, depending on whether the first payment is being amended.
 */
package payments2

import java.time.LocalDateTime
import app.payments.models.AmendStandingOrderModel
import app.util2.isAfterToday
import app.util3.nextPaymentDate
import uk.co.zaldarix.mobile.bag.payments.enums.PaidUntilOption

internal fun AmendStandingOrderModel.toStandingOrderModel(): AmendPaymentDetails =
    buildStandingOrderModel()

internal fun AmendStandingOrderModel.resolvePaidUntil(): Triple<LocalDateTime?, Double?, PaidUntilOption> =
    when {
        // A final date that is null or not after today gives (null, null, FurtherNotice), which
        // drops any final amount as well.
        this.finalPaymentDate != null && this.finalPaymentDate?.isAfterToday() == true -> Triple(
            this.finalPaymentDate, this.finalPaymentAmount, PaidUntilOption.SpecificDate
        )
        else -> Triple(null, null, PaidUntilOption.FurtherNotice)
    }

internal fun AmendStandingOrderModel.buildStandingOrderModel(): AmendPaymentDetails {
    val (finalPaymentDate, finalPaymentAmount, paidUntilOption) = resolvePaidUntil()
    // When the first payment is being amended, the regular date becomes the first date, and the
    // next date is derived from it using the payment frequency.
    return if (isAmendingFirstPayment) {
        AmendPaymentDetails(
            firstPaymentDate = this.regularPaymentDate,
            firstPaymentAmount = this.regularPaymentAmount,
            nextPaymentDate = this.regularPaymentDate?.nextPaymentDate(this.paymentFrequency),
            nextPaymentAmount = this.regularPaymentAmount,
            finalPaymentDate = finalPaymentDate,
            finalPaymentAmount = finalPaymentAmount,
            paidUntilOption = paidUntilOption
        )
    } else {
        // Otherwise the original initial payment stays as the first payment, and the amended
        // values become the next one.
        AmendPaymentDetails(
            firstPaymentDate = this.originalPaymentDetails.initialPaymentDate,
            firstPaymentAmount = this.originalPaymentDetails.initialPaymentAmount,
            nextPaymentDate = this.regularPaymentDate,
            nextPaymentAmount = this.regularPaymentAmount,
            finalPaymentDate = finalPaymentDate,
            finalPaymentAmount = finalPaymentAmount,
            paidUntilOption = paidUntilOption
        )
    }
}
