/*
 * Shows a screen telling the user their address can't be changed in the app, with a heading, an
 * explanation and two actions. ContactUsInfoScreen gets a ContactUsViewModel and passes two of its
 * method references down, so the private composables keep no state and only forward clicks. The
 * Close button in the top bar calls closeHandler, and the bottom Contact us button calls
 * openContactUsScreen.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.ScreenScaffold
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton
import app.ui.compose.standardTopBar

@Composable
fun ContactUsInfoScreen() {
    // viewModel() scopes the instance to the current ViewModelStoreOwner, so recompositions reuse
    // the same view model instead of creating a new one.
    val vm: ContactUsViewModel = viewModel()
    ContactUsInfoScreenContent(
        onContactUsClick = vm::openContactUsScreen,
        onCloseClick = vm::closeHandler,
    )
}

@Composable
private fun CloseTopBar(onClose: () -> Unit) {
    // With navigationIcon set to null, the Close action is the only control in this bar that
    // leaves the screen.
    standardTopBar(
        title = "Change address",
        navigationIcon = null,
        actions = {
            TextButton(
                onClick = { onClose() },
                contentPadding = PaddingValues(horizontal = 16.dp),
            ) {
                Text(text = "Close")
            }
        },
    )
}

@Composable
private fun ContactUsInfoScreenContent(
    onContactUsClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    ScreenScaffold(
        topBar = { CloseTopBar(onCloseClick) },
    ) {
        // weight(1f) makes this column take the height left over after the button below it, which
        // pushes the primary button to the bottom of the scaffold content.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Please change your address on the Internet Bank",
                color = ColorTokens.instance.textText,
                style = AppTypography.titleLargeEmphasized,
            )
            // The string holds markup such as the strong tags, which htmlToAnnotatedString turns
            // into an annotated string instead of showing the tags as text.
            bodyText(
                text =
                    htmlToAnnotatedString(
                        ("We can't make this change in the app at the moment. " +
                            "Please log in to the Internet Bank, then choose" +
                            "<strong> Manage your details and settings. </strong>" +
                            "Or you can contact us, and we'll update it for you."),
                    ),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
            )
        }
        // Because it comes after the weighted column, this button sits below the text.
        primaryButton(
            text = "Contact us",
            onClick = { onContactUsClick() },
            modifier =
                Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
        )
    }
}
