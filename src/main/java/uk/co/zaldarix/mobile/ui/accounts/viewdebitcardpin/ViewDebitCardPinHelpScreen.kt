/*
 * Shows static help for the PIN flow inside a Screen titled "View PIN": an accessible main
 * heading, then two sections about locked and changed PINs. Each body's markup becomes an
 * annotated string, and the screen is reported to analytics as the accounts "pinhelp" page.
 */
package uk.co.zaldarix.mobile.ui.accounts.viewdebitcardpin

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.compose.BodyText
import app.ui.compose.Screen
import app.ui.compose.ScreenHeaderText
import app.ui.compose.SectionHeaderText
import app.ui.compose.htmlToAnnotatedString
import app.util2.AnalyticsCategory
import app.util2.TrackScreen

/**
 * The help screen for the view pin flow
 */
@Composable
fun ViewDebitCardPinHelpScreen() {
    Screen(
        title = "View PIN",
    ) {
        val contentPadding = Modifier.padding(
            horizontal = 16.dp,
            vertical = 24.dp,
        )

        ScreenHeaderText(
            text = "Help with your card PIN",
            modifier = contentPadding.semantics {
                // Marks the header as a heading in semantics, so accessibility services can treat
                // it as one.
                heading()
            },
        )

        // Only horizontal padding here, so this header sits directly under the header's 24dp
        // bottom padding.
        SectionHeaderText(
            text = "PIN not working?",
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        // The body is markup with <br> breaks and a link, converted by htmlToAnnotatedString
        // rather than shown raw.
        BodyText(
            text = "We lock your PIN if you enter it incorrectly 3 times.<br><br>You can unlock it at any UK cash machine with the LINK sign on it.<br><br><a href=\"https://www.bank.example/help/payments/card-payments-and-cash-machines/pin-locked/\">What to do if your PIN is locked</a>".htmlToAnnotatedString(),
            modifier = Modifier.padding(16.dp),
        )

        // With the body above padded 16dp on every side, this adds another 16dp, giving a 32dp gap
        // between sections.
        SectionHeaderText(
            text = "Changing your PIN",
            modifier = Modifier.padding(16.dp),
        )
        BodyText(
            text = "You can choose a new PIN at any UK cash machine with the LINK sign on it.<br><br>If someone knows your PIN, change it to stop them accessing your money.<br><br><a href=\"https://www.bank.example/help/payments/card-payments-and-cash-machines/pin-change/\">How to change your PIN</a>".htmlToAnnotatedString(),
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
    // Called outside the Screen content lambda, with category ACCOUNTS and the labels "card" and
    // "pinhelp".
    TrackScreen(AnalyticsCategory.ACCOUNTS, "card", "pinhelp")
}

// Preview content for the help screen
private val previewContent = @Composable {
    ViewDebitCardPinHelpScreen()
}
