/*
 * Shows an email entry step inside the caller's column, with a header, an input field, a flexible
 * gap and a primary button. The field is controlled: it displays `email` as passed and reports
 * each edit through `updateEmailAddress`, so the caller must send back the new value for typing to
 * appear. `hint` is used as both the error message and the error description.
 */
package accountlookup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.ui.compose.primaryButton
import textfield.AppTextField
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun ColumnScope.EmailScreenContent(
    email: String,
    hint: String?,
    updateEmailAddress: (String) -> Unit,
    onSaveClick: () -> Unit,
    buttonText: String,
) {
    Text(
        text = stringResource(id = R.string.email_lookup_header),
        style = AppTypography.headlineMediumEmphasized,
        color = ColorTokens.textText,
        modifier = Modifier
            .padding(horizontal = 16.dp)
    )

    Spacer(Modifier.height(32.dp))

    AppTextField(
        modifier = Modifier.padding(horizontal = 16.dp),
        textFieldTitle = stringResource(id = R.string.email_lookup_text_header),
        description = stringResource(id = R.string.email_lookup_text_sub_header),
        value = email,
        onValueTextChange = { updateEmailAddress(it) },
        errorMessage = hint,
        errorDescription = hint,
    )

    // The weight is allowed only because this function extends ColumnScope, and it takes all
    // leftover height so the button sits at the bottom of the column.
    Spacer(modifier = Modifier.weight(1F))

    // Enabled only when the trimmed email is non-empty: "   " disables it, while " a@b " enables
    // it. No format check is made here.
    primaryButton(
        text = buttonText,
        onClick = { onSaveClick() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        enabled = email.trim().isNotEmpty(),
    )
}
