/*
 * Shows a scrollable help screen telling users with a damaged credit card to phone for a
 * replacement, with opening hours and two tappable phone numbers. The public entry point gets a
 * Hilt view model and passes its phone handler into the content composable. The content takes that
 * handler as a plain function, so it can be rendered without a view model. Each phone row calls
 * the handler with its own number when tapped.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import app.util2.AnalyticsCategory
import app.util2.trackScreen

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.sectionHeaderText

@Composable
fun DamagedCreditCardSupportScreen() {
    DamagedCreditCardSupportScreenContent(
        onPhoneClick = hiltViewModel<DamagedCreditCardSupportViewModel>()::onPhoneClick
    )
}

@Composable
internal fun DamagedCreditCardSupportScreenContent(
    onPhoneClick: (String) -> Unit,
) {
    // The analytics call sits in the composable body, so it runs whenever this content composes.
    trackScreen(AnalyticsCategory.COMMUNICATION, "help", "damagedcreditcard")
    Screen(title = "Credit card", scrollable = true) {
        // trimIndent removes the shared source indentation before htmlToAnnotatedString turns the
        // br tags into line breaks. Each test tag lets UI tests find its block.
        bodyText(
            text = """
            If your credit card is damaged, call us and we'll replace it for you.<br><br>
            Please have your account details ready when you call.<br>""".trimIndent().htmlToAnnotatedString(),
            modifier = Modifier.testTag("DamagedCreditCard_Body")
        )
        sectionHeaderText("We're available to call:<br>".htmlToAnnotatedString(),
            modifier = Modifier.testTag("DamagedCreditCard_Body1")
        )
        bodyText(
            """
            Monday to Saturday, 8am to 8pm.<br>
            Sundays and bank holidays, 9am to 5pm.<br>
            """.trimIndent().htmlToAnnotatedString(),
            modifier = Modifier.testTag("DamagedCreditCard_Body2")
        )

        // Both rows share one handler, and the string it receives is exactly the displayed number,
        // with its spaces and plus sign.
        PhoneRowSingle(
            label = "UK: ",
            phoneNumber = "03456 00 66 11",
            onPhoneClick = onPhoneClick
        )
        PhoneRowSingle(
            label = "Abroad: ",
            phoneNumber = "+44 2476 43 89 97",
            onPhoneClick = onPhoneClick
        )
    }
}

@Composable
private fun PhoneRowSingle(label: String, phoneNumber: String, onPhoneClick: (String) -> Unit) {
    // The whole row, label included, is the click target and is marked as a button for
    // accessibility.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = { onPhoneClick(phoneNumber) }),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = label,
            style = AppTypography.titleSmallEmphasized,
            color = ColorTokens.textText
        )
        Text(
            text = phoneNumber,
            style = AppTypography.bodyMedium,
            color = ColorTokens.textInteraction,
        )
    }
}
