package mortgage

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.compose.primaryButton
import design.textfield.NbsTextField
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.MortgageAccountRequestViewModel

/**
 * The mortgage account number field, with its inline error, above the button at the foot of the
 * screen. Shared by the request and edit screens of the account look-up.
 */
@Composable
fun ColumnScope.MortgageAccountScreenContent(
    uiState: MortgageAccountRequestViewModel.UiState,
    updateAccountNumber: (String) -> Unit,
    buttonAction: () -> Unit,
    buttonText: String,
) {
    NbsTextField(
        text = uiState.mortgageAccountNumber,
        onValueChange = updateAccountNumber,
        modifier = Modifier.padding(16.dp),
        labelText = "Mortgage account number",
        errorMessage = uiState.showInlineError,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
    Spacer(modifier = Modifier.weight(1f))
    primaryButton(
        text = buttonText,
        onClick = buttonAction,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
    )
}
