/*
 * Combines the stored theme with one the user has picked but not saved into the state the theme
 * screen draws. Saving writes the pending value to PreferenceStorage and, on Android 12 and later,
 * applies it through UiModeManager.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import android.app.UiModeManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.stateInWithInitial
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.data.PreferenceStorage
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class AppThemeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferences: PreferenceStorage,
) : ViewModel() {

    private val pendingTheme = MutableStateFlow<Int?>(null)

    @Suppress("MagicNumber")
    val uiState: StateFlow<UiState> = combine(
        preferences.themeFlow,
        pendingTheme,
    ) { currentTheme, pendingTheme ->
        // Saving is only possible once a theme other than the stored one is picked
        UiState(
            currentTheme = pendingTheme ?: currentTheme,
            saveEnabled = pendingTheme != null && pendingTheme != currentTheme,
        )
    }.stateInWithInitial(viewModelScope, UiState())

    fun setPendingTheme(theme: Int) {
        pendingTheme.value = theme
    }

    fun saveTheme() {
        // Does nothing if no theme was picked. The pending value is kept after saving, so Save
        // turns off only once themeFlow reports the saved theme.
        pendingTheme.value?.let { theme ->
            viewModelScope.launch {
                preferences.saveTheme(theme)
                // setApplicationNightMode exists only from API 31.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    context.getSystemService(UiModeManager::class.java)?.setApplicationNightMode(theme)
                }
            }
        }
    }

    data class UiState(
        val currentTheme: Int? = null,
        val saveEnabled: Boolean = false,
    )
}
