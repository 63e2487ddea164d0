/*
 * Shows the screen for turning quick actions on or off. The entry composable collects the view
 * model's UI state and shows a loading overlay until a non-null state arrives. It then passes that
 * state, plus the view model's toggle, confirm and reset callbacks, to a stateless content
 * composable. The content lays out a scrolling column with an illustration and a toggle row,
 * followed by a confirm button and a manage button.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme.AppTypography
import app.theme.ColorTokens

import app.util2.AnalyticsCategory
import app.util2.trackScreen

import app.ui.compose.ButtonGroup
import app.ui.compose.Illustration
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.secondaryButton

import switches.ToggleSwitch as AppSwitch

@Composable
internal fun QuickActionSettingsScreen() {
    val viewModel: QuickActionSettingsViewModel = viewModel()

    val state = viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // Stays null until the view model emits a state; reading the value here recomposes the screen
    // whenever the state changes.
    val uiState: QuickActionSettingsViewModel.UiState? = state.value

    if (uiState != null) {
        // The manage button's action is bound to the view model's reset.
        QuickActionSettingsContent(uiState, viewModel::onSwitchToggled, viewModel::confirm, viewModel::reset)
    } else {
        loadingOverlay("Loading...")
    }
}

@Composable
internal fun QuickActionSettingsContent(
    uiState: QuickActionSettingsViewModel.UiState,
    onSwitchToggled: (Boolean) -> Unit,
    onConfirm: () -> Unit,
    onManage: () -> Unit
) {
    trackScreen(AnalyticsCategory.CUSTOMER, "personalisation", "quickactions")
    Screen(title = "Quick actions", showBackButton = false, scrollable = false) {
        // The same scroll state goes to the column and to ButtonGroup, so the buttons see the
        // column's scroll position.
        val scrollState = rememberScrollState()

        // Screen is given scrollable = false and this column scrolls itself; weight(1f) gives it
        // the leftover height so the buttons stay below it.
        Column(Modifier.fillMaxWidth().weight(1.0f).verticalScroll(scrollState).padding(top = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            bodyText("Switch quick actions ON/OFF here, they'll appear on your home screen when on.", Modifier.padding(horizontal = 16.dp).fillMaxWidth())
            Spacer(Modifier.height(24.dp))

            Illustration(uiState.imageDrawableRes, Modifier.padding(horizontal = 16.dp).testTag("quick_actions_settings_image"))
            Spacer(Modifier.height(16.dp))

            HorizontalDivider()

            SwitchRow(uiState.switchEnabled, onSwitchToggled)

            HorizontalDivider()
        }

        // The buttons are passed as composable lambdas in display order: confirm first, then
        // manage.
        ButtonGroup(Modifier.fillMaxWidth().padding(horizontal = 16.dp), scrollState, listOf<@Composable () -> Unit>({ ConfirmButton(uiState, onConfirm) }, { ManageButton(onManage) }))
    }
}

@Composable
private fun SwitchRow(isEnabled: Boolean, onSwitchToggled: (Boolean) -> Unit) {
    // toggleable comes before padding, so the padding is part of the touch target. Tapping passes
    // the inverted value, so tapping while isEnabled is true calls onSwitchToggled(false).
    Row(Modifier.toggleable(value = isEnabled, role = Role.Switch, onValueChange = onSwitchToggled).padding(vertical = 8.dp).padding(horizontal = 16.dp), Arrangement.Start, Alignment.CenterVertically) {
        Text("Show quick actions", Modifier.weight(1.0f), color = ColorTokens.textText, style = AppTypography.bodyLargeEmphasized)
        Spacer(Modifier.width(8.dp))
        // The whole row handles toggling, so the switch itself has no callback
        AppSwitch(checked = isEnabled, onCheckedChange = null)
    }
}

@Composable
private fun ConfirmButton(uiState: QuickActionSettingsViewModel.UiState, onConfirm: () -> Unit) {
    // Whether the button is enabled comes from the view model's state, not from this screen.
    primaryButton("Confirm", onConfirm, Modifier.fillMaxWidth(), uiState.confirmButtonEnabled)
}

@Composable
private fun ManageButton(onManage: () -> Unit) {
    secondaryButton("Manage quick actions", onManage, Modifier.fillMaxWidth())
}
