/*
 * Drives an add-payee screen through one observable state flow: an account is picked, the entered
 * payee fields are validated locally, a name-and-account check is run, and its outcome is shown
 * before the payee is submitted and navigation moves on. Each network step first sets Loading,
 * then launches in viewModelScope and writes a result, an Error or a NoInternetConnectionError
 * state. The two error states record which gateway call failed and the state to return to. Retry,
 * back, edit and continue actions read the current state and act only when it has the type they
 * expect, so a check result must be in the flow before the edit, accept or continue actions are
 * called. The selected account index, the last entered details and one request id are kept across
 * these steps.
 */
package uk.co.zaldarix.mobile.ui.payments.addpayee

import app.addpayee.FocusableTextField
import app.addpayee.FocusableTextField.BUSINESS_NAME
import app.addpayee.FocusableTextField.FIRST_NAME
import app.addpayee.FocusableTextField.REFERENCE
import app.addpayee.PayeeGatewayCall
import app.addpayee.PayeeGatewayCall.CHECK_PAYEE_DETAILS
import app.addpayee.PayeeGatewayCall.NEW_PAYEE_SELECTED
import app.addpayee.PayeeGatewayCall.SUBMIT_NEW_PAYEE_DETAILS
import analytics2.AnalyticsTracker
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.payments.models.NewPayeeDetailsModel
import navigation.Navigator
import payments2.AddNewPayeeUseCase
import payments2.ConfirmationOfPayeeChecker
import payments2.SinglePaymentScaSubmitter
import app.result.DataState
import app.result.code
import app.result.data
import app.result.succeeded
import app.util2.Analytics
import app.util3.CryptoUtils
import app.util3.DialogStyle.Animation.POP02
import app.util3.ErrorMessage
import uk.co.zaldarix.mobile.bag.payments.models.ConfirmationOfPayeeResult
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.domain.payments.models.ConfirmationOfPayeeReasonCode
import uk.co.zaldarix.mobile.domain.payments.models.ConfirmationOfPayeeReasonCode.*
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.payments.addpayee.AddPayeeViewModel.AddPayeeUiState.CheckPayeeDetailsResult
import uk.co.zaldarix.mobile.ui.payments.addpayee.AddPayeeViewModel.AddPayeeUiState.Error
import uk.co.zaldarix.mobile.ui.payments.addpayee.AddPayeeViewModel.AddPayeeUiState.Loading
import uk.co.zaldarix.mobile.ui.payments.addpayee.AddPayeeViewModel.AddPayeeUiState.NoInternetConnectionError
import uk.co.zaldarix.mobile.ui.payments.addpayee.AddPayeeViewModel.AddPayeeUiState.SetUpPayeeDetailsTextFields
import uk.co.zaldarix.mobile.ui.payments.addpayee.AddPayeeViewModel.AddPayeeUiState.ShowPayeeDetailsScreen
import uk.co.zaldarix.mobile.ui.payments.addpayee.AddPayeeViewModel.AddPayeeUiState.ValidationResult
import javax.inject.Inject

/**
 * ViewModel for AddPayeeFragment.
 */
class AddPayeeViewModel @Inject constructor(
  private val getNewPayeeSelected: SinglePaymentScaSubmitter,
  private val checkPayeeDetails: ConfirmationOfPayeeChecker,
  private val submitNewPayeeDetails: AddNewPayeeUseCase,
  private val navigator: Navigator,
  private val analyticsHelper: AnalyticsTracker
) : BaseViewModel() {

  /**
   * Set each time a check is started from validated, suggested or accepted input. selectAccount
   * passes it to ShowPayeeDetailsScreen on success so earlier entries can be shown again. It stays
   * null before the first check.
   */
  private var lastPayeeDetails: NewPayeeDetailsModel? = null
  /**
   * Nullable only so validatePayeeAndSubmit can clear it briefly. It starts as Loading until
   * selectAccount succeeds or fails.
   */
  private val uiState = MutableStateFlow<AddPayeeUiState?>(Loading)
  val uiStateFlow = uiState.asStateFlow()
  /**
   * Holds -1 until selectAccount runs. It is reused by submitNewPayee, by the navigation arguments
   * and by the NEW_PAYEE_SELECTED retry.
   */
  private var selectedAccountIndex = -1
  /**
   * Created once per ViewModel, so every submit attempt, including retries after a failure, and
   * the following navigation carry the same id.
   */
  private val requestId = CryptoUtils.generateUuid()

  /**
   * Accepts zero to 138 characters drawn from letters, digits, ampersand, slash, space, apostrophe
   * and hyphen, ignoring case. An empty string matches, so callers test emptiness separately where
   * a value is required. For example, "O'Brien & Co" matches and "Café" does not.
   */
  private val nameRegex = Regex("^[a-z0-9&/ '-]{0,138}$", RegexOption.IGNORE_CASE)
  /**
   * Matches text made only of spaces, apostrophes and hyphens, such as " - ", which passes
   * nameRegex but holds no letter or digit. Every name check rejects input that matches this.
   */
  private val invalidNameRegex = Regex("^([ '-]{1,138})$", RegexOption.IGNORE_CASE)

  /**
   * States written to uiState. Error, NoInternetConnectionError and CheckPayeeDetailsResult carry
   * what the retry, back and edit handlers need to rebuild the screen.
   */
  sealed class AddPayeeUiState {
    // payeeDetails is null after resetState, and is lastPayeeDetails after a successful account
    // selection.
    data class ShowPayeeDetailsScreen(val payeeDetails: NewPayeeDetailsModel? = null) : AddPayeeUiState()
    object Loading : AddPayeeUiState()
    // Set only by the Yes action of the cancel dialog.
    object Dismissed : AddPayeeUiState()
    data class ValidationResult(val fields: ValidationFields) : AddPayeeUiState()
    // Refills the entry fields. focusableTextField names the field to focus and is left null when
    // a suggested or accepted name is applied.
    data class SetUpPayeeDetailsTextFields(
      val isPerson: Boolean,
      val firstName: String,
      val lastName: String,
      val businessName: String,
      val focusableTextField: FocusableTextField? = null
    ) : AddPayeeUiState()

    // previousState is what retryFailedRequest restores after a failed submit. For a failed
    // account selection it is Loading.
    data class Error(
      val newPayeeGatewayCall: PayeeGatewayCall,
      val previousState: AddPayeeUiState
    ) : AddPayeeUiState()

    // payeeDetails lets retryPendingRequest re-run a check. onBackPressed restores previousState
    // for check and submit failures.
    data class NoInternetConnectionError(
      val newPayeeGatewayCall: PayeeGatewayCall,
      val payeeDetails: NewPayeeDetailsModel?,
      val previousState: AddPayeeUiState
    ) : AddPayeeUiState()

    // checkPayeeResultData describes the result sheet. It is null for the three partial-close
    // codes, which navigateFromCopResult sends to their own screens.
    data class CheckPayeeDetailsResult(
      val payeeDetails: NewPayeeDetailsModel,
      val reasonCode: ConfirmationOfPayeeReasonCode,
      val suggestedName: String? = null,
      val checkPayeeResultData: CheckPayeeResultData? = null
    ) : AddPayeeUiState()
  }

  /**
   * Each field holds 0 when valid or the string resource id of its error message. The validators
   * overwrite the zeros, and the all-zero test in validatePayeeAndSubmit decides whether the check
   * runs.
   */
  data class ValidationFields(
    var businessName: Int = 0,
    var firstName: Int = 0,
    var lastName: Int = 0,
    var nickname: Int = 0,
    var sortCode: Int = 0,
    var accountNumber: Int = 0,
    var reference: Int = 0
  )

  /**
   * Adds one position for every CURSOR_DIVISOR places, counted from one, to match the separators
   * that formatSortCode inserts: 0 stays 0, 2 becomes 3, and 5 becomes 7.
   */
  fun adjustCursorPosition(previousCursorPosition: Int) =
    previousCursorPosition + (previousCursorPosition + 1) / CURSOR_DIVISOR

  /**
   * Pops the result screen first, then refills the fields from the checked details and focuses the
   * reference. If the state is not a check result, only the pop happens.
   */
  fun editPayeeDetails() {
    navigateBack()
    val targetState = uiState.value
    (targetState as? AddPayeeUiState.CheckPayeeDetailsResult)?.let {
      uiState.value = SetUpPayeeDetailsTextFields(
        it.payeeDetails.isPerson,
        it.payeeDetails.firstName.orEmpty(),
        it.payeeDetails.lastName.orEmpty(),
        it.payeeDetails.businessName.orEmpty(),
        REFERENCE
      )
    }
  }

  /**
   * The Continue action reads uiState when it is tapped, not when the dialog is built, so it
   * submits only if the state is still a check result at that moment.
   */
  private fun createWarningDialog(bodyText: String) =
    ErrorMessage(
      isPopUp = true,
      type = POP02,
      code = "CopWarning",
      category = "business",
      title = "Are you sure?",
      body = bodyText,
      primaryButtonText = "Continue",
      primaryButtonAction = {
        val recoverableErrorState = uiState.value as? AddPayeeUiState.CheckPayeeDetailsResult
        recoverableErrorState?.let {
          // Pops the back stack before submitting. submitNewPayee then sets Loading and may
          // navigate on success.
          navigateBack()
          submitNewPayee(recoverableErrorState)
        }
      },
      secondaryButtonText = "Back",
    )

  /**
   * Switches the form to a business payee, keeps the person names, blanks the business name and
   * focuses it.
   */
  fun editBusinessName() {
    navigateBack()
    val targetState = uiState.value
    (targetState as? AddPayeeUiState.CheckPayeeDetailsResult)?.let {
      uiState.value = SetUpPayeeDetailsTextFields(
        false, it.payeeDetails.firstName.orEmpty(), it.payeeDetails.lastName.orEmpty(), "", BUSINESS_NAME
      )
    }
  }

  /**
   * Switches the form to a person payee with empty first and last names, keeps any business name,
   * and focuses the first name.
   */
  fun editFirstName() {
    navigateBack()
    val targetState = uiState.value
    (targetState as? AddPayeeUiState.CheckPayeeDetailsResult)?.let {
      uiState.value = SetUpPayeeDetailsTextFields(
        true, "", "", it.payeeDetails.businessName.orEmpty(), FIRST_NAME
      )
    }
  }

  fun openUrl(url: String) {
    navigator.openUrl(url)
  }

  /**
   * Re-runs the call recorded in a NoInternetConnectionError. Other states are ignored.
   */
  fun retryPendingRequest() {
    val targetState = uiState.value

    (targetState as? AddPayeeUiState.NoInternetConnectionError)?.let {
      when (it.newPayeeGatewayCall) {
        // The submit is repeated only when the saved previous state is a check result, which
        // submitNewPayee stores when it fails.
        SUBMIT_NEW_PAYEE_DETAILS -> {
          (it.previousState as? AddPayeeUiState.CheckPayeeDetailsResult)?.let { state ->
            submitNewPayee(state)
          }
        }

        // Uses the stored index, because the error state keeps no account.
        NEW_PAYEE_SELECTED -> selectAccount(selectedAccountIndex)
        CHECK_PAYEE_DETAILS -> {
          // Here it is a NewPayeeDetailsModel, so the private check overload runs, not the public
          // one that submits.
          it.payeeDetails?.let {
            checkPayeeDetails(it)
          }
        }
      }
    }
  }

  /**
   * Drops the details held in the state. lastPayeeDetails is not cleared.
   */
  fun resetState() {
    uiState.update { AddPayeeUiState.ShowPayeeDetailsScreen() }
  }

  fun selectAccount(accIndex: Int) {
    selectedAccountIndex = accIndex
    // Loading is set before the launch so progress shows while the call runs.
    uiState.value = Loading

    viewModelScope.launch {
      // The two null arguments are passed as they stand. Only Success leads to the details screen.
      when (val result = getNewPayeeSelected.submitSca(selectedAccountIndex, null, null)) {
        is DataState.Success -> {
          // lastPayeeDetails is null on the first visit, which gives an empty form.
          uiState.value = ShowPayeeDetailsScreen(lastPayeeDetails)
        }

        else -> {
          // The no-internet failure stores previousState Loading and no details, so a retry goes
          // back through selectAccount with the stored index.
          if (result.code() == NO_INTERNET_ERROR_CODE) {
            uiState.value = NoInternetConnectionError(NEW_PAYEE_SELECTED, null, Loading)
            trackNoInternet()
          } else {
            // retryFailedRequest pops the back stack for this call instead of restoring Loading.
            uiState.value = Error(NEW_PAYEE_SELECTED, Loading)
            trackEntryTechnicalError()
          }
        }
      }
    }
  }

  /** Continuing from the check result submits the checked payee, as the result sheet calls it. */
  fun checkPayeeDetails(uiState: AddPayeeUiState.CheckPayeeDetailsResult) = submitNewPayee(uiState)

  private fun submitNewPayee(uiState: AddPayeeUiState.CheckPayeeDetailsResult) {
    // this.uiState is the flow, because the parameter named uiState shadows it in this method.
    this.uiState.value = Loading

    val payeeDetails = uiState.payeeDetails
    // A person's name is the first and last names joined by one space. A business uses
    // businessName alone.
    val payeeName =
      if (payeeDetails.isPerson) "${payeeDetails.firstName} ${payeeDetails.lastName}"
      else payeeDetails.businessName

    // Truncated to 18 characters: "Alexandra Montgomery" (20 characters) is sent as "Alexandra
    // Montgome". A null business name becomes "".
    val payeeNameToSend = payeeName?.take(18).orEmpty()

    viewModelScope.launch {
      val result = submitNewPayeeDetails.addNewPayee(
        selectedAccountIndex,
        requestId.orEmpty(),
        payeeNameToSend,
        payeeDetails.nickname.orEmpty(),
        payeeDetails.sortCode,
        payeeDetails.accountNumber,
        payeeDetails.reference
      )

      // Both success and non-null data are required. A success without data goes to the failure
      // branch.
      if (result.succeeded && result.data != null) {
        val data = result.data!!

        // foundExactMatch selects the route. null goes to amount entry as a new payee, true goes
        // to amount entry as an existing payee, and false goes to the existing-payee screen.
        when (data.foundExactMatch) {
          // Here the id may be null and is passed on as it is.
          null -> AddPayeeFragmentDirections.actionToPaymentEnterAmount(
            PaymentJourney.PayNewPayee,
            selectedAccountIndex,
            data.payeeDetails?.id,
            requestId
          ).let {
            navigator.navigateToNativeDirections(it)
          }

          // For true and false, navigation happens only when the returned payee has an id.
          // Otherwise no navigation is issued.
          true -> data.payeeDetails?.id?.let {
            AddPayeeFragmentDirections.actionToPaymentEnterAmount(
              PaymentJourney.PayExistingPayee,
              selectedAccountIndex,
              it,
              requestId
            ).let { action ->
              navigator.navigateToNativeDirections(action)
            }
          }

          false -> data.payeeDetails?.id?.let {
            AddPayeeFragmentDirections.actionToExistingPayee(
              selectedAccountIndex,
              it,
              requestId
            ).let { action ->
              navigator.navigateToNativeDirections(action)
            }
          }
        }
      } else {
        // Both failure states keep the submitted check result, so a retry or back press can return
        // to it.
        if (result.code() == NO_INTERNET_ERROR_CODE) {
          this@AddPayeeViewModel.uiState.value =
            AddPayeeUiState.NoInternetConnectionError(
              SUBMIT_NEW_PAYEE_DETAILS,
              payeeDetails,
              uiState
            )
          trackNoInternet()
        } else {
          this@AddPayeeViewModel.uiState.value =
            Error(
              SUBMIT_NEW_PAYEE_DETAILS,
              uiState
            )

          trackEntryTechnicalError()
        }
      }
    }
  }

  /**
   * Sends either the two person names or the business name, together with the bank details and
   * reference, to the check service. It turns the outcome into a CheckPayeeDetailsResult or an
   * error state.
   */
  private fun checkPayeeDetails(payeeDetails: NewPayeeDetailsModel) {
    uiState.value = Loading

    val payeeCheckType = if (payeeDetails.isPerson) PAYEE_CHECK_PERSONAL_NAME else
      PAYEE_CHECK_BUSINESS_NAME

    // Exactly one naming form is sent: the names for a person, or payeeName for a business. The
    // other values are null.
    val (firstName, lastName, payeeName) =
      if (payeeDetails.isPerson)
        Triple(payeeDetails.firstName, payeeDetails.lastName, null)
      else
        Triple(null, null, payeeDetails.businessName)

    viewModelScope.launch {
      val copResult = checkPayeeDetails.checkPayee(
        firstName,
        lastName,
        payeeName,
        payeeCheckType,
        payeeDetails.sortCode,
        payeeDetails.accountNumber,
        payeeDetails.reference
      )

      // A successful call with data goes to applyConfirmationOfPayeeResult. Failures are split by
      // error code below.
      if (copResult.succeeded && copResult.data != null) {
        applyConfirmationOfPayeeResult(payeeDetails, copResult.data!!)
      } else {
        if (copResult.code() == NO_INTERNET_ERROR_CODE) {
          // previousState is a fresh ShowPayeeDetailsScreen without details, so pressing back from
          // this error restores a state with no details attached.
          uiState.value =
            AddPayeeUiState.NoInternetConnectionError(
              CHECK_PAYEE_DETAILS,
              payeeDetails,
              ShowPayeeDetailsScreen()
            )
          trackNoInternet()
        } else {
          // Any other failure shows the same technical-error sheet as the TechnicalError reason
          // code, and continuing anyway is still offered.
          uiState.value =
            CheckPayeeDetailsResult(
              payeeDetails,
              TechnicalError,
              checkPayeeResultData = CheckPayeeResultData(
                imageResource = R.drawable.ic_information_error,
                title = R.string.check_payee_technical_error_title,
                body = R.string.check_payee_technical_error_body,
                primaryButtonText = R.string.check_payee_back_to_details_button_text,
                secondaryButtonText = R.string.check_payee_continue_anyway_button_text,
                tertiaryButtonText = R.string.check_payee_cancel_payment_button_text
              )
            )
          trackTechnicalError()
        }
      }
    }
  }

  private fun applyConfirmationOfPayeeResult(
    payeeDetails: NewPayeeDetailsModel,
    confirmationOfPayeeResult: ConfirmationOfPayeeResult
  ) {
    // Maps the service's reason code to the enum by its code field. A code that matches no entry
    // falls back to TechnicalError.
    val reasonCode =
      ConfirmationOfPayeeReasonCode.entries.find { it.code == confirmationOfPayeeResult.reasonCode }
            ?: TechnicalError

    // Each branch sends one analytics event and sets one result state. The when covers every enum
    // entry, so a new reason code needs its own branch here.
    confirmationOfPayeeResult.suggestedName.also { suggestedName ->
      when (reasonCode) {
        // These three codes set no sheet data. handlePartialMatch records the result, and
        // navigateFromCopResult opens the suggestion screens.
        PartialCloseMatchPersonal,
        PartialCloseMatchBusiness,
        PartialCloseMatch -> handlePartialMatch(reasonCode, payeeDetails, suggestedName)

        // This is the only sheet with a single button.
        Match -> {
          trackSuccessfulMatch()

          uiState.value =
            CheckPayeeDetailsResult(
              payeeDetails,
              reasonCode,
              suggestedName,
              CheckPayeeResultData(
                imageResource = R.drawable.ic_information_success,
                title = R.string.check_payee_details_success_match_title,
                body = R.string.check_payee_details_success_match_body,
                primaryButtonText = R.string.check_payee_details_success_match_next
              )
            )
        }

        PartialPersonal -> {
          trackPartialMatchPersonal()

          uiState.value =
            CheckPayeeDetailsResult(
              payeeDetails,
              reasonCode,
              suggestedName,
              CheckPayeeResultData(
                imageResource = R.drawable.ic_information_info,
                title = R.string.check_payee_suggested_personal_account_title,
                body = R.string.check_payee_suggested_personal_account_body,
                primaryButtonText = R.string.check_payee_suggested_personal_primary_button,
                secondaryButtonText = R.string.check_payee_ignore_and_continue_button_text,
                tertiaryButtonText = R.string.check_payee_cancel_payment_button_text
              )
            )
        }

        PartialBusiness -> {
          trackPartialMatchBusiness()

          uiState.value =
            CheckPayeeDetailsResult(
              payeeDetails,
              reasonCode,
              suggestedName,
              CheckPayeeResultData(
                imageResource = R.drawable.ic_information_info,
                title = R.string.check_payee_suggested_business_account_title,
                body = R.string.check_payee_suggested_business_account_body,
                primaryButtonText = R.string.check_payee_suggested_business_primary_button,
                secondaryButtonText = R.string.check_payee_ignore_and_continue_button_text,
                tertiaryButtonText = R.string.check_payee_cancel_payment_button_text
              )
            )
        }

        // These three codes share one sheet, but each is tracked separately. The inner else covers
        // FailureOptedOut.
        FailureAccountTypeNotSupported,
        FailureSortCodeNotSupported,
        FailureOptedOut -> {
          when (reasonCode) {
            FailureSortCodeNotSupported -> trackSortCodeNotSupported()
            FailureAccountTypeNotSupported -> trackAccountTypeNotSupported()
            else -> trackOptedOut()
          }

          uiState.value =
            CheckPayeeDetailsResult(
              payeeDetails,
              reasonCode,
              suggestedName,
              CheckPayeeResultData(
                imageResource = R.drawable.ic_information_info,
                title = R.string.check_payee_wrong_account_details_title,
                body = R.string.check_payee_wrong_account_details_body,
                primaryButtonText = R.string.check_payee_back_to_details_button_text,
                secondaryButtonText = R.string.check_payee_continue_anyway_button_text,
                tertiaryButtonText = R.string.check_payee_cancel_payment_button_text
              )
            )
        }

        FailureAccountNotMatched -> {
          trackAccountNotMatched()

          uiState.value =
            CheckPayeeDetailsResult(
              payeeDetails,
              reasonCode,
              suggestedName,
              CheckPayeeResultData(
                imageResource = R.drawable.ic_information_warning,
                title = R.string.check_payee_wrong_name_title,
                body = R.string.check_payee_wrong_name_body,
                primaryButtonText = R.string.check_payee_back_to_details_button_text,
                secondaryButtonText = R.string.check_payee_ignore_and_continue_button_text,
                tertiaryButtonText = R.string.check_payee_cancel_payment_button_text
              )
            )
        }

        // This sheet has no secondary button, so it offers editing the bank details or cancelling,
        // but not continuing.
        FailureIncorrectAccountNumber -> {
          trackIncorrectAccountNumber()

          uiState.value =
            CheckPayeeDetailsResult(
              payeeDetails,
              reasonCode,
              suggestedName,
              CheckPayeeResultData(
                imageResource = R.drawable.ic_information_error,
                title = R.string.check_payee_cannot_find_account_title,
                body = R.string.check_payee_cannot_find_account_body,
                primaryButtonText = R.string.check_payee_edit_bank_details_button_text,
                tertiaryButtonText = R.string.check_payee_cancel_payment_button_text
              )
            )
        }

        FailureInvalidCustomerReference -> {
          trackInvalidCustomerReference()

          uiState.value =
            CheckPayeeDetailsResult(
              payeeDetails,
              reasonCode,
              suggestedName,
              CheckPayeeResultData(
                imageResource = R.drawable.ic_information_warning,
                title = R.string.check_payee_wrong_reference_title,
                body = R.string.check_payee_wrong_reference_body,
                primaryButtonText = R.string.change_reference_button_text,
                secondaryButtonText = R.string.check_payee_ignore_and_continue_button_text,
                tertiaryButtonText = R.string.check_payee_cancel_payment_button_text
              )
            )
        }

        FailureAccountSwitched -> {
          trackAccountSwitched()

          uiState.value =
            CheckPayeeDetailsResult(
              payeeDetails,
              reasonCode,
              suggestedName,
              CheckPayeeResultData(
                imageResource = R.drawable.ic_information_warning,
                title = R.string.check_payee_account_switched_title,
                body = R.string.check_payee_account_switched_body,
                primaryButtonText = R.string.check_payee_back_to_details_button_text,
                secondaryButtonText = R.string.check_payee_ignore_and_continue_button_text,
                tertiaryButtonText = R.string.check_payee_cancel_payment_button_text
              )
            )
        }

        FailureBankNotRegistered -> {
          trackBankNotRegistered()

          uiState.value =
            CheckPayeeDetailsResult(
              payeeDetails,
              reasonCode,
              suggestedName,
              CheckPayeeResultData(
                imageResource = R.drawable.ic_information_info,
                title = R.string.check_payee_not_found_account_details_title,
                body = R.string.check_payee_not_found_account_details_body,
                primaryButtonText = R.string.check_payee_back_to_details_button_text,
                secondaryButtonText = R.string.check_payee_continue_anyway_button_text,
                tertiaryButtonText = R.string.check_payee_cancel_payment_button_text
              )
            )
        }

        // Both blocked codes share one sheet and one event.
        TemporarilyBlocked,
        PreventPaymentTempBlocked -> {
          trackTooManyAttemptsBlocked()

          uiState.value =
            CheckPayeeDetailsResult(
              payeeDetails,
              reasonCode,
              suggestedName,
              CheckPayeeResultData(
                imageResource = R.drawable.ic_information_error,
                title = R.string.check_payee_temporarily_blocked_title,
                body = R.string.check_payee_temporarily_blocked_body,
                primaryButtonText = R.string.check_payee_back_to_details_button_text,
                secondaryButtonText = R.string.check_payee_ignore_and_continue_button_text,
                tertiaryButtonText = R.string.check_payee_cancel_payment_button_text
              )
            )
        }

        // This sheet is the same one shown when the check call itself fails in checkPayeeDetails.
        TimeOut,
        PANTokenisationFailure,
        TechnicalError -> {
          trackTechnicalError()

          uiState.value =
            CheckPayeeDetailsResult(
              payeeDetails,
              reasonCode,
              suggestedName,
              CheckPayeeResultData(
                imageResource = R.drawable.ic_information_error,
                title = R.string.check_payee_technical_error_title,
                body = R.string.check_payee_technical_error_body,
                primaryButtonText = R.string.check_payee_back_to_details_button_text,
                secondaryButtonText = R.string.check_payee_continue_anyway_button_text,
                tertiaryButtonText = R.string.check_payee_cancel_payment_button_text
              )
            )
        }

        // As on the incorrect-account sheet, only the edit and cancel buttons are given.
        InappropriatePaymentReference -> {
          trackInappropriateReference()

          uiState.value =
            CheckPayeeDetailsResult(
              payeeDetails,
              reasonCode,
              suggestedName,
              CheckPayeeResultData(
                imageResource = R.drawable.ic_information_error,
                title = R.string.check_payee_inappropriate_reference_title,
                body = R.string.check_payee_inappropriate_reference_body,
                primaryButtonText = R.string.check_payee_edit_reference_button_text,
                tertiaryButtonText = R.string.check_payee_cancel_payment_button_text
              )
            )
        }
      }
    }
  }

  /**
   * applyConfirmationOfPayeeResult calls this only for the three partial-close codes, so its else
   * branch sends no event.
   */
  private fun handlePartialMatch(
    reasonCode: ConfirmationOfPayeeReasonCode,
    payeeDetails: NewPayeeDetailsModel,
    suggestedName: String?
  ) {
    when (reasonCode) {
      PartialCloseMatch -> trackPartialCloseMatch()
      PartialCloseMatchBusiness -> trackPartialCloseMatchBusiness()
      PartialCloseMatchPersonal -> trackPartialCloseMatchPersonal()
      else -> {}
    }

    uiState.value =
      CheckPayeeDetailsResult(
        payeeDetails = payeeDetails,
        reasonCode = reasonCode,
        suggestedName = suggestedName,
      )
  }

  /**
   * Runs every validator so all field errors show at once, publishes them, and starts the check
   * only when every field is 0.
   */
  fun validatePayeeAndSubmit(
    isPerson: Boolean,
    businessName: String,
    firstName: String,
    lastName: String,
    nickname: String,
    sortCode: String,
    accountNumber: String,
    reference: String
  ) {
    val fields = ValidationFields()

    // For a person only the names are checked and businessName is ignored. For a business the
    // names are ignored.
    if (isPerson) validatePersonNames(firstName, lastName, fields)
    else if (businessName.isEmpty()) {
      fields.businessName = R.string.add_new_payee_business_name_empty
      trackEnterBusinessName()
    } else if (!nameRegex.matches(businessName) || invalidNameRegex.matches(businessName)) {
      fields.businessName = R.string.add_new_payee_text_field_invalid
      trackBusinessNameSpecialCharacter()
    }

    // The nickname is optional: an empty string passes nameRegex and does not match
    // invalidNameRegex.
    if (!nameRegex.matches(nickname) || invalidNameRegex.matches(nickname)) {
      fields.nickname = R.string.add_new_payee_text_field_invalid
      trackNicknameSpecialCharacter()
    }

    // The sort code is still in its formatted form here, for example "12-34-56". Dashes are
    // removed only when the model is built.
    validateBankDetails(sortCode, accountNumber, fields)
    validateReference(reference, fields)

    // Reset first so that an equal validation result is emitted again
    uiState.value = null
    uiState.value = ValidationResult(fields)

    // Any nonzero field stops the flow at the validation result.
    if (fields.businessName == 0 && fields.firstName == 0
      && fields.lastName == 0 && fields.nickname == 0
      && fields.sortCode == 0 && fields.accountNumber == 0
      && fields.reference == 0
    ) {
      // The arguments are positional: the account number comes before the sort code here, unlike
      // in this method's parameters.
      NewPayeeDetailsModel(
        isPerson,
        businessName,
        firstName,
        lastName,
        nickname,
        accountNumber,
        sortCode.replace("-", ""),
        reference
      ).apply {
        // Stored before the check starts, so a later successful selectAccount can show these
        // details again.
        lastPayeeDetails = this
        checkPayeeDetails(this)
      }
    }
  }

  /**
   * true applies the suggested name and checks again. false asks the user to confirm continuing
   * with the name as entered.
   */
  fun handleSuggestedName(isSuggestedNameSelected: Boolean) {

    if (isSuggestedNameSelected) {
      navigateBack()
      val targetState = uiState.value
      (targetState as? CheckPayeeDetailsResult)?.let {
        val firstName: String
        val lastName: String
        val businessName: String

        if (it.payeeDetails.isPerson) {
          // Splits at the last space, so "Mary Ann Smith" gives first name "Mary Ann" and last
          // name "Smith". With no space, both calls return the whole name, so "Smith" fills both
          // fields.
          firstName = it.suggestedName?.substringBeforeLast(" ").orEmpty()
          lastName = it.suggestedName?.substringAfterLast(" ").orEmpty()
          businessName = ""
        } else {
          businessName = it.suggestedName.orEmpty()
          firstName = ""
          lastName = ""
        }
        uiState.value = SetUpPayeeDetailsTextFields(
          it.payeeDetails.isPerson, firstName, lastName, businessName
        )

        // The other values come from the checked details, where the sort code has no dashes
        // already, so the new check sends the same bank details.
        NewPayeeDetailsModel(
          it.payeeDetails.isPerson,
          businessName,
          firstName,
          lastName,
          it.payeeDetails.nickname,
          it.payeeDetails.accountNumber,
          it.payeeDetails.sortCode,
          it.payeeDetails.reference
        ).apply {
          lastPayeeDetails = this
          checkPayeeDetails(this)
        }
      }
    } else showWarningDialog()
  }

  /**
   * The default body is the IGNOR_AND_CONTINUE_BODY warning. Continue submits the current check
   * result.
   */
  fun showWarningDialog(bodyText: String = IGNOR_AND_CONTINUE_BODY) {
    navigator.showMessage(createWarningDialog(bodyText))
  }

  /**
   * Applies the account type suggested by a partial-close result and re-runs the check with it.
   */
  fun acceptPartialMatch() {
    navigateBack()
    val targetState = uiState.value
    (targetState as? CheckPayeeDetailsResult)?.let {
      val firstName: String
      val lastName: String
      val businessName: String
      val isPerson: Boolean

      when (it.reasonCode) {
        PartialCloseMatchPersonal -> {
          firstName = it.suggestedName?.substringBeforeLast(" ").orEmpty()
          lastName = it.suggestedName?.substringAfterLast(" ").orEmpty()
          businessName = ""
          isPerson = true
        }

        PartialCloseMatchBusiness -> {
          firstName = ""
          lastName = ""
          businessName = it.suggestedName.orEmpty()
          isPerson = false
        }

        else -> {
          // For PartialCloseMatch and any other code, all names are cleared and the payee is set
          // to a business.
          firstName = ""
          lastName = ""
          businessName = ""
          isPerson = false
        }
      }

      uiState.value = SetUpPayeeDetailsTextFields(
        isPerson, firstName, lastName, businessName
      )

      NewPayeeDetailsModel(
        isPerson,
        businessName,
        firstName,
        lastName,
        it.payeeDetails.nickname,
        it.payeeDetails.accountNumber,
        it.payeeDetails.sortCode,
        it.payeeDetails.reference
      ).apply {
        lastPayeeDetails = this
        checkPayeeDetails(this)
      }
    }
  }

  /**
   * Opens the screen for the current result: the suggested account type, the suggested name, or
   * the generic result sheet built from CheckPayeeResultData.
   */
  fun navigateFromCopResult() {
    val targetState = uiState.value

    (targetState as? CheckPayeeDetailsResult)?.let {
      when (it.reasonCode) {
        PartialCloseMatchPersonal,
        PartialCloseMatchBusiness -> AddPayeeFragmentDirections.actionToSuggestedAccountType()

        PartialCloseMatch -> AddPayeeFragmentDirections.actionToSuggestedPayeeName()
        else -> AddPayeeFragmentDirections.actionToCheckPayeeDetailsResult()
      }.let { action -> navigator.navigateToNativeDirections(action) }
    }
  }

  fun navigateBack() {
    navigator.popBackStack()
  }

  /**
   * Keeps digits only and joins them in pairs with "-": "123456" becomes "12-34-56", "12a34"
   * becomes "12-34", and a seventh digit gives "12-34-56-7", which validateBankDetails rejects by
   * length.
   */
  fun formatSortCode(currentText: String): String {
    return currentText
      .filter { it.isDigit() }
      .chunked(SORT_CODE_CHUNK_SIZE)
      .joinToString(SORT_CODE_CHUNK_SEPARATOR)
  }

  /**
   * A failed submit returns to the check result it was given. Failures of other calls pop the back
   * stack.
   */
  fun retryFailedRequest() {
    (uiState.value as? AddPayeeUiState.Error)?.let {
      when (it.newPayeeGatewayCall) {
        SUBMIT_NEW_PAYEE_DETAILS -> {
          uiState.value = it.previousState
        }

        else -> navigateBack()
      }
    }
  }

  /**
   * Back first leaves the error states. An Error goes through retryFailedRequest, a lost
   * connection during a check or submit restores the saved state, and anything else pops the back
   * stack.
   */
  fun onBackPressed() {
    val currentState = uiState.value

    when (currentState) {
      is AddPayeeUiState.Error -> retryFailedRequest()

      is AddPayeeUiState.NoInternetConnectionError -> {
        when (currentState.newPayeeGatewayCall) {
          // For CHECK_PAYEE_DETAILS this restores a ShowPayeeDetailsScreen without details. For
          // SUBMIT_NEW_PAYEE_DETAILS it restores the check result.
          CHECK_PAYEE_DETAILS, SUBMIT_NEW_PAYEE_DETAILS -> {
            uiState.value = currentState.previousState
          }

          else -> navigateBack()
        }
      }

      else -> navigateBack()
    }
  }

  /**
   * Yes sets Dismissed. No action is given here for No.
   */
  fun showCancelDialog() {
    navigator.showMessage(
      message = ErrorMessage(
        isPopUp = true,
        type = POP02,
        code = "CancelPayment",
        category = "business",
        title = "Cancel payment?",
        body = null,
        primaryButtonText = "Yes",
        primaryButtonAction = { uiState.value = AddPayeeUiState.Dismissed },
        secondaryButtonText = "No",
      )
    )
  }

  /**
   * Checks in order and stops at the first failure: empty, then equal to INVALID_REFERENCE in any
   * case (such as "contra"), then the shared name rules.
   */
  private fun validateReference(reference: String, fields: ValidationFields) {

    when {
      reference.isEmpty() -> {
        fields.reference = R.string.add_new_payee_reference_empty
        trackEnterReference()
      }

      reference.equals(INVALID_REFERENCE, ignoreCase = true) -> {
        fields.reference = R.string.add_new_payee_reference_invalid
        trackInappropriateRef()
      }

      !nameRegex.matches(reference) || invalidNameRegex.matches(reference) -> {
        fields.reference = R.string.add_new_payee_text_field_invalid
        trackReferenceSpecialCharacter()
      }

      else -> {}
    }
  }

  /**
   * The sort code must be SORT_CODE_LENGTH characters long with six characters left once dashes
   * are removed, so "12-34-56" passes and "123456" fails. For the account number, only its length
   * is compared with ACCOUNT_NUMBER_LENGTH.
   */
  private fun validateBankDetails(sortCode: String, accountNumber: String, fields: ValidationFields) {
    if (sortCode.isEmpty()) {
      fields.sortCode = R.string.add_new_payee_sort_code_empty
      trackEnterSortCode()
    } else if (sortCode.length != SORT_CODE_LENGTH || sortCode.replace("-", "").length != SORT_CODE_CHUNK_SIZE * 3) {
      fields.sortCode = R.string.add_new_payee_sort_code_invalid_length
      trackSortCodeNot6Digits()
    }

    if (accountNumber.isEmpty()) {
      fields.accountNumber = R.string.add_new_payee_account_number_empty
      trackEnterAccountNumber()
    } else if (accountNumber.length != ACCOUNT_NUMBER_LENGTH) {
      fields.accountNumber = R.string.add_new_payee_account_number_invalid_length
      trackAccountNumberNot8Digits()
    }
  }

  /**
   * Each name is tested for emptiness first, then against the shared rules. Both names are always
   * checked, so both errors can show together.
   */
  private fun validatePersonNames(firstName: String, lastName: String, fields: ValidationFields) {
    if (firstName.isEmpty()) {
      fields.firstName = R.string.add_new_payee_first_name_empty
      trackEnterFirstName()
    } else if (!nameRegex.matches(firstName) || invalidNameRegex.matches(firstName)) {
      fields.firstName = R.string.add_new_payee_text_field_invalid
      trackFirstNameSpecialCharacter()
    }

    if (lastName.isEmpty()) {
      fields.lastName = R.string.add_new_payee_last_name_empty
      trackEnterLastName()
    } else if (!nameRegex.matches(lastName) || invalidNameRegex.matches(lastName)) {
      fields.lastName = R.string.add_new_payee_text_field_invalid
      trackLastNameSpecialCharacter()
    }
  }

  /**
   * Public, unlike the other events, so the screen can send the entry event itself.
   */
  fun trackEnterPayeeDetailsScreen() {
    Analytics.trackEvent(analyticsHelper, PAYMENTS_NEW_FUNNEL_NEW_PAYEE_SELECTED)
  }

  /**
   * The prefix ends with a colon, so "nointernet" is sent as
   * "payments:makepayment:enterpayeedetails:nointernet".
   */
  private fun trackEnterPayeeDetails(extension: String) {
    val prefix = PAYMENTS_NEW_FUNNEL_ENTER_PAYEE_DETAILS
    Analytics.trackEvent(analyticsHelper, "$prefix$extension")
  }

  /**
   * Results of the payee check are sent under the copcheck prefix, for example
   * "payments:makepayment:copcheck:successfulmatch".
   */
  private fun trackCopCheck(extension: String) {
    val prefix = PAYMENTS_NEW_FUNNEL_COP_CHECK
    Analytics.trackEvent(analyticsHelper, "$prefix$extension")
  }

  private fun trackEnterLastName() = trackEnterPayeeDetails("enterlastname")

  private fun trackEnterAccountNumber() = trackEnterPayeeDetails("enteraccnumber")

  private fun trackSortCodeNot6Digits() = trackEnterPayeeDetails("sortcodenot6digits")

  private fun trackEntryTechnicalError() = trackEnterPayeeDetails("techerror")

  private fun trackEnterFirstName() = trackEnterPayeeDetails("enterfirstname")

  private fun trackEnterReference() = trackEnterPayeeDetails("enterreference")

  private fun trackAccountNumberNot8Digits() = trackEnterPayeeDetails("accnumbernot8digits")

  private fun trackEnterSortCode() = trackEnterPayeeDetails("entersortcode")

  private fun trackFirstNameSpecialCharacter() = trackEnterPayeeDetails("firstnamespecialcharacterused")

  private fun trackLastNameSpecialCharacter() = trackEnterPayeeDetails("lastnamespecialcharacterused")

  private fun trackReferenceSpecialCharacter() = trackEnterPayeeDetails("referencespecialcharacterused")

  private fun trackEnterBusinessName() = trackEnterPayeeDetails("enterbusinessname")

  private fun trackNoInternet() = trackEnterPayeeDetails("nointernet")

  private fun trackBusinessNameSpecialCharacter() = trackEnterPayeeDetails("businessnamespecialcharacterused")

  private fun trackNicknameSpecialCharacter() = trackEnterPayeeDetails("nicknamespecialcharacterused")

  /**
   * Sent from reference validation under the entry prefix. trackInappropriateReference below sends
   * the same suffix under the check prefix for the service's result.
   */
  private fun trackInappropriateRef() = trackEnterPayeeDetails("inappropriateref")

  private fun trackInappropriateReference() = trackCopCheck("inappropriateref")

  private fun trackPartialCloseMatch() = trackCopCheck("partialclosematch")

  private fun trackPartialCloseMatchBusiness() = trackCopCheck("partialclosematchbusiness")

  private fun trackPartialCloseMatchPersonal() = trackCopCheck("partialclosematchpersonal")

  private fun trackPartialMatchBusiness() = trackCopCheck("partialmatchbusiness")

  private fun trackSortCodeNotSupported() = trackCopCheck("failuresortcodenotsupported")

  private fun trackSuccessfulMatch() = trackCopCheck("successfulmatch")

  private fun trackTechnicalError() = trackCopCheck("techerror")

  private fun trackAccountNotMatched() = trackCopCheck("failureaccnotmatched")

  private fun trackInvalidCustomerReference() = trackCopCheck("failureinvalidcustomerref")

  private fun trackAccountTypeNotSupported() = trackCopCheck("failureacctypenotsupported")

  private fun trackAccountSwitched() = trackCopCheck("failureaccswitched")

  private fun trackOptedOut() = trackCopCheck("failureoptedout")

  private fun trackPartialMatchPersonal() = trackCopCheck("partialmatchpersonal")

  private fun trackBankNotRegistered() = trackCopCheck("failurebanknotregistered")

  private fun trackIncorrectAccountNumber() = trackCopCheck("failureincorrectaccnumber")

  private fun trackTooManyAttemptsBlocked() = trackCopCheck("toomanyattemptsblocked")

  /**
   * Resource ids for one result sheet. The secondary and tertiary texts default to null: the Match
   * sheet sets neither, and two failure sheets set no secondary.
   */
  data class CheckPayeeResultData(
    @param:DrawableRes val imageResource: Int,
    @param:StringRes val title: Int,
    @param:StringRes val body: Int,
    @param:StringRes val primaryButtonText: Int,
    @param:StringRes val secondaryButtonText: Int? = null,
    @param:StringRes val tertiaryButtonText: Int? = null
  )

  companion object {
    private const val SORT_CODE_CHUNK_SEPARATOR = "-"
    private const val SORT_CODE_CHUNK_SIZE = 2
    // The formatted length: six digits plus two separators.
    private const val SORT_CODE_LENGTH = 8
    private const val PAYMENTS_NEW_FUNNEL_NEW_PAYEE_SELECTED = "payments:makepayment:enterpayeedetails"
    private const val PAYMENTS_NEW_FUNNEL_COP_CHECK = "payments:makepayment:copcheck:"
    // Built from the entry event name plus a colon, so the suffix events nest under it.
    private const val PAYMENTS_NEW_FUNNEL_ENTER_PAYEE_DETAILS = "$PAYMENTS_NEW_FUNNEL_NEW_PAYEE_SELECTED:"
    private const val INVALID_REFERENCE = "CONTRA"
    private const val ACCOUNT_NUMBER_LENGTH = 8
    private const val IGNOR_AND_CONTINUE_BODY = "If your money goes to the wrong account, you may not get it back."
    // Used by adjustCursorPosition.
    private const val CURSOR_DIVISOR = 3
    // Compared with the failure code of each gateway result to choose NoInternetConnectionError
    // over Error or the technical sheet.
    private const val NO_INTERNET_ERROR_CODE = "M009"
    // Passed to checkPayee as the check type, chosen by isPerson.
    private const val PAYEE_CHECK_PERSONAL_NAME = "Personal"
    private const val PAYEE_CHECK_BUSINESS_NAME = "Business"
  }
}
