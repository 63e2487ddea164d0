/*
 * Shows the app theme picker: AppThemeScreen collects AppThemeViewModel's state and passes its
 * values and two callbacks to AppThemeScreenContent, which does not use the view model. Tapping an
 * option reports its index as the pending theme, and Save asks the view model to store and apply
 * it.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose.BannerType
import app.ui.compose.Screen
import app.ui.compose.TitledMessage
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.res.RadioButtonItem as RadioButtonOption
import app.res.RadioButtonTable

@Composable
fun AppThemeScreen() {
    val viewModel: AppThemeViewModel = viewModel()
    // Collection pauses while the lifecycle is below STARTED, so state only arrives while the
    // screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    AppThemeScreenContent(
        selectedTheme = uiState.currentTheme,
        saveEnabled = uiState.saveEnabled,
        onThemeSelected = viewModel::setPendingTheme,
        onSave = viewModel::saveTheme,
    )
}

@Composable
fun AppThemeScreenContent(
    selectedTheme: Int?,
    saveEnabled: Boolean,
    onThemeSelected: (Int) -> Unit,
    onSave: () -> Unit,
) {
    Screen(
        title = "App theme",
        scrollable = false,
    ) {
        trackScreen(AnalyticsCategory.CUSTOMER, "personalisation", "apptheme")

        Spacer(Modifier.height(16.dp))
        bodyText("Choose your preferred theme, or use your device settings", Modifier.padding(horizontal = 16.dp))
        Spacer(Modifier.height(12.dp))
        TitledMessage(
            modifier = Modifier.padding(horizontal = 16.dp),
            type = BannerType.INFO,
            body = "Changing your app theme may restart your app.",
        )
        Spacer(Modifier.height(20.dp))
        // The list order matters because the tapped index is stored and passed to
        // UiModeManager.setApplicationNightMode, where 0, 1 and 2 mean MODE_NIGHT_AUTO,
        // MODE_NIGHT_NO and MODE_NIGHT_YES.
        RadioButtonTable(
            items = listOf(
                RadioButtonOption("System", "Follow the light or dark theme in your device settings"),
                RadioButtonOption("Light"),
                RadioButtonOption("Dark"),
            ),
            selectedIndex = selectedTheme ?: -1,
            onSelect = onThemeSelected,
        )

        // The weighted spacer takes the leftover height and pushes Save to the bottom.
        Spacer(Modifier.weight(1f))

        primaryButton(
            text = "Save",
            onClick = onSave,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            enabled = saveEnabled,
        )
    }
}
