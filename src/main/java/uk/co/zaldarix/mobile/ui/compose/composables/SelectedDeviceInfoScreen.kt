/*
 * Draws a device screen: an optional row for one registered device, then a tappable red entry for
 * forgetting the device. SelectedDeviceInfoScreen lays out a column and hands each callback,
 * unchanged, to DeviceInfoRow or ForgotDevice. No state is held here: the caller supplies the
 * model, text and callbacks, and clicks go straight back out through them.
 */
package uk.co.zaldarix.mobile.ui.compose.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

import app.util2.DateFormatter

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.editRow

import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDeviceModel

@Composable
fun SelectedDeviceInfoScreen(
    forgotDeviceText: String,
    model: RegisteredDeviceModel?,
    onForgetDeviceAction: () -> Unit,
    onDeviceInfoClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The device row is only shown when a device has been selected
        model?.let {
            HorizontalDivider()
            DeviceInfoRow(model = it, onDeviceInfoClick = onDeviceInfoClick)
            HorizontalDivider()
        }

        // The spacer keeps the device group and the forget entry apart, since each has its own
        // dividers. With a null model the column starts with this spacer below the 16dp top
        // padding.
        Spacer(modifier = Modifier.height(16.dp))

        ForgotDevice(text = forgotDeviceText, onForgetDeviceAction = onForgetDeviceAction)
    }
}

/**
 * The formatted last-used date is passed as the format argument of the string resource, and the
 * row's click opens the device info through the caller's callback.
 */
@Composable
fun DeviceInfoRow(
    onDeviceInfoClick: () -> Unit,
    model: RegisteredDeviceModel,
) {
    // The row draws no divider; SelectedDeviceInfoScreen draws the dividers around this row
    // itself. A null device name or a null result from formatDate becomes an empty string, so the
    // row still renders.
    editRow(
        title = model.deviceName ?: "",
        value = stringResource(
            id = R.string.device_enrolment_device_info_last_login,
            DateFormatter.formatDate(model.lastUsedDate) ?: ""
        ),
        onEditClick = onDeviceInfoClick,
    )
}

@Composable
fun ForgotDevice(onForgetDeviceAction: () -> Unit, text: String) {
    HorizontalDivider()
    // clickable comes before padding, so the padded area also takes taps. Role.Button lets
    // accessibility services announce the text as a button.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                role = Role.Button,
                onClick = { onForgetDeviceAction() }
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = ColorTokens.negativeNegative,
        style = AppTypography.bodyLarge
    )
    HorizontalDivider()
}
