package payment.details

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.payments.models.PaymentDetailsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

/** The review and sent screens of a payment (job 3) list the payment through this mapper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentDetailsMapperTest {

    private val mapper = PaymentDetailsMapper(RuntimeEnvironment.getApplication())

    @Test
    fun review_showsTheBalanceLeft_andWhenThePaymentGoes() {
        val details = PaymentDetailsModel(sourceAccount = FROM, destinationAccount = TO, amount = 1200.5)

        val sections = mapper.buildSections(details, showSourceBalance = true, includeWhenSection = true)

        assertEquals(listOf("To", "From"), sections[0].payments.map { it.label })
        assertEquals("Savings", sections[0].payments[0].title)
        assertEquals("£2,500.00 available", sections[0].payments[1].subtitle)
        assertNull(sections[0].payments[1].subtitleContentDescription)
        assertEquals("£1,200.50", sections[1].payments.single().title)
        assertEquals("When", sections[2].payments.single().label)
    }

    @Test
    fun review_ofAnAccountWithNoAvailableBalance_showsNoBalanceLine() {
        val details = PaymentDetailsModel(sourceAccount = FROM.copy(availableBalance = null), destinationAccount = TO, amount = 10.0)

        val sections = mapper.buildSections(details, showSourceBalance = true, includeWhenSection = true)

        assertNull(sections[0].payments[1].subtitle)
    }

    @Test
    fun sent_showsTheSourceAccountNumber_withoutAWhenSection() {
        val details = PaymentDetailsModel(sourceAccount = FROM, destinationAccount = null, amount = null)

        val sections = mapper.buildSections(details, showSourceBalance = false, includeWhenSection = false)

        assertEquals(2, sections.size)
        // A missing destination leaves an empty title, and a missing amount an empty one too.
        assertEquals("", sections[0].payments[0].title)
        assertEquals("", sections[1].payments.single().title)
        assertEquals("07-01-16 • ****5678", sections[0].payments[1].subtitle)
    }

    private companion object {
        val FROM = AccountModel(
            "FlexAccount", false, 0, "12345678/070116", null, null, "Current", "CurrentAccount", "FlexAccount", null,
            2500.0, true, 2500.0, false, false, null, null, null, false, false, false, null, false, null,
            null, null, null,
        )
        val TO = FROM.copy(accountDescription = "Savings", accountIndex = 1, accountGroupType = "Savings")
    }
}
