/*
 * Draws the postcode step of the customer lookup: a postcode field, an overseas checkbox and a
 * primary button pinned to the bottom. All values come from the view model's UiState, and each
 * user action goes back through a callback. Nothing changes on screen until the view model updates
 * UiState. Ticking overseas blanks and disables the field but leaves the stored postcode as it is.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.primaryButton
import co.uk.Nationwide.Mobile.R
import postcodefield.PostcodeTextField
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
internal fun ColumnScope.CustomerPostcodeScreenContent(
    uiState: CustomerPostcodeLookupViewModel.UiState,
    updatePostCode: (String) -> Unit,
    onButtonClick: () -> Unit,
    onOverseasPostcodeToggled: (Boolean) -> Unit,
    buttonText: String
) {
    // The field shows an empty string while overseas is ticked, but uiState.postCode keeps its
    // value, so unticking brings the earlier postcode back.
    val postcodeFieldValue = if (uiState.isOverseasPostcodeChecked) "" else uiState.postCode
    PostcodeTextField(
        value = postcodeFieldValue,
        onValueChange = updatePostCode,
        inlineError = uiState.inlineError,
        enabled = !uiState.isOverseasPostcodeChecked
    )
    OverseasCheckBox(
        isPostCodeOverseasChecked = uiState.isOverseasPostcodeChecked,
        onCheckedChange = onOverseasPostcodeToggled
    )
    // This weighted spacer takes up the rest of the column's height and pushes the button to the
    // bottom. Modifier.weight needs ColumnScope, which is why the function is declared on it.
    Spacer(modifier = Modifier.weight(weight = 1f))
    // Whitespace is trimmed first, so a postcode of "  " leaves the button hidden. Ticking
    // overseas shows the button even when the postcode is empty.
    val showButton = uiState.postCode.trim().isNotEmpty() || uiState.isOverseasPostcodeChecked
    if (showButton) primaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        text = buttonText,
        onClick = { onButtonClick() }
    )
}

@Composable
fun OverseasCheckBox(
    isPostCodeOverseasChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Checkbox(
            checked = isPostCodeOverseasChecked,
            onCheckedChange = { onCheckedChange(it) },
            modifier = Modifier.testTag("overseas_postcode_checkbox_test_tag"),
            colors = CheckboxDefaults.colors(
                checkedColor = ColorTokens.feedbackFeedback,
                uncheckedColor = ColorTokens.neutralBorder
            )
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(id = R.string.overseas_postcode_checkbox_description),
            style = AppTypography.bodyLarge
        )
    }
}
