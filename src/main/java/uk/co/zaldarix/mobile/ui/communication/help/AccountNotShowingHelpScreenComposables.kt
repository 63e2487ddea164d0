/*
 * Supplies the body text for the missing-account help screen, plus a preview that renders the full
 * screen without arguments.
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
fun ColumnScope.accountNotShowingBody() {
    // Because this is a ColumnScope extension, it must be called inside a Column. The padding
    // gives the text its own 16dp side inset and 12dp vertical inset.
    bodyText(
        text = ("You can report a missing account through the Internet Bank. Log in and " +
            "select the ‘Report Missing Accounts’ link from the left hand side of the " +
            "Overview of Accounts page.").htmlToAnnotatedString(true),
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .testTag("accountNotShowing_body")
    )
}

@Composable
fun accountNotShowingPreview() {
    AccountNotShowingHelpScreen()
}
