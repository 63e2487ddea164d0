/*
 * Shows a scrollable help page about spotting and reporting fraud or scams, and records a screen
 * view through trackScreen. ReportFraudOrScamScreen gets the view model from Hilt and hands only
 * its link handler to ReportFraudOrScamScreenContent, which leaves the content composable with no
 * view-model dependency. The content is a fixed column of body texts, section headers and spacers.
 * Some of its strings carry HTML markup that htmlToAnnotatedString converts. Tapping the support
 * link passes its URL back through the callback.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.sectionHeaderText
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun ReportFraudOrScamScreen() {

    // hiltViewModel scopes the instance to the nearest ViewModelStoreOwner, so recomposition
    // reuses the same view model instead of creating a new one.
    val viewModel = hiltViewModel<ReportFraudOrScamViewModel>()

    ReportFraudOrScamScreenContent(
        onExternalLinkClick = viewModel::onExternalLinkClick
    )
}

@Composable
fun ReportFraudOrScamScreenContent(
    onExternalLinkClick: (String) -> Unit
) {
    // This is called directly in the composable body with a category plus the "help" section and
    // page key strings.
    trackScreen(
        AnalyticsCategory.COMMUNICATION,
        "help",
        "iwanttoreportfraudorascam"
    )
    Screen(title = "I want to report fraud or a scam", scrollable = true) {
        bodyText(
            text = "If you notice a payment or transaction on your account that you don't recognise, it's worth doing a couple of checks before reporting.",
            modifier = Modifier.testTag("FraudScam_Intro")
        )
        Spacer(Modifier.height(12.dp))
        // Each bullet ends with a <br> tag before its newline, and the whole string goes through
        // htmlToAnnotatedString, so the markup is converted instead of being shown as literal
        // text.
        bodyText(
            text = ("• Could another account holder have made the payment?<br>\n" +
                    "• Does a company you've purchased from have a different trading name?<br>\n" +
                    "• Has a free trial ended and you're now paying for a subscription service?<br>\n" +
                    "• Is your account connected to a device that others use? Accidental purchases can easily be made.").htmlToAnnotatedString(),
            modifier = Modifier.testTag("FraudScam_Bullets")
        )
        Spacer(Modifier.height(16.dp))
        // The bold block wraps a tel: anchor around the number. The asterisk after it refers to
        // the call-charge note at the foot of the screen.
        bodyText(
            text = "<b>If you still don't know where the payment came from, you could be a victim of fraud or a scam.\nReport it immediately on <a href=\"tel:08000000000\">0800 000 00 00</a>*.</b>".htmlToAnnotatedString(),
            modifier = Modifier.testTag("FraudScam_CTA")
        )
        Spacer(Modifier.height(24.dp))

        sectionHeaderText("What is fraud?")
        bodyText(
            text = "Fraud is when someone has taken money through a transaction that you didn't make or authorise. In most instances, people don't know they've been a victim of fraud until they see that money has been taken. Or they're alerted by their bank or building society.",
            modifier = Modifier.testTag("FraudScam_Definition_Fraud")
        )
        Spacer(Modifier.height(16.dp))

        sectionHeaderText("What is a scam?")
        bodyText(
            text = "Scams are a type of fraud, but they involve you being tricked or manipulated into making a payment or moving money into another account. Scammers work hard to make it seem as though the transaction you're making is legitimate – often by pretending to be from certain organisations.",
            modifier = Modifier.testTag("FraudScam_Definition_Scam")
        )
        Spacer(Modifier.height(24.dp))

        sectionHeaderText("Protect yourself from fraud and scams")
        // A plain Text is given the Button role so accessibility services announce it as
        // actionable. Its click sends the fixed support URL to onExternalLinkClick. The testTag
        // comes last and labels the node for UI tests.
        Text(
            text = "Explore our support section",
            modifier = Modifier
                .fillMaxWidth()
                .semantics { role = Role.Button }
                .clickable(onClick = { onExternalLinkClick("https://www.building-society.example/help/fraud-and-security/") })
                .testTag("FraudScam_Link"),
            style = AppTypography.bodyMedium,
            color = ColorTokens.textInteraction
        )
        Spacer(Modifier.height(24.dp))

        // This footnote explains the asterisk placed after the phone number in the call-to-action
        // text above.
        bodyText(
            text = "* Calls to 0800 numbers are usually free of charge from a UK BT landline and mobile phones. Call charges can vary, check with your phone provider for actual costs.",
            modifier = Modifier.testTag("FraudScam_Disclaimer")
        )
    }
}
