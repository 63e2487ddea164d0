/*
 * Shows a static page that points to a website for reporting a damaged card by phone, logs an
 * analytics screen view and offers a back button. The entry composable passes straight through to
 * the content composable, which builds the link into HTML body text.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString

@Composable
internal fun DamagedDebitCardSupportOptionsScreen() {
    DamagedDebitCardSupportOptionsScreenContent()
}

@Composable
internal fun DamagedDebitCardSupportOptionsScreenContent() {
    // The URL is spliced into the href of an anchor tag in the body text below, so it must not
    // contain a double quote.
    val supportUrl = "https://www.bank.example/help/payments/lost-stolen-or-damaged-cards/#replace-a-damaged-card"
    trackScreen(AnalyticsCategory.COMMUNICATION, "help", "otherwaystoreportyourcarddamaged")
    // showBackButton gives a way back, since this screen is opened from the report screen's
    // tertiary button.
    Screen(
        title = "Other ways to report your card",
        showBackButton = true,
        screenContent = {
            bodyText(
                ("The quickest way to report your debit card as damaged is through the app. " +
                    "If you'd like to call us, please <a href=\"" + supportUrl +
                    "\">follow the instructions on our website</a>.").htmlToAnnotatedString(),
                Modifier.testTag("DamagedDebitCardSupport_Body")
            )
        }
    )
}
