package payments2

import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency

/**
 * Amending a standing order (job 14) warns about the last two payments: the one before the final
 * payment is the last date on the order's schedule that the final date has reached.
 */
class PaymentDateCalculatorTest {

    private val calculator = PaymentDateCalculator()
    private fun day(y: Int, m: Int, d: Int) = LocalDateTime.of(y, m, d, 0, 0)

    @Test
    fun theLastScheduledDate_followsTheOrdersFrequency() {
        val first = day(2025, 1, 10)
        val final = day(2025, 7, 25)

        assertEquals(day(2025, 7, 10), calculator.calculateNextPaymentDate(first, final, PaymentFrequency.Monthly))
        assertEquals(day(2025, 7, 10), calculator.calculateNextPaymentDate(first, final, PaymentFrequency.Quarterly))
        assertEquals(day(2025, 7, 10), calculator.calculateNextPaymentDate(first, final, PaymentFrequency.HalfYearly))
        assertEquals(day(2025, 1, 10), calculator.calculateNextPaymentDate(first, final, PaymentFrequency.Annually))
        // 196 days: 28 whole weeks, 14 fortnights, 7 four-week periods.
        assertEquals(day(2025, 7, 25), calculator.calculateNextPaymentDate(first, final, PaymentFrequency.Weekly))
        assertEquals(day(2025, 7, 25), calculator.calculateNextPaymentDate(first, final, PaymentFrequency.FortNight))
        assertEquals(day(2025, 7, 25), calculator.calculateNextPaymentDate(first, final, PaymentFrequency.Every4Weeks))
    }

    @Test
    fun aPartPeriodBeforeTheFinalDate_doesNotCount() {
        assertEquals(
            day(2025, 3, 10),
            calculator.calculateNextPaymentDate(day(2025, 1, 10), day(2025, 4, 9), PaymentFrequency.Monthly),
        )
        assertEquals(
            day(2025, 1, 24),
            calculator.calculateNextPaymentDate(day(2025, 1, 10), day(2025, 2, 6), PaymentFrequency.FortNight),
        )
    }

    @Test
    fun withoutAFirstOrAFinalDate_thereIsNoDate() {
        assertNull(calculator.calculateNextPaymentDate(null, day(2025, 4, 9), PaymentFrequency.Monthly))
        assertNull(calculator.calculateNextPaymentDate(day(2025, 1, 10), null, PaymentFrequency.Monthly))
    }
}
