/*
 * Holds the first, next and final payment dates and amounts plus the paid-until choice; all dates
 * and the final amount may be null.
 */
package payments2

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.payments.enums.PaidUntilOption

data class AmendPaymentDetails(
    val firstPaymentDate: LocalDateTime?,
    val firstPaymentAmount: Double,
    val nextPaymentDate: LocalDateTime?,
    val nextPaymentAmount: Double,
    val finalPaymentDate: LocalDateTime?,
    val finalPaymentAmount: Double?,
    val paidUntilOption: PaidUntilOption
)
