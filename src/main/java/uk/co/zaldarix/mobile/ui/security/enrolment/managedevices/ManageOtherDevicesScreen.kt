/*
 * Renders the list of a customer's other registered devices and forwards choices to the caller:
 * tapping a device row calls the selection callback, and a single primary button runs the continue
 * action. The entry composable takes a UiState and passes its device list and device limit into a
 * private content composable. That composable runs inside the ColumnScope that Screen's content
 * lambda receives. It builds a lazy list of a title, a description chosen by whether the list is
 * empty, one row per named device and, for a non-empty list, a warning card that compares the
 * device count with the limit.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.BannerType
import app.ui.compose.TitledMessage
import app.ui.compose.NBSListItem
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.util2.formatDate

import uk.co.zaldarix.mobile.bag.customer.models.RegisteredDeviceModel
import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.ManageOtherDevicesViewModel.UiState

@Composable
fun ManageOtherDevicesScreen(
    uiState: UiState,
    onSelectedDevice: (RegisteredDeviceModel) -> Unit,
    continueButtonText: String,
    onContinueAction: () -> Unit,
    onBack: () -> Unit
) {
    Screen(
        title = stringResource(R.string.manage_device_title),
        onNavigationClick = onBack
    ) {
        // `this` is the ColumnScope receiver of Screen's content lambda, passed on so the content
        // can use weight to keep the button at the bottom.
        ManageOtherDevicesScreenContent(
            this,
            uiState.deviceList,
            uiState.deviceLimit,
            onSelectedDevice,
            continueButtonText,
            onContinueAction
        )
    }
}

@Composable
fun DevicesWarningCard(
    numberOfEnrolledDevices: Int,
    limit: Int
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        HorizontalDivider(
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(24.dp))

        // A count at or above the limit shows a NOTE banner with the limit in its message. For
        // example, 5 devices with a limit of 5 shows the note, while 4 with a limit of 5 shows the
        // INFO banner. Both branches use the same "INFO" test tag.
        if (numberOfEnrolledDevices >= limit) {
            TitledMessage(
                type = BannerType.NOTE,
                body = stringResource(
                    id = R.string.device_enrolment_mange_other_device_limit_message,
                    limit
                ),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .testTag("INFO")
            )
        } else {
            TitledMessage(
                type = BannerType.INFO,
                title = stringResource(id = R.string.device_enrolment_mange_other_device_something_missing),
                body = stringResource(id = R.string.device_enrolment_mange_other_device_something_missing_detail),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .testTag("INFO")
            )
        }
    }
}

@Suppress("LongParameterList")
@Composable
private fun ManageOtherDevicesScreenContent(
    scope: ColumnScope,
    list: List<RegisteredDeviceModel>,
    deviceLimit: Int,
    onSelectedDevice: (RegisteredDeviceModel) -> Unit,
    continueButtonText: String,
    onContinueAction: () -> Unit
) {
    // with(scope) brings ColumnScope into reach, which Modifier.weight needs.
    with(scope) {
        // weight(1f) gives the list all height left over after the button, so the list scrolls
        // inside that space and the button stays in view.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier.testTag("other_devices_list_test_tag")
            ) {
                item {
                    OtherDevicesTitle()
                }
                item {
                    // numberOfEnrolledDevices only decides whether a divider follows the text. The
                    // resource choice covers the empty case.
                    OtherDevicesDescription(
                        descriptionResId = if (list.isNotEmpty()) R.string.device_enrolment_manage_other_device_description else R.string.device_enrolment_manage_other_device_description_empty,
                        numberOfEnrolledDevices = list.size
                    )
                }
                itemsIndexed(
                    items = list,
                    itemContent = { index, model ->
                        // Devices without a name are not listed
                        model.deviceName?.let { name ->
                            NBSListItem(
                                modifier = Modifier
                                    .padding(start = 16.dp)
                                    .clickable(
                                        role = Role.Button,
                                        onClick = {
                                            onSelectedDevice(model)
                                        },
                                    ),
                                title = name,
                                subtitle = model.lastUsedDate.formatDate()?.let {
                                    stringResource(id = R.string.device_enrolment_manage_other_device_last_login, it)
                                },
                                iconRes = R.drawable.ic_arrow_right_new,
                                iconTint = ColorTokens.textInteraction,
                                hideDivider = list.size - 1 != index
                            )
                        }
                    }
                )
                // With no devices, only the title and the empty-state description appear above the
                // button.
                if (list.isNotEmpty()) {
                    item {
                        DevicesWarningCard(
                            numberOfEnrolledDevices = list.size,
                            limit = deviceLimit
                        )
                    }
                }
            }
        }

        // The button sits outside the lazy list, so it never scrolls away and is shown even when
        // the list is empty.
        primaryButton(
            onClick = { onContinueAction() },
            text = continueButtonText,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        )
    }
}

@Composable
internal fun OtherDevicesTitle() {
    Spacer(modifier = Modifier.height(16.dp))

    Text(
        text = stringResource(R.string.device_enrolment_manage_other_device_header),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = ColorTokens.textText,
        style = AppTypography.headlineMediumEmphasized
    )
}

@Composable
private fun OtherDevicesDescription(descriptionResId: Int, numberOfEnrolledDevices: Int) {
    Spacer(modifier = Modifier.height(16.dp))

    bodyText(
        text = stringResource(descriptionResId),
        modifier = Modifier.padding(horizontal = 16.dp)
    )

    Spacer(modifier = Modifier.height(24.dp))

    // The divider separates the description from the first device row, so it is skipped when no
    // rows follow.
    if (numberOfEnrolledDevices > 0) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth()
        )
    }
}
