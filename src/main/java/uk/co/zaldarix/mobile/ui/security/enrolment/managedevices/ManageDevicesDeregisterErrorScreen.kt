/*
 * Shows a full-screen error for a failed device deregistration with one continue button. It hides
 * the bottom navigation and turns off back, so continuing is the only way out. Two previews render
 * it in portrait and landscape.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme
import app.ui.compose.WithBottomNav
import app.ui.compose2.DisableBackAction
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import co.uk.Nationwide.Mobile.R

@Composable
fun ManageDevicesDeregisterErrorScreen(continueAction: () -> Unit) {
    DisableBackAction()
    WithBottomNav(visible = false)

    val title = stringResource(R.string.manage_device_deregister_error_prompt_title)
    val message = stringResource(R.string.manage_device_deregister_error_prompt_message)
    val continueText = stringResource(R.string.continue_button_txt)
    // The error screen's click handler takes a string, which is ignored here. The wrapper is
    // rebuilt only when a different continueAction is passed.
    val continueHandler = remember(continueAction) { { _: String -> continueAction() } }

    ErrorInfoScreen(
        title = title,
        description = message,
        primaryButtonText = continueText,
        onPrimaryClick = continueHandler
    )
}

@Composable
@Preview(showBackground = true)
private fun DeregisterErrorScreenPreview() {
    AppTheme {
        ManageDevicesDeregisterErrorScreen(continueAction = {})
    }
}

/**
 * Landscape preview at 800 by 360 dp, with a continue action that does nothing.
 */
@Composable
@Preview(showBackground = true, widthDp = 800, heightDp = 360)
fun ManageDevicesDeregisterErrorScreenLandscapePreview() {
    AppTheme {
        ManageDevicesDeregisterErrorScreen(continueAction = {})
    }
}
