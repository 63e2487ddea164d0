/*
 * Provides the regular-payments help body and a preview of its screen; the whole body is one HTML
 * fragment rendered by a single bodyText.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString

@Composable
fun ColumnScope.cancelRegularPaymentsBody() {
    // The steps are marked up with <ol> and <li>, so how they are numbered depends on what
    // htmlToAnnotatedString does with those tags. The <b> tag sets the bold heading, and the
    // anchor closes the text with a link.
    bodyText(
        text = ("You can cancel regular payments in the Banking app. You can do this by<br><br>" +
            "<ol><li>going into the account you want to cancel the payment for</li><li>navigate to the menu bar at the bottom of the screen and select view & cancel payments</li><li>select the payment you want to cancel and follow the instructions</li></ol><br>" +
            "<b>Want to know what else you can do in the app?</b><br><br>" +
            "We have a site full of how to demos for our app - find everything from how to set up a savings goal, to how to manage your overdraft.<br><br>" +
            "<a href='https://www.appdemos.example/en/home'>Banking app demos</a>").htmlToAnnotatedString(),
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .testTag("CancelRegularPayments_body")
    )
}

/**
 * The preview renders the complete screen.
 */
@Composable
fun cancelRegularPaymentsPreview() {
    CancelRegularPaymentsScreen()
}
