/*
 * Lays out the customer-number entry step inside a caller's column: a heading, a description, a
 * numeric text field, an optional link and a primary button at the bottom. The field shows
 * `uiState.customerNumber` and sends each edit out through `updateCustomerNumber`, so what appears
 * depends on the caller storing that value back into `uiState`. The link and button only raise
 * callbacks, and the caller supplies the button label.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.BodyText
import app.ui.compose.PrimaryButton
import textfield.AppTextField

@Composable
fun ColumnScope.CustomerNumberRequestScreenContent(
    uiState: CustomerNumberLookupViewModel.UiState,
    updateCustomerNumber: (String) -> Unit,
    onClickFindCustomerNumber: () -> Unit,
    onPrimaryButtonClick: () -> Unit,
    buttonText: String,
    showFindCustomerNumber: Boolean
) {
    // Shared horizontal inset for the heading and the field, so they line up; the description and
    // button set their own padding.
    val boxPadding = Modifier.padding(horizontal = 16.dp)

    Text(
        modifier = boxPadding,
        text = stringResource(R.string.customer_number_screen_heading),
        style = AppTypography.headlineMediumEmphasized,
        color = ColorTokens.textText
    )
    BodyText(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 32.dp),
        text = stringResource(R.string.customer_number_screen_description)
    )

    // The field gets a 10-character limit and a `NumberPassword` keyboard type, which asks for a
    // digit keyboard. The single `showInlineError` value drives both the error message and the
    // error description.
    AppTextField(
        modifier = boxPadding,
        value = uiState.customerNumber,
        onValueTextChange = { updateCustomerNumber(it) },
        textFieldTitle = stringResource(R.string.customer_number_request_header),
        description = stringResource(R.string.customer_number_screen_text_field_description),
        characterLimit = 10,
        showSupportingText = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword
        ),
        errorMessage = uiState.showInlineError,
        errorDescription = uiState.showInlineError
    )

    // The link is drawn only when the caller asks for it; otherwise the button moves up only if
    // the spacer has less room to fill.
    if (showFindCustomerNumber) {
        TextButton(
            onClick = { onClickFindCustomerNumber() },
            modifier = Modifier.padding(horizontal = 8.dp),
            content = { Text( text = stringResource(R.string.find_your_account_number_link) ) },
        )
    }

    // `weight(1f)` takes the column's leftover height and pushes the button to the bottom.
    // `weight` is only available in `ColumnScope`, which is why this function extends that scope.
    Spacer(
        modifier = Modifier.weight(1f)
    )

    // The value is trimmed before the check, so `"   "` keeps the button disabled while `" 12 "`
    // enables it.
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        text = buttonText,
        onClick = { onPrimaryButtonClick() },
        enabled = uiState.customerNumber.trim().isNotEmpty(),
    )
}
