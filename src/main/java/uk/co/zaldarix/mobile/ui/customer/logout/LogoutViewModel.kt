/*
 * Clears the user's session as soon as the view model is created and exposes a read-only flag that
 * the screen watches. Moving to the home screen waits for an explicit user action.
 */
package uk.co.zaldarix.mobile.ui.customer.logout

import androidx.lifecycle.viewModelScope
import app.galvaza.ClearSecuritySession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import navigation.Navigator
import app.security.hybrid.ClearSessionUseCase
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class LogoutViewModel @Inject constructor(
    logout: ClearSecuritySession,
    clearSessionData: ClearSessionUseCase,
    private val navigator: Navigator,
) : BaseViewModel() {

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState = mutableUiState.asStateFlow()

    init {
        // User data is cleared before the security logout, and the flag becomes true only if both
        // calls return without throwing.
        viewModelScope.launch {
            clearSessionData.clearUserData()
            logout.invoke()
            mutableUiState.value = mutableUiState.value.copy(clearSession = true)
        }
    }

    fun navigateToLogin() {
        navigator.navigateHome(true)
    }

    data class UiState(
        val clearSession: Boolean = false,
    )
}
