/*
 * Renders QuickActionSettingsContent in two states, one with the switch and confirm button both
 * enabled and one with both disabled. Each state has its own set of callbacks that do nothing.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.compose.runtime.Composable

@ComponentPreview
@Composable
private fun QuickActionSettingsOnPreview() {
    QuickActionSettingsContent(
        uiState = QuickActionSettingsViewModel.UiState(
            switchEnabled = true,
            confirmButtonEnabled = true
        ),
        onSwitchToggled = ::onSwitchChanged,
        onConfirm = ::onConfirm,
        onManage = ::onManage
    )
}

@ComponentPreview
@Composable
private fun QuickActionSettingsOffPreview() {
    QuickActionSettingsContent(
        uiState = QuickActionSettingsViewModel.UiState(
            switchEnabled = false,
            confirmButtonEnabled = false
        ),
        onSwitchToggled = ::onOffSwitchChanged,
        onConfirm = ::onOffConfirm,
        onManage = ::onOffManage
    )
}

/**
 * Each handler ignores its input and returns Unit. Toggling the switch or pressing a button
 * therefore never changes uiState, and each preview keeps the state it was built with.
 */
private fun onSwitchChanged(isEnabled: Boolean) = Unit

private fun onConfirm() = Unit

private fun onManage() = Unit

private fun onOffSwitchChanged(isEnabled: Boolean) = Unit

private fun onOffConfirm() = Unit

private fun onOffManage() = Unit
