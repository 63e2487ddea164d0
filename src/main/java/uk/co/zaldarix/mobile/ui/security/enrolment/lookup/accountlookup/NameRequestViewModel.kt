/*
 * Holds the first and last name being edited during account lookup and exposes them as one UiState
 * flow. Prefill copies the stored name into both inputs, and each edit replaces one input and
 * clears only that field's inline error. Continue and save both validate the two inputs together
 * and write whitespace-collapsed names through the name updater only when both pass. Continue then
 * moves to the date-of-birth step and save pops back. Back asks before discarding only when the
 * inputs differ from the stored name, and cancel refreshes the lookup details before popping.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import android.content.Context
import androidx.lifecycle.viewModelScope
import accountlookup.NameRequestDirections
import co.uk.Nationwide.Mobile.R
import app.enrol.AuthStateBridge
import app.enrol.AuthenticatedState
import app.lookup.LookupRefresher
import app.lookup.LookupStateProvider
import app.lookup.NameUpdater
import app.message.ui.MessageModel
import message.MessageType
import app.navigation2.Navigator2
import app.util2.Analytics
import app.util3.TextFormatter
import analytics2.AnalyticsTracker
import java.util.regex.Pattern
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class NameRequestViewModel @Inject constructor(
  @ApplicationContext private val appContext: Context,
  private val analyticsHelper: AnalyticsTracker,
  private val editAccountHolderNameUseCase: NameUpdater,
  private val getAccountLookupDetailsUseCase: LookupStateProvider,
  private val clearAccountLookupDetailsUseCase: LookupRefresher,
  private val setStateInSencha: AuthStateBridge,
  private val navigator: Navigator2,
) : BaseViewModel() {

  /**
   * The inline error flags are set only by continue and save; a non-null messageModel means the
   * discard dialog is showing.
   */
  data class UiState(
    val firstInputValue: String = "",
    val secondInputValue: String = "",
    val showFirstNameInlineError: Boolean = false,
    val showLastNameInlineError: Boolean = false,
    val messageModel: MessageModel? = null
  )

  private val _uiState = MutableStateFlow(UiState())
  val uiState: StateFlow<UiState> = _uiState.asStateFlow()

  init {
    Analytics.trackPage(analyticsHelper, "security:enrolment:identify:accountlookup:name")

    /**
     * The auth state push runs in a coroutine, so it can finish after construction returns; the
     * page is tracked once per view model instance.
     */
    viewModelScope.launch {
      setStateInSencha.pushAuthState(AuthenticatedState.IDENTIFYING_CUSTOMER)
    }
  }

  /**
   * Overwrites whatever is currently typed in both inputs and leaves the error flags unchanged;
   * null name parts become empty strings.
   */
  fun prefillNames() {
    val customerDetails = getAccountLookupDetailsUseCase.getState()
    _uiState.value = _uiState.value.copy(
      firstInputValue = customerDetails.name.firstName ?: "",
      secondInputValue = customerDetails.name.lastName ?: ""
    )
  }

  fun hasNameChanged(): Boolean {
    // Compares raw input with the stored name; a null stored name counts as empty, as prefill
    // shows it.
    return getAccountLookupDetailsUseCase.getState().name.firstName.orEmpty() != uiState.value.firstInputValue || getAccountLookupDetailsUseCase.getState().name.lastName.orEmpty() != uiState.value.secondInputValue
  }

  fun onContinueClicked() {
    // Both flags are written before the check below reads them back, so both errors can show at
    // once.
    _uiState.value = _uiState.value.copy(
      showFirstNameInlineError = !isValidName(uiState.value.firstInputValue),
      showLastNameInlineError = !isValidName(uiState.value.secondInputValue)
    )
    if (!uiState.value.showLastNameInlineError && !uiState.value.showFirstNameInlineError) {
      // Nothing is written unless both names pass, so a half-valid pair is never saved.
      editAccountHolderNameUseCase.updateName(
        firstName = TextFormatter.collapseWhitespace(uiState.value.firstInputValue),
        lastName = TextFormatter.collapseWhitespace(uiState.value.secondInputValue)
      )
      navigator.navigateToDirections(NameRequestDirections.toDobRequest())
    }
  }

  fun onSaveClicked() {
    _uiState.value = _uiState.value.copy(
      showFirstNameInlineError = !isValidName(uiState.value.firstInputValue),
      showLastNameInlineError = !isValidName(uiState.value.secondInputValue)
    )
    if (!uiState.value.showLastNameInlineError && !uiState.value.showFirstNameInlineError) {
      editAccountHolderNameUseCase.updateName(
        firstName = TextFormatter.collapseWhitespace(uiState.value.firstInputValue),
        lastName = TextFormatter.collapseWhitespace(uiState.value.secondInputValue)
      )
      // Same validation and write as continue, but it returns to the previous screen instead of
      // moving forward.
      popBack()
    }
  }

  fun onCancelClicked() {
    // The lookup details are refreshed first, so the typed edits are discarded before leaving.
    clearAccountLookupDetailsUseCase.refresh()
    popBack()
  }

  fun onFirstNameChanged(updatedInput: String) {
    _uiState.value = _uiState.value.copy(
      firstInputValue = updatedInput,
      showFirstNameInlineError = false
    )
  }

  fun onLastNameChanged(updatedInput: String) {
    _uiState.value = _uiState.value.copy(
      secondInputValue = updatedInput,
      showLastNameInlineError = false
    )
  }

  private fun popBack() {
    navigator.popBackStack3()
  }

  private fun dismissDialog() {
    _uiState.value = _uiState.value.copy(
      messageModel = null
    )
  }

  fun onBackPressed() {
    if (hasNameChanged()) {
      // The primary button keeps editing, and the secondary pops back without saving.
      _uiState.value = _uiState.value.copy(
        messageModel = MessageModel(
          title = appContext.getString(R.string.account_lookup_dialog_message),
          primaryButtonText = appContext.getString(R.string.account_lookup_dialog_button_editing),
          primaryButtonAction = ::dismissDialog,
          secondaryButtonText = appContext.getString(R.string.account_lookup_dialog_button_discard),
          secondaryButtonAction = ::popBack,
          dismissDialog = ::dismissDialog,
          messageType = MessageType.InformationType
        )
      )
    } else {
      popBack()
    }
  }

  // Allows only letters, whitespace, apostrophes, full stops, hyphens and ampersands
  fun isValidName(name: String): Boolean {
    // "O'Neil-Smith" matches, "José" fails because accented letters are outside a-z, and ""
    // matches because * allows zero characters.
    val pattern = Pattern.compile("^[a-zA-Z\\s'.\\-&]*$")
    return pattern.matcher(name).matches()
  }
}
