/*
 * Lays out the mortgage account number entry step inside a caller's Column: a title, a
 * description, a numeric field and a bottom-pinned primary button. Typed text goes out through
 * updateMortgageAccountNumber, and the field then shows whatever the caller's uiState holds. The
 * button is enabled only when the trimmed number has 8 to 11 characters. Its click is handed
 * straight to the caller without further checks.
 */
package app.mortgage.account

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import co.uk.Nationwide.Mobile.R
import design.textfield.FormTextField
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.MortgageAccountRequestViewModel

@Composable
fun ColumnScope.MortgageAccountScreenContent(
    uiState: MortgageAccountRequestViewModel.UiState,
    updateMortgageAccountNumber: (String) -> Unit,
    onPrimaryButtonClick: () -> Unit,
    buttonText: String
) {
    Text(
        text = stringResource(R.string.mortgage_account_title),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = ColorTokens.textText,
        style = AppTypography.headlineMediumEmphasized
    )
    bodyText(
        text =  stringResource(R.string.mortgage_account_description),
        modifier = Modifier.padding(top = 16.dp, bottom = 32.dp).padding(horizontal = 16.dp)
    )
    // The field caps input at 11 numeric characters. Its error text comes from
    // uiState.showInlineError, so this screen never decides when to show it.
    FormTextField(
        modifier = Modifier.padding(horizontal = 16.dp),
        label = stringResource(R.string.mortgage_account_number),
        value = uiState.mortgageAccountNumber,
        onValueChange = { accountNumber ->
            updateMortgageAccountNumber.invoke(accountNumber)
        },
        maxLength = 11,
        isNumeric = true,
        showRequiredIndicator = true,
        description = stringResource(R.string.mortgage_account_number_description),
        errorMessage = uiState.showInlineError,
        errorContentDescription = stringResource(R.string.mortgage_account_number_format_error_message_content_description)
    )
    // The weighted spacer takes all leftover height in the ColumnScope, which pins the button to
    // the bottom. This only works because the function is a ColumnScope extension.
    Spacer(modifier = Modifier.weight(1f))
    // Trimming means padded input is judged on its content. For example, "1234567" has length 7
    // and leaves the button disabled, while "12345678" has length 8 and enables it.
    val trimmedLength = uiState.mortgageAccountNumber.trim().length
    val isButtonEnabled =  (trimmedLength >= 8 && trimmedLength < 12)

    primaryButton(
        text = buttonText,
        onClick = onPrimaryButtonClick,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        enabled = isButtonEnabled
    )
}
