/*
 * Shows the chosen address for a change-of-address flow, with a Continue button.
 * SelectedAddressScreen gets SelectedAddressViewModel and passes its newline-joined address and
 * continue handler into SelectedAddressScreenContent, which holds all the layout. The content
 * takes only a string and a lambda, so the preview can render it without a ViewModel.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.BannerType
import app.ui.compose.Screen
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton
import app.ui.compose.TitledAnnotatedMessage

@Composable
fun SelectedAddressScreen() {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recomposition
    // reuses the same ViewModel and its saved-state arguments.
    val viewModel: SelectedAddressViewModel = viewModel()

    SelectedAddressScreenContent(
        address = viewModel.formattedAddress,
        onContinueClick = viewModel::onContinueClick
    )
}

@Composable
fun SelectedAddressScreenContent(
    address: String,
    onContinueClick: () -> Unit
) {
    Screen(
        title = "Change address",
        scrollable = false
    ) {
        HorizontalDivider()
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp),
            text = "Your new address",
            style = AppTypography.titleSmallEmphasized
        )
        // The address string carries newline separators, so each part of the address renders on
        // its own line within this one Text.
        Text(
            modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
            text = address,
            color = ColorTokens.textText,
            style = AppTypography.bodyLarge
        )
        HorizontalDivider()

        // The body is built from HTML text containing a link and is converted to an annotated
        // string. The NOTE tag lets UI tests find the banner.
        TitledAnnotatedMessage(
            type = BannerType.INFO,
            body = ("If you'd like to find out more on how Examplebank uses your information, please read our " +
                "<a href=\"https://examplebank.example/about-us/cookies-privacy/how-we-use-your-information/\">Privacy Notice</a>. " +
                "You can also ask for this information in branch.").htmlToAnnotatedString(),
            modifier = Modifier
                .padding(16.dp)
                .testTag("NOTE")
        )
        // Takes the remaining height so the button sits at the bottom
        Spacer(Modifier.weight(1f).padding(bottom = 16.dp))
        // Tapping only forwards to onContinueClick. The test tag is the hook for UI tests.
        primaryButton(
            text = "Continue",
            onClick = {
                onContinueClick.invoke()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .testTag("personal details screen button test tag")
        )
    }
}

@Composable
fun SelectedAddressScreenPreview() {
    SelectedAddressScreenContent(
        address = "Flat 1–33\nSample House\n1 Example Street\nEXAMPLETOWN\nAB1 2CD",
        onContinueClick = {}
    )
}
