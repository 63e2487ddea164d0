/*
 * Renders a help screen that lists the conditions for closing a credit card and offers a chat
 * button. The entry composable gets a Hilt-injected view model and passes only its click handler
 * to the content composable, so the content can be tested with any lambda. The content logs a
 * screen-view analytics event. It then lays out a weighted text column above a full-width button
 * column.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton
import app.ui.compose.sectionHeaderText

@Composable
fun CloseCreditCardAccountScreen() {
    CloseCreditCardAccountScreenContent(
        hiltViewModel<CloseCreditCardAccountViewModel>()::onChatWithUsClick
    )
}

@Composable fun CloseCreditCardAccountScreenContent(
    onChatWithUsClick: () -> Unit
) {
    trackScreen(AnalyticsCategory.COMMUNICATION, "help", "closecreditcardhow")
    Screen(title = "How do I close my credit card", showBackButton = true) {
        // weight(1f) gives the text column the leftover height, which keeps the button column at
        // the bottom; it resolves only because Screen's content lambda provides a row or column
        // scope.
        Column(modifier = Modifier.weight(1f)) {
            sectionHeaderText(
                "To close a credit card you must:",
                Modifier.padding(vertical = 12.dp).testTag("closeCreditCard_header")
            )
            // The three bullets are one HTML string converted to annotated text, so the line
            // breaks come from the <br> tags.
            bodyText(
                ("• be the main account holder<br>\n" +
                    "• have no pending payments<br>\n" +
                    "• have a credit card balance of £0.").htmlToAnnotatedString(),
                Modifier.testTag("closeCreditCard_conditions")
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The website link is an HTML anchor inside the string, so the tag must stay closed
            // around the link text.
            bodyText(
                ("You can request to close your credit card in our live chat.<br><br>\n" +
                    "If you are unable to close your credit card through our live chat, please " +
                    "follow the instructions on the <a href='https://www.bank.example/help/" +
                    "banking-help/close-an-account/'>close your account help page on our website." +
                    "</a>").htmlToAnnotatedString(),
                Modifier.testTag("closeCreditCard_body")
            )
        }
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            // In the real screen the handler is the view model's chat action. That action opens a
            // CMS-provided web page if the user isn't eligible for chat or the chat fails to
            // launch.
            primaryButton(
                "Chat with us",
                onClick = onChatWithUsClick,
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
                    .testTag("closeCreditCard_cta"),
                leadingIcon = R.drawable.ic_chat
            )
        }
    }
}
