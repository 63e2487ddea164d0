package uk.co.zaldarix.mobile.ui.customer.customise

import android.app.UiModeManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import app.theme.AppTheme
import app.theme.ColorTokens
import app.theme.PaletteColors
import app.theme.defaultColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import testutil.LoggedInApp
import testutil.giveDataConnection
import testutil.show
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.BankingApp
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The app theme (views job 5): the theme chosen on the app theme screen is stored and handed to
 * the system as the app's night mode, and the Compose screens' colour tokens follow it: the
 * light brand palette by day, the dark palette at night. Below Android 12 the app (BankingApp)
 * applies the stored theme itself, as AppCompat's night mode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppThemeTest {

    private fun backgroundShown(): Color {
        var shown = Color.Unspecified
        show { AppTheme { shown = ColorTokens.neutralBackground } }
        return shown
    }

    @Test
    fun theChosenTheme_becomesTheAppsNightMode_andTheColoursFollowIt() {
        giveDataConnection()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = activity.viewModelWithArgs<AppThemeViewModel>(Bundle())
        // The screen's state, as the screen collects it while it shows.
        var state = AppThemeViewModel.UiState()
        activity.lifecycleScope.launch { screen.uiState.collect { state = it } }

        screen.setPendingTheme(UiModeManager.MODE_NIGHT_YES)
        screen.saveTheme()
        val uiMode = shadowOf(activity.getSystemService(UiModeManager::class.java))
        LoggedInApp.waitUntil("the theme was not applied") { uiMode.applicationNightMode == UiModeManager.MODE_NIGHT_YES }
        LoggedInApp.waitUntil("the theme was not stored") { state.currentTheme == UiModeManager.MODE_NIGHT_YES }
        assertFalse(state.saveEnabled)

        assertEquals(defaultColors().neutralBackground, backgroundShown())
        RuntimeEnvironment.setQualifiers("+night")
        assertEquals(PaletteColors.neutralBackground, backgroundShown())
        assertNotEquals(defaultColors().neutralBackground, PaletteColors.neutralBackground)
    }

    // A sandbox of its own (instrumentedPackages): AppCompat's night mode is one for the process, and
    // no earlier test's activities are left in it to follow the change.
    @Test
    @Config(instrumentedPackages = ["androidx.appcompat.app"])
    fun belowAndroid12_theChosenTheme_becomesAppCompatsNightMode() {
        val app = RuntimeEnvironment.getApplication() as BankingApp
        // The app was started on Android 15, where BankingApp leaves the night mode to the system; its
        // start below Android 12 watches the stored theme instead.
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            BankingApp::class.java.getDeclaredMethod("startNightModeObserver").apply { isAccessible = true }.invoke(app)
            val screen = AppThemeViewModel(app, app.preferenceStorage)
            screen.setPendingTheme(AppCompatDelegate.MODE_NIGHT_YES)
            screen.saveTheme()
            LoggedInApp.waitUntil("the theme did not become the night mode") {
                AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        }
    }
}
