/*
 * Finds the last payment date that does not pass the final date. It counts the whole frequency
 * periods between the first and final dates, then adds that many periods to the first date. The
 * public method returns null when either date is missing, and otherwise picks a period calculator
 * by frequency.
 */
package payments2

import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import javax.inject.Inject

class PaymentDateCalculator  @Inject constructor(){

    private fun calculateEvery4Weeks(firstDate: LocalDateTime, finalDate: LocalDateTime): LocalDateTime {
        // Counts whole 28-day periods: 60 days between the dates gives 60/28 = 2, so the result is
        // firstDate plus 8 weeks (56 days). If finalDate is before firstDate the count is
        // negative, and the division truncates toward zero.
        val max = ChronoUnit.DAYS.between(firstDate, finalDate)/28
        return firstDate.plusWeeks(max*4)
    }

    private fun calculateFortnightly(firstDate: LocalDateTime, finalDate: LocalDateTime): LocalDateTime {
        val max = ChronoUnit.DAYS.between(firstDate, finalDate)/14
        return firstDate.plusWeeks(max*2)
    }

    private fun calculateHalfYearly(firstDate: LocalDateTime, finalDate: LocalDateTime): LocalDateTime {
        val monthDifference = 6L
        // MONTHS.between counts only complete months, so 14 months gives 14/6 = 2, and the result
        // is 12 months after firstDate.
        val max = ChronoUnit.MONTHS.between(firstDate, finalDate)/monthDifference
        return firstDate.plusMonths(max*monthDifference)
    }

    private fun calculateMonthly(firstDate: LocalDateTime, finalDate: LocalDateTime): LocalDateTime {
        val max = ChronoUnit.MONTHS.between(firstDate, finalDate)
        return firstDate.plusMonths(max)
    }

    private fun calculateQuarterly(firstDate: LocalDateTime, finalDate: LocalDateTime): LocalDateTime {
        val monthDifference = 3L
        val max = ChronoUnit.MONTHS.between(firstDate, finalDate)/monthDifference
        return firstDate.plusMonths(max*monthDifference)
    }

    private fun calculateWeekly(firstDate: LocalDateTime, finalDate: LocalDateTime): LocalDateTime {
        val max = ChronoUnit.DAYS.between(firstDate, finalDate)/7
        return firstDate.plusWeeks(max)
    }

    private fun calculateAnnually(firstDate: LocalDateTime, finalDate: LocalDateTime): LocalDateTime {
        // YEARS.between counts only complete years, so the result stays on or before finalDate.
        val max = ChronoUnit.YEARS.between(firstDate, finalDate)
        return firstDate.plusYears(max)
    }
    fun calculateNextPaymentDate(
        firstPaymentDate: LocalDateTime?,
        finalPaymentDate: LocalDateTime?,
        paymentFrequency: PaymentFrequency,
    ): LocalDateTime? {
        // Without both dates no period count can be taken, so null is returned.
        if (firstPaymentDate == null || finalPaymentDate == null) {
            return null
        }

        return when(paymentFrequency) {
            PaymentFrequency.Monthly -> calculateMonthly(firstPaymentDate, finalPaymentDate)
            PaymentFrequency.Quarterly -> calculateQuarterly(firstPaymentDate, finalPaymentDate)
            PaymentFrequency.HalfYearly -> calculateHalfYearly(firstPaymentDate, finalPaymentDate)
            PaymentFrequency.Weekly -> calculateWeekly(firstPaymentDate, finalPaymentDate)
            PaymentFrequency.FortNight -> calculateFortnightly(firstPaymentDate, finalPaymentDate)
            PaymentFrequency.Every4Weeks -> calculateEvery4Weeks(firstPaymentDate, finalPaymentDate)
            PaymentFrequency.Annually -> calculateAnnually(firstPaymentDate, finalPaymentDate)
        }
    }
}
