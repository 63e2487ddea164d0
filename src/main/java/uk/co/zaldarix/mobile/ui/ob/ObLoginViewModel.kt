/*
 * Keeps the login screen's state in a private MutableStateFlow, exposed read-only as uiState for
 * ObLoginScreen to collect; the screen routes its submit and forgotten-passnumber actions to the
 * callbacks.
 */
package uk.co.zaldarix.mobile.ui.ob

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

class ObLoginViewModel @Inject constructor() : ViewModel() {

  // STATE =====================================================================================
  private val _uiState = MutableStateFlow(UiState())
  val uiState: StateFlow<UiState> = _uiState.asStateFlow()

  /**
   * The state starts with positions 1, 2 and 3.
   */
  data class UiState(
    val passnumberPositions: List<Int> = listOf(1, 2, 3),
  )

  // CALLBACKS =================================================================================
  fun onPassnumberSubmit(passnumber: IntArray) {

  }

  fun onForgottenPassnumberClick() {

  }

}
