/*
 * Builds a help screen that offers UK and abroad phone options for a user who needs to give their
 * mobile number. The stateful entry point gets its view model from viewModel() by default and
 * passes only the call handler to the stateless content function. The content function fills
 * CallUsScreen's slots with localised option strings, a top bar and an introduction made of a
 * heading and HTML-formatted body text.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.NavHandlers
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.standardTopBar
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.compose.composables.CallUsScreen

@Composable
fun LetUsKnowYourMobileNumberScreen(model: LetUsKnowYourMobileNumberViewModel = viewModel()) {
    // A bound method reference keeps the content function free of the view model, so any (String)
    // -> Unit handler can drive it.
    LetUsKnowYourMobileNumberScreenContent(
        model::onCallUsClick
    )
}

@Composable
fun LetUsKnowYourMobileNumberScreenContent(callUsClickAction: (number: String) -> Unit) {
    // Both option strings are resolved in the current locale and passed unchanged as the UK and
    // abroad numbers.
    val stringHelpDescription1 =
        stringResource(R.string.otp_know_your_mobile_number_option_uk_phone)
    val stringHelpDescription2 =
        stringResource(R.string.otp_know_your_mobile_number_option_aboard_phone)

    // The back action comes from NavHandlers.resolveNavHandler() at composition time, not from the
    // caller. The body text's HTML markup is converted to an AnnotatedString before display.
    CallUsScreen(
        ukNumber = stringHelpDescription1,
        abroadNumber = stringHelpDescription2,
        callUsClickAction = callUsClickAction,
        topBar = {
            standardTopBar(
                stringResource(R.string.otp_know_your_mobile_number_header),
                onNavigationClick = NavHandlers.resolveNavHandler()
            )
        },
        topInfo = {
            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                text = stringResource(R.string.otp_know_your_mobile_number_title),
                color = ColorTokens.textText, style = AppTypography.headlineMediumEmphasized
            )
            bodyText(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 14.dp),
                text = stringResource(R.string.otp_know_your_mobile_number_description)
                    .htmlToAnnotatedString()
            )

        }
            )
}
