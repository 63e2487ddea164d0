/*
 * Shows a fixed help answer on cancelling a loan agreement. The public screen function only
 * delegates to a content function, which records the analytics view and draws the text.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.compose.Screen

@Composable
fun CancelLoanAgreementScreen() {
    CancelLoanAgreementScreenContent()
}

@Composable
fun CancelLoanAgreementScreenContent() {
    // The tracked name is a short slug kept apart from the visible title.
    trackScreen(AnalyticsCategory.COMMUNICATION, "help", "cancelloanagreement")

    Screen(title = "How do I cancel my loan agreement?") {
        Text("We will want to speak to you to ensure that this is what you want to do. Call us on 0300 000 0003 or write us a letter to: Personal Lending, Example Bank, 1 Example Road, Exampletown, EX1 1AA.")
    }
}
