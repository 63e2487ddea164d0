/*
 * Shows a fixed help answer for customers who cannot change their personal details. The screen
 * function delegates to a content function that logs the analytics view and draws the text, and a
 * preview renders it in the app theme.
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
fun CantUpdatePersonalDetailsScreen() {
    CantUpdatePersonalDetailsScreenContent()
}

@Composable
fun CantUpdatePersonalDetailsScreenContent() {
    trackScreen(AnalyticsCategory.COMMUNICATION, "help", "cantupdatepersonaldetails")

    Screen(title = "I can't update my personal details") {
        // The text starts with a newline, so a blank line appears above the first sentence.
        Text("\n" +
            "If you can't update your personal details in the mobile banking section you will need to contact us on 0300 000 0002 to complete this process. Some of our customers need to speak to a member of staff.")
    }
}

@Preview
@Composable
fun CantUpdatePersonalDetailsScreenPreview() {
    AppTheme {
        CantUpdatePersonalDetailsScreen()
    }
}
