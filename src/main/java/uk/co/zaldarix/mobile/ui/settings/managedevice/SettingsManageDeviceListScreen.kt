/*
 * Shows the registered devices as a list split into the current device and the other devices, with
 * each row selectable. The entry composable reads the view model's state, shows nothing while it
 * is Initial, and passes DeviceInformation to a stateless content composable. Back presses and row
 * taps go back to the view model. Loading starts from a LaunchedEffect when the screen enters
 * composition, and DeviceOptionItem draws each row with its formatted last-used date.
 */
package uk.co.zaldarix.mobile.ui.settings.managedevice

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.BannerType
import app.ui.compose.ComposableSingletons
import app.ui.compose.forEachWithDivider
import app.ui.compose.Screen
import app.ui.compose.TitledMessage
import app.ui.compose.bodyText
import app.ui.compose.sectionHeaderText
import app.util2.DateFormatter
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDeviceModel
import uk.co.zaldarix.mobile.ui.settings.managedevice.SettingsManageDeviceListViewModel.ViewState.DeviceInformation
import uk.co.zaldarix.mobile.ui.settings.managedevice.SettingsManageDeviceListViewModel.ViewState.Initial

@Composable
fun SettingsManageDeviceListScreen(model: SettingsManageDeviceListViewModel = viewModel()) {
    // Collection pauses when the lifecycle drops below STARTED, so updates arriving in the
    // background are only drawn on return.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    when (val state = uiState) {
        // Nothing is drawn until loadDevices moves the state to DeviceInformation.
        Initial -> {}
        is DeviceInformation -> {
            SettingsManageDeviceListScreenContent(
                deviceInformation = state, onBack = { model.canNavigateBack() }
            ) { device -> model.onDeviceSelected(device) }
        }
    }
    // The Unit key runs this once per entry into composition, whatever the current state; leaving
    // and re-entering composition loads again.
    LaunchedEffect(Unit) { model.loadDevices() }
}

@Composable
fun DeviceOptionItem(model: RegisteredDeviceModel, onClick: () -> Unit) {
    // The clickable comes after padding, so the padded margin is outside the touch and ripple
    // area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clickable(role = Role.Button, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Column {
            Text(
                text = model.deviceName.toString(),
                style = AppTypography.bodyLarge,
                color = ColorTokens.textText
            )

            // When formatDate gives null, the second Text is still emitted, but with an empty
            // string, so rows keep the same structure.
            val lastLogin = DateFormatter.formatDate(model.lastUsedDate)?.let { lastUsed ->
                stringResource(
                    R.string.settings_manage_device_other_devices_last_login,
                    lastUsed
                )
            } ?: ""
            Text(
                text = lastLogin,
                style = AppTypography.bodyMedium,
                color = ColorTokens.textWeak
            )
        }

        // Decorative chevron, so it has no content description; Color.Unspecified keeps the
        // drawable's own colours.
        Icon(
            painterResource(R.drawable.ic_chevron_right),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}

@Composable
fun SettingsManageDeviceListScreenContent(
    deviceInformation: DeviceInformation,
    onBack: () -> Unit,
    onDeviceSelect: (RegisteredDeviceModel) -> Unit
) {
    // Scrolling is turned off here, so a long device list is not scrolled by this screen.
    Screen(
        stringResource(R.string.manage_device_title),
        navigationIcon = ComposableSingletons.navigationIcon,
        onNavigationClick = onBack,
        scrollable = false
    ) {
        // totalDevice is put into the message as a format argument, e.g. 3 gives the text for
        // three devices.
        bodyText(
            stringResource(
                R.string.settings_manage_device_list_message,
                deviceInformation.totalDevice
            ), Modifier.padding(16.dp)
        )

        val modelData = deviceInformation.registeredDevicesModel

        // The current-device header, row and trailing divider appear only when currentDevice is
        // non-null.
        modelData.currentDevice?.let { currentDevice ->
            sectionHeaderText(
                stringResource(R.string.settings_manage_device_current_device),
                Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
            )
            DeviceOptionItem(currentDevice) { onDeviceSelect(currentDevice) }
            HorizontalDivider()
            Spacer(Modifier.height(16.dp))
        }

        // The section is skipped only when otherDevices is null; an empty list still shows the
        // header and both dividers with no rows.
        modelData.otherDevices?.let { devices ->
            sectionHeaderText(
                stringResource(R.string.settings_manage_device_other_devices),
                Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
            )
            HorizontalDivider()
            // forEachWithDivider separates the rows, while the dividers before and after frame the
            // whole group.
            devices.forEachWithDivider {
                DeviceOptionItem(it) { onDeviceSelect(it) }
            }
            HorizontalDivider()
            Spacer(Modifier.height(16.dp))
        }

        // The info banner is always shown last, whichever device sections appear.
        TitledMessage(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            type = BannerType.INFO,
            title = stringResource(R.string.settings_manage_device_message_title),
            body = stringResource(R.string.settings_manage_device_message_description)
        )
    }
}
