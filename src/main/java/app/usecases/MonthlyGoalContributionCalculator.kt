/*
 * Divides the gap between the goal amount and the available balance by the month count from today
 * to the target date plus one. The result is rounded half-up to two decimal places.
 */
package app.usecases

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import app.util2.DateFormatter
import javax.inject.Inject

class MonthlyGoalContributionCalculator  @Inject constructor(){

    fun monthlyContribution(targetDate: LocalDate, availableBalance: Double, targetGoalAmount: Double) =
        BigDecimal((targetGoalAmount - availableBalance) / (DateFormatter.monthsBetween(LocalDate.now(), targetDate).plus(1)))
            .setScale(2, RoundingMode.HALF_UP).toDouble()
}
