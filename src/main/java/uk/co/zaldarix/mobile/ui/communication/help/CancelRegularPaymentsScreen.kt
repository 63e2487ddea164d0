/*
 * Shows a fixed help answer on cancelling regular payments: direct debits are pointed to a
 * separate guide by name, and standing orders to a phone call. The screen logs an analytics view,
 * and a preview renders it in the app theme.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.ui.compose.Screen
import app.theme.AppTheme

@Composable
fun CancelRegularPaymentsScreen() {

    // The tracked name is the question title with spaces and punctuation stripped.
    trackScreen(AnalyticsCategory.COMMUNICATION, "help", "howdoicancelregularpayments")

    Screen(title = "How do I cancel regular payments?") {
        // The direct debit guide is only named in the text, and nothing here links or navigates to
        // it.
        Text("Your regular payments are sometimes referred to as Direct Debits or Standing Orders. To cancel a Direct Debit see our guide: How do I cancel a direct debit?\n" +
            "\n" +
            "To cancel a Standing Order, this will need to be done by calling us on 0300 000 0002 before we can set up the standing order to be cancelled. You will need to speak to us because different rules apply for different types of standing order, and some will require you to give us a bit of time to prepare your cancellation notice.")
    }
}

@Preview
@Composable
fun CancelRegularPaymentsScreenPreview() {
    AppTheme {
        CancelRegularPaymentsScreen()
    }
}
