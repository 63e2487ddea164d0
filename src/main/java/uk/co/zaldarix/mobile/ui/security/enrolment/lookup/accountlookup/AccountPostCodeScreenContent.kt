/*
 * Renders the postcode entry step inside a parent Column: a postcode field, a tappable
 * overseas-postcode link, and a full-width primary button pinned to the bottom. It keeps no state
 * of its own. Every keystroke goes up through updatePostCode and comes back as uiState.postCode,
 * so the field shows only what the view model stores.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.primaryButton
import security.enrolment.dob.PostCodeField

import co.uk.Nationwide.Mobile.R

@Composable
fun ColumnScope.AccountPostCodeScreenContent(
    uiState: AccountPostcodeRequestViewModel.UiState,
    updatePostCode: (String) -> Unit,
    onButtonClick: () -> Unit,
    onOverseasPostcodeClick: () -> Unit,
    buttonText: String,
) {
    PostCodeField(
        postCode = uiState.postCode,
        onPostCodeChange = updatePostCode,
        errorMessage = uiState.inlineError,
    )

    Text(
        text = stringResource(R.string.postcode_overseas_link),
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clickable(
                role = Role.Button,
                onClick = { onOverseasPostcodeClick() },
            ),
        color = ColorTokens.instance.textInteraction,
        style = AppTypography.titleMedium,
    )
    // Modifier.weight is only available in ColumnScope, which is why this function extends it. The
    // spacer takes the leftover height and pushes the button down.
    Spacer(modifier = Modifier.weight(1F))

    // The button is enabled only when the trimmed postcode is non-empty, so "  " disables it and "
    // AB1 " enables it. Only this check trims; state keeps the raw text.
    primaryButton(
        text = buttonText,
        onClick = { onButtonClick() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        enabled = uiState.postCode.trim().isNotEmpty(),
    )
}
