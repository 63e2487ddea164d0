/*
 * Holds the state of a screen for changing an email address, seeded with the current address from
 * saved state. Each keystroke goes to onEmailChanged, which replaces the state with an Edit whose
 * confirm flag is set when the trimmed text differs from the current address. validateEmail either
 * shows an error in that state or hands the text back to the previous screen through the
 * navigator. showConfirmDialog asks before leaving only when there is an enabled edit.
 */
package uk.co.zaldarix.mobile.ui.customer.changeemail

import analytics2.AnalyticsTracker as AnalyticsHelper
import androidx.core.util.PatternsCompat
import androidx.lifecycle.SavedStateHandle
import app.util3.DialogStyle
import app.util3.ErrorMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation2.Navigator2
import app.util2.trackPageView as trackScreenView
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.MainActivity
import javax.inject.Inject

class ChangeEmailAddressViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  private val navigator: Navigator2,
  private val analyticsHelper: AnalyticsHelper
) : BaseViewModel() {

  /**
   * Read once at construction, so later changes to this saved-state key are not seen; a missing
   * key gives an empty address.
   */
  private val currentEmailAddress = savedStateHandle.getStateFlow("currentEmailAddress", "").value
  private val uiState = MutableStateFlow<EmailState>(EmailState.Initial(currentEmailAddress))
  private val state: StateFlow<EmailState> = uiState.asStateFlow()
  fun getState(): StateFlow<EmailState> {
    return state
  }

  fun trackScreenView() {
    analyticsHelper.trackScreenView("and:customer:paperlessstatements:changeemailaddress")
  }

  fun onEmailChanged(textFieldValue: String) {
    val trimmedValue = textFieldValue.trim()
    val isConfirmEnabled =
      trimmedValue.isNotEmpty() && !trimmedValue.equals(currentEmailAddress, ignoreCase = true)
    // Each edit clears any earlier validation error by storing an empty error string.
    uiState.value = EmailState.Edit(trimmedValue, "", isConfirmEnabled)
  }

  fun validateEmail(invalidEmailError: String) {
    // While the state is still Initial the value is empty, so validation fails and shows the
    // error.
    val value = (uiState.value as? EmailState.Edit)?.textFieldValue ?: ""
    if (value.isEmpty() || !PatternsCompat.EMAIL_ADDRESS.matcher(value).matches()) {
      uiState.value = EmailState.Edit(value, invalidEmailError, false)
    } else {
      navigateBack(isBackWithData = true)
    }
  }

  fun showConfirmDialog(bodyText: String, primaryLabel: String, secondaryLabel: String) {
    val isConfirmEnabled = (uiState.value as? EmailState.Edit)?.isConfirmEnabled ?: false
    val message = ErrorMessage(
      true,
      DialogStyle.Animation.POP02,
      "cancel confirm",
      "business",
      "",
      bodyText,
      primaryLabel,
      primaryButtonAction = { _: MainActivity -> },
      secondaryButtonText = secondaryLabel,
      secondaryButtonAction = { _: MainActivity -> navigateBack(isBackWithData = false) }
    )
    // Only ask for confirmation when there is an edited address that could be lost.
    if (isConfirmEnabled) {
      navigator.showMessage(message)
    } else {
      navigateBack(isBackWithData = false)
    }
  }

  fun navigateBack(isBackWithData: Boolean) {
    if (isBackWithData) {
      // Stores the trimmed edit text under "emailAddress"; only the false branch pops the back
      // stack.
      navigator.setPreviousResult(
        key = "emailAddress",
        result = (uiState.value as? EmailState.Edit)?.textFieldValue?.trim() ?: ""
      )
    } else {
      navigator.popBackStack()
    }
  }

  /**
   * Interface to hold the email state.
   */
  sealed interface EmailState {
    data class Initial(val textFieldInitialValue: String?) : EmailState
    /**
     * textFieldError is empty when there is no error.
     */
    data class Edit(val textFieldValue: String, val textFieldError: String?, val isConfirmEnabled: Boolean) : EmailState
  }
}
