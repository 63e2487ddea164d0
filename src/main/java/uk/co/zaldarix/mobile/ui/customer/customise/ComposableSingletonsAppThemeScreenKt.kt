/*
 * Renders AppThemeScreenContent with theme 1 selected and saving disabled; both callbacks go to
 * functions that do nothing.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.compose.runtime.Composable

@ComponentPreview
@Composable
private fun AppThemePreview() {
    AppThemeScreenContent(
        selectedTheme = 1,
        saveEnabled = false,
        onThemeSelected = ::onThemeSelected,
        onSave = ::onAppThemeBack,
    )
}

private fun onThemeSelected(selectedThemeId: Int) = Unit

private fun onAppThemeBack() = Unit
