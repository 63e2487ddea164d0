/*
 * Shows a fixed help answer for when an account is missing from the app and reports the screen
 * view to analytics under the communication help section. A preview renders the screen inside the
 * app theme.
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
fun AccountNotShowingHelpScreen() {

    // The tracked name is the question with spaces and punctuation removed. It is a separate
    // literal, so changing the title does not change what analytics records.
    trackScreen(AnalyticsCategory.COMMUNICATION, "help", "oneofmyaccountsisntshowingwhatshouldido")

    Screen(title = "One of my accounts isn't showing, what should I do?") {
        // The two paragraphs are joined into one string, and the embedded newlines put a blank
        // line between them inside a single Text.
        Text("Please wait a short while and then refresh the accounts page. If a recent change to the account has been made such as open, closed or a personalisation this can take up to 24 hours to appear.\n" +
            "\n" +
            "Otherwise, if an account had previously appeared but is no longer showing, please log out of the mobile app and log back in again. If you're still experiencing issues please call us on 0300 000 0001 who will be able to resolve this for you over the phone.")
    }
}

@Preview
@Composable
fun AccountNotShowingHelpScreenPreview() {
    // The preview wraps the screen in AppTheme so the design tool draws it with the app's theme.
    AppTheme {
        AccountNotShowingHelpScreen()
    }
}
