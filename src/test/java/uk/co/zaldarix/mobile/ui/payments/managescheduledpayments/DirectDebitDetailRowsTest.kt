package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import android.app.Application
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.ScheduledPaymentDetailAccount
import payment.ScheduledPaymentDetailButton
import payment.ScheduledPaymentDetails
import payment.ScheduledPaymentItem
import testutil.click
import testutil.show
import testutil.text

/**
 * The direct-debit screen's detail section draws each kind of row: plain, with the account at
 * its end, and tappable. The section is private to the screen, so it is reached by its name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DirectDebitDetailRowsTest {

    private val paymentDetail = Class.forName("uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.DirectDebitDetailsScreenKt")
        .getDeclaredMethod("PaymentDetail", ScheduledPaymentDetails::class.java, Composer::class.java, Int::class.javaPrimitiveType)
        .apply { isAccessible = true }

    private fun showSection(section: ScheduledPaymentDetails) = show {
        paymentDetail.invoke(null, section, currentComposer, 0)
    }

    @Test
    fun plainAndAccountRowsShowTheirTextAndTheAccount() {
        val nodes = showSection(
            ScheduledPaymentDetails(
                header = "Payee details",
                items = listOf(
                    ScheduledPaymentItem(title = "Originator ID", text = "123456"),
                    ScheduledPaymentDetailAccount(label = "Payee", title = "Energy Co", accountName = "Energy Co Ltd", accountNumber = "12345678", sortCode = "07-01-16"),
                )
            )
        )

        assertTrue(nodes.any { it.text() == "Payee details" })
        assertTrue(nodes.any { it.text() == "Originator ID" })
        assertTrue(nodes.any { it.text() == "123456" })
        assertTrue(nodes.any { it.text() == "Energy Co Ltd" })
        assertTrue(nodes.any { it.text().contains("07-01-16") && it.text().contains("12345678") })
        // Neither row can be tapped.
        assertFalse(nodes.any { it.config.getOrNull(SemanticsActions.OnClick) != null })
    }

    @Test
    fun buttonRowRunsItsActionWhenTapped() {
        var taps = 0
        val nodes = showSection(
            ScheduledPaymentDetails(
                items = listOf(ScheduledPaymentDetailButton(label = "Direct Debit Guarantee", title = "Read it", subtitle = "How you are protected", onClick = { taps++ }))
            )
        )

        val row = nodes.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        row.click()
        assertEquals(1, taps)
        assertTrue(nodes.any { it.text() == "How you are protected" })
    }
}
