package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.compose.runtime.Composable

@ComponentPreview
@Composable
private fun AppThemePreview() {
    // Fixed sample arguments; the callbacks below do nothing, so taps have no effect.
    showAppThemeScreenContent(
        selectedThemeId = 1,
        showScreenCaptureWarningDialog = false,
        onThemeSelected = ::onThemeSelected,
        onBackPressed = ::onAppThemeBack,
    )
}

private fun onThemeSelected(selectedThemeId: Int) = Unit

private fun onAppThemeBack() = Unit
