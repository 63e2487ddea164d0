/*
 * Shows a static help page on how to request a PIN reminder, with a button that hands off to the
 * internet bank. The entry composable gets the view model and passes only its log-in handler into
 * the content composable. The content therefore takes a plain callback and holds no state of its
 * own. The preview reuses that same content with a callback that does nothing, wrapped in the app
 * theme.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppTheme
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton
import app.ui.compose.sectionHeaderText
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun ForgottenPinHelpScreen() {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so recompositions
    // reuse it, and the bound method reference becomes the button's click handler.
    ForgottenPinHelpScreenContent(onLogInClick = viewModel<ForgottenPinHelpViewModel>()::onLogInClick)
}

@Composable
fun ForgottenPinHelpScreenContent(onLogInClick: () -> Unit) {
    // Called directly in the composable body, so it is invoked on each composition of this
    // content.
    trackScreen(AnalyticsCategory.COMMUNICATION, "help", "forgottenpin")
    // The first column's weight(1f) makes it take the space left after the unweighted button
    // column, which keeps the button after all remaining space.
    Screen(
        title = "I have forgotten my PIN number",
        showBackButton = true,
        screenContent = {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                bodyText(
                    text = "You can request a reminder of your existing PIN number in our internet bank.",
                    modifier = Modifier.testTag("forgotPin_body1")
                )
                // Fixed 24dp gaps separate the intro, the heading and the steps.
                Spacer(modifier = Modifier.height(24.dp))
                sectionHeaderText(
                    text = "How to request a PIN number reminder",
                    modifier = Modifier.testTag("howtoreset")
                )
                Spacer(modifier = Modifier.height(24.dp))
                // The steps are joined with <br> and parsed by htmlToAnnotatedString so that <b>
                // bolds the menu labels, and the trailing <br> ends step 6 with a line break.
                bodyText(
                    text = ("1. Log into our internet bank.<br>" +
                            "2. Select the relevant account.<br>" +
                            "3. Select <b>Other account services</b> in the View accounts menu.<br>" +
                            "4. Select <b>Request a PIN reminder</b>.<br>" +
                            "5. Enter the last 8 digits of your 16-digit card number.<br>" +
                            "6. Select <b>Request PIN</b>." +
                            "<br>").htmlToAnnotatedString(),
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .testTag("ResetPin_steps")
                )
                // No spacer precedes this text because the steps block already ends with a line
                // break.
                bodyText(
                    text = ("Your reminder will arrive by post in three to five working days." +
                            "<br>").htmlToAnnotatedString(),
                    modifier = Modifier.testTag("forgotPin_body2"),
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // onClick is whatever the caller passed in, so the real screen navigates and the
                // preview does nothing.
                primaryButton(
                    text = "Log into our internet bank",
                    onClick = onLogInClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp)
                )
            }
        }
    )
}

//region Previews
@Preview
@Composable
fun ForgottenPinHelpScreenPreview() = AppTheme {
    // An empty lambda lets the preview render without a view model or navigator.
    ForgottenPinHelpScreenContent(onLogInClick = {})
}
//endregion
