/*
 * Shows a fixed help answer that points the user to the payees and transfers page of Internet
 * Banking, after recording the screen view under the help section. The text is one markup string
 * in which a pair of br tags separates the two paragraphs, and the preview renders it inside
 * AppTheme.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun PossiblePaymentsAndTransfersScreen() {
    trackScreen(
        AnalyticsCategory.COMMUNICATION,
        "help",
        "whatpaymentsandtransferscanimake"
    )

    Screen(
        title = "What payments and transfers can I make?",
        showBackButton = true
    ) {
        // The b tag bolds the page name so it stands out as the place to look.
        bodyText(
            text = htmlToAnnotatedString(
                """
                To see what payments and transfers you can make with your account, please log on to Internet Banking and view your <b>Payees & transfers</b> page.
                <br><br>
                You'll be able to select your account and a full list of any payments and transfers you can make will be provided. Please remember to log out when you finish.
                """.trimIndent()
            )
        )
    }
}

@Composable
fun PossiblePaymentsAndTransfersScreenPreview() {
    AppTheme {
        PossiblePaymentsAndTransfersScreen()
    }
}
