/*
 * Shows a static help screen that explains how to close a current or savings account, with no view
 * model and no actions. The entry composable forwards to a content composable with no parameters.
 * The content logs a screen view and renders one HTML-formatted text block.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString

@Composable
fun CloseCurrentOrSavingsAccountScreen() {
    CloseCurrentOrSavingsAccountScreenContent()
}

@Composable fun CloseCurrentOrSavingsAccountScreenContent(

) {
    trackScreen(AnalyticsCategory.COMMUNICATION, "help", "closecurrentorsavingsaccount")
    Screen(title = "How do I close my current or savings account?", showBackButton = true) {
        // The three paragraphs are one concatenated HTML string. Editing the text means keeping
        // the <br><br> paragraph separators and the inline anchor intact.
        Column { bodyText((
            "To close your current or savings account, contact the branch where you opened the account or call us on 0800 000000.<br><br>" +
            "If you decide to come into branch, you can find your nearest one by using the branch and ATM locator on our website.<br><br>" +
            "You can also <a href='https://www.bank.example/your-accounts/manage-accounts/close-an-account/'>close your account</a> online (this does not apply to joint or business accounts)."
        ).htmlToAnnotatedString()) }
    }
}
