/*
 * Drives a two-step passnumber change. The first entry is checked for repeated digits and for
 * sequence, a dialog asks the user to confirm, and the entry is kept as a string while the view
 * switches to confirm mode. The second entry is compared with the kept string; on a match, its
 * digits are encrypted and sent through the confirm use case inside viewModelScope. Screen state
 * flows out through uiState, from Initial to Loading and then to Success or Error, while
 * validation failures appear as navigator dialogs instead of state. Dialog buttons call back into
 * resetInitialState, reenterPassnumber and navigateBack.
 */
package uk.co.zaldarix.mobile.ui.customer.zaltanex

import android.content.Context
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import zaltanex.PassnumberErrorModel
import co.uk.Nationwide.Mobile.R
import app.util3.DialogStyle
import app.util3.ErrorMessage
import app.passnumber.error.PassnumberErrorMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.security.hybrid.ConfirmChangedPassnumberUseCase
import app.security.hybrid.PassnumberChangeEncryptor
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.customer.zaltanex.ZaltaNexViewModel.UiState.Error
import uk.co.zaldarix.mobile.ui.customer.zaltanex.ZaltaNexViewModel.UiState.Initial
import uk.co.zaldarix.mobile.ui.customer.zaltanex.ZaltaNexViewModel.UiState.Loading
import uk.co.zaldarix.mobile.ui.customer.zaltanex.ZaltaNexViewModel.UiState.Success
import app.util2.isNonSequentialPin
import app.util2.trackScreen
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class ZaltaNexViewModel @Inject constructor(
    private val navigator: Navigator2,
    @ApplicationContext private val context: Context,
    private val encryptChangedPass: PassnumberChangeEncryptor,
    private val setNewPassnumber: ConfirmChangedPassnumberUseCase,
    private val analyticsHelper: AnalyticsTracker,
    private val zaltaNexFailureMessageMapper: PassnumberErrorMapper
) : BaseViewModel() {

  /**
   * Only this view model writes the flow; consumers read the read-only uiState view of it.
   */
  private val mutableUiState = MutableStateFlow<UiState>(Initial())
  val uiState = mutableUiState.asStateFlow()

  sealed interface UiState {
    // These are the flags of the entry screen; callers use copy() so that a toggle or cursor
    // change keeps the other flags.
    data class Initial(
        val isConfirmPassnumberView: Boolean = false,
        val resetView: Boolean = false,
        val isContinueEnabled: Boolean = false,
        val showPassnumber: Boolean = false,
    ) : UiState

    data object Loading : UiState
    data object Success : UiState
    data class Error(
        val errorModel: PassnumberErrorModel
    ) : UiState
  }


  /**
   * Holds the first entry in contentToString form, e.g. [1, 3, 5, 2, 4, 6] becomes "[1, 3, 5, 2,
   * 4, 6]". It is null until reenterPassnumber runs, so a confirm attempt before then never
   * matches.
   */
  private var lastPassnumber: String? = null

  private fun trackState(stateName: String) {
    trackScreen(analyticsHelper, stateName)
  }

  init {
    trackState("customer:zaltanex:set new passnumber")
    // The flow already starts at Initial(), so this assignment leaves the state unchanged.
    mutableUiState.value = Initial()
  }

  /**
   * A cursor of 0 leaves at once; any other value shows a discard dialog whose secondary button
   * pops the back stack.
   */
  fun onBackPressed(cursor: Int) {
    if (cursor == 0) {
      navigateBack()
    } else {
      navigator.showMessage(
        ErrorMessage(
          true,
          DialogStyle.DialogAnimation.POP02,
          code = "cancel confirm",
          category = GROUP,
          title = "",
          body = context.getString(R.string.change_passnumber_dialog_discard_message),
          primaryButtonText = context.getString(R.string.change_passnumber_dialog_button_editing),
          secondaryButtonText = context.getString(R.string.change_passnumber_dialog_button_discard),
          secondaryButtonAction = { navigateBack() }
        )
      )
    }
  }

  /**
   * Outside Initial (Loading, Success or Error), the toggle instead resets to a default Initial,
   * which drops the confirm-mode flag.
   */
  fun togglePassnumberVisibility() {
    val currentState = mutableUiState.value
    if (currentState is Initial) {
      mutableUiState.value = currentState.copy(
        showPassnumber = !currentState.showPassnumber
      )
    } else {
      mutableUiState.value = Initial()
    }
  }

  /**
   * Continue is enabled only at cursor 6, and resetView is cleared on every call. From a
   * non-Initial state, a fresh Initial is built, which loses isConfirmPassnumberView.
   */
  fun updateContinueEnabled(cursor: Int) {
    val currentState = mutableUiState.value

    mutableUiState.value = (currentState as? Initial)
        ?.copy(
          resetView = false,
          isContinueEnabled = cursor == 6
        ) ?: Initial(isContinueEnabled = cursor == 6)
  }

  fun openServiceStatus() {
    navigator.openUrl(url = "https://www.bank.example/ways-to-bank/service-status")
  }

  /**
   * Confirm mode applies only when the current state is Initial with isConfirmPassnumberView set;
   * any other state, including Error, treats the input as a new first entry.
   */
  fun onPassnumberEntered(passnumber: IntArray) {
    val currentState = mutableUiState.value

    val isConfirmPassnumberView =
      currentState is Initial && currentState.isConfirmPassnumberView

    if (isConfirmPassnumberView) verifyPassnumber(passnumber)
    else validateNewPassnumber(passnumber)
  }

  private fun verifyPassnumber(passnumber: IntArray) {
    // Built as a lambda so the mapper runs only on a mismatch; the primary button returns to a
    // reset first-entry screen.
    val genericErrorModel: () -> PassnumberErrorModel = {
      zaltaNexFailureMessageMapper.invoke(
        errorCode = "M454",
        primaryButtonAction = { resetInitialState() },
        secondaryButtonAction = { }
      )
    }

    // The re-entered passnumber must match the first entry; only its digits are submitted
    if (lastPassnumber.contentEquals(passnumber.contentToString())) return submitConfirmation(
      passnumber = passnumber.contentToString().filter { it.isDigit() }
    ) else showErrorModel(genericErrorModel.invoke())
  }

  /**
   * Receives digits only, e.g. "135246" from the array [1, 3, 5, 2, 4, 6].
   */
  private fun submitConfirmation(
    passnumber: String
  ) {
    // Loading is set before the launch so it covers both encryption and confirmation.
    mutableUiState.value = Loading

    viewModelScope.launch {
      // A null from the encryptor skips the confirm call and reports code M508 through showError.
      encryptChangedPass.encryptChangedPassnumber(passnumber = passnumber)?.let { encryptedData ->
        when (val result = setNewPassnumber.confirm(encryptedPassnumber = encryptedData)) {
          is DataState.Success -> {
            trackState("customer:zaltanex:confirmation")
            mutableUiState.value = Success
          }

          else -> {
            // A cancelled challenge closes the screen with no error; every other non-success code
            // goes to the mapper.
            if (result.code() == "challenge_cancelled") {
              navigateBack()
            } else showError(failureCode = result.code())
          }
        }
      } ?: showError(failureCode = "M508")
    }
  }

  private fun validateNewPassnumber(passnumber: IntArray) {
    val sameNumberErrorModel: () -> PassnumberErrorModel = {
      zaltaNexFailureMessageMapper.invoke(
        errorCode = "M416",
        primaryButtonAction = { resetInitialState() },
        secondaryButtonAction = { }
      )
    }

    val nonSequentialErrorModel: () -> PassnumberErrorModel = {
      zaltaNexFailureMessageMapper.invoke(
        errorCode = "M417",
        primaryButtonAction = { resetInitialState() },
        secondaryButtonAction = { }
      )
    }

    // distinct().size == 1 catches all-equal digits such as 111111 (M416) and runs before the
    // sequence test; an empty array has a distinct size of 0, so it passes this check.
    if (passnumber.distinct().size == 1) {
      showErrorModel(sameNumberErrorModel.invoke())
    } else {
      // When isNonSequentialPin returns true, the M417 model is shown; otherwise the confirmation
      // dialog opens.
      if (passnumber.isNonSequentialPin()) {
        showErrorModel(nonSequentialErrorModel.invoke())
      } else {
        showNewPasswordConfirmationDialog(passnumber)
      }
    }
  }

  fun reenterPassnumber(passnumber: IntArray) {
    trackState("customer:zaltanex:reenter passnumber")
    // Stored before the state change so that the confirm entry has a value to compare with.
    lastPassnumber = passnumber.contentToString()
    // Puts onPassnumberEntered into confirm mode for the next entry.
    mutableUiState.value = Initial(isConfirmPassnumberView = true, resetView = true)
  }

  /**
   * Validation errors go out as a dialog and leave uiState as it is; only the primary button is
   * wired, so the model's secondary action is not used here.
   */
  private fun showErrorModel(errorModel: PassnumberErrorModel) {
    navigator.showMessage(
      ErrorMessage(
        true,
        DialogStyle.DialogAnimation.POP02,
        code = "",
        category = GROUP,
        title = errorModel.title,
        body = errorModel.description,
        primaryButtonText = errorModel.primaryButtonText,
        primaryButtonAction = { errorModel.primaryButtonAction.invoke() }
      )
    )
  }

  /**
   * Unlike showErrorModel, this moves uiState to Error; the mapper receives a back action for the
   * primary button and the service status page for the secondary.
   */
  private fun showError(failureCode: String?) {
    val onPassnumberButtonAction: () -> Unit = {
      navigateBack()
    }
    val onTryAgainLaterAction: () -> Unit = {
      openServiceStatus()
    }

    val errorModel = zaltaNexFailureMessageMapper.invoke(
      errorCode = failureCode,
      primaryButtonAction = onPassnumberButtonAction,
      secondaryButtonAction = onTryAgainLaterAction
    )

    mutableUiState.value = Error(errorModel)
  }

  private fun showNewPasswordConfirmationDialog(passnumber: IntArray) {
    navigator.showMessage(
      ErrorMessage(
        true,
        DialogStyle.DialogAnimation.POP02,
        code = "confirmation",
        category = GROUP,
        title = context.getString(R.string.change_passnumber_popup_title),
        body = context.getString(R.string.change_passnumber_popup_body),
        primaryButtonText = context.getString(R.string.change_passnumber_continue_button),
        primaryButtonAction = { reenterPassnumber(passnumber) },
        secondaryButtonText = context.getString(R.string.change_passnumber_go_back_button),
        secondaryButtonAction = { resetInitialState() }
      )
    )
  }

  fun navigateBack() {
    navigator.popBackStack()
  }

  /**
   * Also turns off confirm mode, so the next entry is validated as a new passnumber;
   * lastPassnumber keeps its old value until reenterPassnumber overwrites it.
   */
  fun resetInitialState() {
    mutableUiState.value = Initial(resetView = true)
  }

  companion object {
    /**
     * The category passed with every dialog built in this class.
     */
    private const val GROUP = "business"
  }
}
