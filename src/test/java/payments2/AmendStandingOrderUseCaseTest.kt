package payments2

import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import payments.sca.AmendStandingOrderHolder
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency
import uk.co.zaldarix.mobile.bag.payments.models.RegularPaymentDetails

class AmendStandingOrderUseCaseTest {

    private val holder = AmendStandingOrderHolder()

    @Test
    fun amendingAStandingOrder_startsFromTheNextPayment_andTheLaterStepsReadTheSameModel() {
        val order = standingOrder(initialDate = LocalDateTime.now().minusDays(10))

        AmendStandingOrderUseCase(holder).amendStandingOrder(ACCOUNT, order)

        val model = GetAmendStandingOrderUseCase(holder).getAmendStandingOrder()!!
        assertFalse(model.isAmendingFirstPayment)
        assertEquals(25.0, model.regularPaymentAmount, 0.0)
        assertEquals(order.nextPaymentDate, model.regularPaymentDate)
        assertEquals(PaymentFrequency.Monthly, model.paymentFrequency)
        assertSame(ACCOUNT, model.sourceAccount)
    }

    @Test
    fun aFirstPaymentStillToCome_isTheOneAmended_whileAMissingOneCountsAsNone() {
        val future = standingOrder(initialDate = LocalDateTime.now().plusDays(5))
        AmendStandingOrderUseCase(holder).amendStandingOrder(ACCOUNT, future)
        val first = holder.amendModel!!
        assertTrue(first.isAmendingFirstPayment)
        assertEquals(99.0, first.regularPaymentAmount, 0.0)
        assertEquals(future.initialPaymentDate, first.regularPaymentDate)

        AmendStandingOrderUseCase(holder).amendStandingOrder(ACCOUNT, standingOrder(initialDate = null))
        assertFalse(holder.amendModel!!.isAmendingFirstPayment)
        assertEquals(25.0, holder.amendModel!!.regularPaymentAmount, 0.0)
    }

    private fun standingOrder(initialDate: LocalDateTime?) = RegularPaymentDetails(
        paymentId = "SO-1", index = 0, accountNumber = "12345678", sortCode = "070116", name = "Landlord",
        reference = "RENT", preConfirmationMessage = null, description = null, paymentType = "StandingOrder",
        paymentMandateTypeCode = 1, paymentFrequency = PaymentFrequency.Monthly,
        regularPaymentDate = LocalDateTime.now().plusDays(20), regularPaymentAmount = 25.0,
        initialPaymentDate = initialDate, initialPaymentAmount = 99.0,
        finalPaymentDate = null, finalPaymentAmount = 0.0,
        nextPaymentDate = LocalDateTime.now().plusDays(20), nextPaymentAmount = 25.0,
        nextPaymentSkipped = false, limitAndReason = null,
    )

    private companion object {
        val ACCOUNT = AccountModel(
            "FlexAccount", false, 0, "12345678", null, null, "Current", "Current", "FlexAccount", null,
            100.0, true, 100.0, false, false, null, null, null, false, false, false, null, false, null,
            null, null, null,
        )
    }
}
