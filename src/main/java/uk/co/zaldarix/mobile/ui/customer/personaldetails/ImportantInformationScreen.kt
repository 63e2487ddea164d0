/*
 * Shows a change-of-address notice and only lets the user confirm once they tick an
 * acknowledgement. ImportantInformationScreen owns the tick state and the view model, and passes
 * them down to ImportantInformationContent as a value plus callbacks, so the content holds no
 * state of its own. Ticking the row flips the state and enables the confirm button, which then
 * calls onChangeAddress on the view model. The content is built in a ColumnScope so the text can
 * scroll while the button stays fixed below it.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.BannerType
import app.ui.compose.Screen
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
@Suppress("FunctionName")
fun ImportantInformationScreen() {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so any other
    // composable under that owner that asks for this type gets the same object.
    val sharedVm: SelectedAddressViewModel = viewModel()

    // Plain remember, not rememberSaveable, so the box starts unticked whenever the screen enters
    // composition and is not restored after a configuration change.
    var checked by remember { mutableStateOf(false) }

    // Scrolling is handled by the inner column, so the confirm button sits outside the scrolled
    // area.
    Screen(
        title = "Change address",
        scrollable = false,
    ) {
        ImportantInformationContent(
            checked = checked,
            onCheckedChange = { checked = it },
            onConfirmAddress = {
                sharedVm.onChangeAddress()
            }
        )
    }
}

@Composable
@Suppress("FunctionName")
private fun ColumnScope.ImportantInformationContent(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onConfirmAddress: () -> Unit,
) {
    // weight(1f) gives this column the height left over after the button is measured, which bounds
    // the height verticalScroll needs; without it the column could push the button off screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            Text(
                text = "Important information",
                style = AppTypography.titleLargeEmphasized,
                color = ColorTokens.getTextText(),
                modifier = Modifier.padding(vertical = 16.dp),
            )

            bodyText(
                text = "We'll change your address across all your accounts. Joint account holders will need to change their own address."
            )

            bodyText(
                text = "Your new address may appear on joint statements.",
                modifier = Modifier.padding(vertical = 16.dp),
            )

            // The body is HTML with two anchor tags and is converted to an AnnotatedString before
            // it is shown.
            TitledAnnotatedMessage(
                type = BannerType.NOTE,
                body = (
                    "If you do not want your address shared with joint account holders, " +
                        "you'll need to <a href=\"https://www.society.example/branches/search\">visit us in branch</a> " +
                        "or call us on <a href=\"tel:01632960123\">01632 960 123</a> " +
                        "to discuss making this change."
                    ).htmlToAnnotatedString()
            )
        }

        HorizontalDivider(
            modifier = Modifier.padding(top = 16.dp),
        )

        // The whole row toggles the state, so tapping either the label or the box flips it.
        Row(
            modifier = Modifier
                .testTag("important_information_screen_row_test_tag")
                .padding(start = 12.dp, end = 16.dp, top = 12.dp, bottom = 12.dp)
                .clickable { onCheckedChange(!checked) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // With onCheckedChange set to null the checkbox handles no taps itself, so each tap is
            // handled once, by the row's clickable.
            Checkbox(
                checked = checked,
                onCheckedChange = null,
                modifier = Modifier.testTag("important_information_screen_test_tag"),
                colors = CheckboxDefaults.colors(
                    checkedColor = ColorTokens.getFeedbackFeedback(),
                    uncheckedColor = ColorTokens.getNeutralBorder(),
                ),
            )
            Text(
                text = "I'm happy to update my address on all my accounts.",
                style = AppTypography.bodyLarge,
                color = ColorTokens.getTextText(),
                modifier = Modifier.padding(start = 12.dp),
            )
        }

        HorizontalDivider()
    }

    // The button stays disabled until the box is ticked, so onConfirmAddress cannot run without
    // the acknowledgement.
    primaryButton(
        text = "Confirm address",
        onClick = onConfirmAddress,
        enabled = checked,
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
    )
}
