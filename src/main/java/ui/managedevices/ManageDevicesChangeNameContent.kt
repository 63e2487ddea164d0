/*
 * Lays out the rename-device screen inside a column: heading, description, a single-line name
 * field and a continue button held at the bottom. The field keeps no text of its own; each edit
 * goes to updateDeviceName and shows once the caller passes it back as deviceName.
 */
package ui.managedevices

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
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import co.uk.Nationwide.Mobile.R
import design.textfield.NbsTextField

@Composable
internal fun ColumnScope.ManageDevicesChangeNameContent(
    deviceName: String,
    continueButtonText: String,
    updateDeviceName: (String) -> Unit,
    onContinueAction: (String) -> Unit,
    hasError: Boolean,
    continueEnabled: Boolean,
) {
    Spacer(Modifier.height(16.dp))
    Text(
        modifier = Modifier.padding(horizontal = 16.dp),
        text = stringResource(R.string.manage_device_header),
        color = ColorTokens.getTextText(),
        style = AppTypography.headlineMediumEmphasized,
    )
    Spacer(Modifier.height(16.dp))
    bodyText(
        modifier = Modifier.padding(horizontal = 16.dp),
        text = stringResource(R.string.manage_device_description)
    )
    Spacer(Modifier.height(32.dp))
    // The error text shows only while hasError is true; null leaves the field without one.
    NbsTextField(
        modifier = Modifier.padding(horizontal = 16.dp),
        labelText = stringResource(R.string.manage_device_label),
        text = deviceName,
        onValueChange = { updateDeviceName(it) },
        errorMessage = if (hasError) stringResource(R.string.manage_device_error_message) else null,
        maxLength = 20,
        singleLine = true,
    )
    // Weight 1f makes this spacer take all spare column height, pushing the button to the bottom.
    Spacer(Modifier.height(16.dp).weight(1f))
    // The click passes back the button label, not the name; the name reaches the caller only
    // through updateDeviceName.
    primaryButton(
        modifier = Modifier.padding(horizontal = 16.dp).padding(vertical = 8.dp).fillMaxWidth(),
        text = continueButtonText,
        onClick = { onContinueAction(continueButtonText) },
        enabled = continueEnabled
    )
}
