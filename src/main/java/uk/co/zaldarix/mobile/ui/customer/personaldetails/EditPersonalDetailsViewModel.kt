/*
 * Drives a single-field edit screen for one personal detail: email, one of three phone numbers, a
 * postcode for address lookup, or the greeting, chosen by the "selectedType" saved-state argument.
 * buildItem turns the type into the screen's fixed texts and keyboard, and init then fills in the
 * current value from the settings flow. Edits arrive through onValueChanged, and saveIfValid runs
 * validateValue before savePersonalDetails calls the use case that matches the type. Every change
 * is written into one UiState held in a MutableStateFlow, which the screen reads through uiState,
 * and all movement between screens goes through Navigator2. Each update copies the previous
 * UiState, so any field not named in a copy keeps its value.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import android.content.Context
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.sellara.FullScreenMessageFactory
import app.ui.error.ErrorMessageModel
import app.usecases.PersonalGreetingUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import personaldetails.EditPersonalDetailsItem
import app.result.DataState
import app.result.code
import app.payment.LegacyFileStorage
import app.theme.StringValue
import uk.co.zaldarix.mobile.bag.communication.enums.PhoneType
import uk.co.zaldarix.mobile.bag.customer.models.ContactNumberModel
import app.usecase.GetMySettingsUseCase
import app.usecase.LookupAddressByPostcodeUseCase
import app.usecase.UpdateContactNumberUseCase
import app.usecase.UpdateGreetingUseCase
import app.usecase.VerifyEmailUseCase
import app.util3.formatNumberByType
import app.util3.isAlphanumericName
import app.util3.isEmail
import app.util3.isPhoneNumber
import app.util3.isUkMobile
import app.util3.isUkPostcode
import app.webbridge.WebSessionBridge
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Hilt supplies every dependency. The SavedStateHandle is read only once, at construction, to fix
 * selectedType, which stays the same for the life of this view model.
 */
class EditPersonalDetailsViewModel @Inject constructor(
    private val navigator: Navigator2,
    state: SavedStateHandle,
    @ApplicationContext private val context: Context,
    private val changeEmailAddress: VerifyEmailUseCase,
    private val changePersonalGreeting: UpdateGreetingUseCase,
    private val updatePhoneNumber: UpdateContactNumberUseCase,
    private val lookUpAddress: LookupAddressByPostcodeUseCase,
    private val getMySettings: GetMySettingsUseCase,
    private val getCustomerGreeting: PersonalGreetingUseCase,
    private val technicalFullScreenErrorMapper: FullScreenMessageFactory,
    private val senchaBridge: WebSessionBridge,
) : ViewModel() {

    /**
     * Null when the argument is absent. In that case editPersonalDetailsItem stays null, every
     * ?.copy below changes nothing, and saveIfValid and onSaveClick do nothing.
     */
    private val selectedType = state.get<PersonalDetailsType>("selectedType")

    /**
     * Built before init runs, so the fixed texts are present from the first emission and the value
     * arrives later.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            editPersonalDetailsItem = selectedType?.let(::buildItem),
        )
    )
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // For the greeting type, the greeting is fetched and shown once before the settings
            // flow is collected.
            if (selectedType == PersonalDetailsType.Greeting) getCustomerGreeting.getGreeting()
                .run { updateItemValue(this) }
            // Collected for as long as viewModelScope lives. Each non-null emission replaces
            // currentValue, and null emissions are skipped.
            getMySettings.getMySettings().collect {
                it?.let {
                    // Example: for MobilePhone with contactNumbers null, the safe call gives null
                    // and the trailing orEmpty turns it into an empty string. AddressChange and a
                    // null type fall to the else branch and also give an empty string.
                    val value = when (selectedType) {
                        PersonalDetailsType.Greeting -> getCustomerGreeting.getGreeting()
                        PersonalDetailsType.MobilePhone -> it.contactNumbers?.formatNumberByType(
                            PhoneType.Mobile
                        )

                        PersonalDetailsType.HomePhone -> it.contactNumbers?.formatNumberByType(
                            PhoneType.Home
                        )

                        PersonalDetailsType.WorkPhone -> it.contactNumbers?.formatNumberByType(
                            PhoneType.Work
                        )

                        PersonalDetailsType.Email -> it.emailAddress.orEmpty()
                        else -> ""
                    }.orEmpty()
                    updateItemValue(value)
                }
            }
        }
    }

    /**
     * Gives an empty string when there is no item or no value yet, so validation and saving always
     * receive a non-null string.
     */
    private fun getCurrentValue() = _uiState.value.editPersonalDetailsItem?.currentValue.orEmpty()

    /**
     * Only the presentation differs per type. All phone types share the phone keyboard, and only
     * AddressChange sets a back icon, a description and a label.
     */
    private fun buildItem(type: PersonalDetailsType) = when (type) {
        PersonalDetailsType.Email -> EditPersonalDetailsItem(
            screenTitle = StringValue.Resource(R.string.personal_details_change_email_address),
            header = StringValue.Resource(R.string.personal_details_email_address),
            buttonTitle = StringValue.Resource(R.string.personal_details_change_email_address),
            keyboardType = KeyboardType.Email,
        )

        PersonalDetailsType.MobilePhone -> EditPersonalDetailsItem(
            screenTitle = StringValue.Resource(R.string.personal_details_change_mobile_number),
            header = StringValue.Resource(R.string.personal_details_mobile_number),
            buttonTitle = StringValue.Resource(R.string.personal_details_change_mobile_number),
            keyboardType = KeyboardType.Phone,
        )

        PersonalDetailsType.HomePhone -> EditPersonalDetailsItem(
            screenTitle = StringValue.Resource(R.string.personal_details_change_home_number),
            header = StringValue.Resource(R.string.personal_details_home_number),
            buttonTitle = StringValue.Resource(R.string.personal_details_change_home_number),
            keyboardType = KeyboardType.Phone,
        )

        PersonalDetailsType.WorkPhone -> EditPersonalDetailsItem(
            screenTitle = StringValue.Resource(R.string.personal_details_change_work_number),
            header = StringValue.Resource(R.string.personal_details_work_number),
            buttonTitle = StringValue.Resource(R.string.personal_details_change_work_number),
            keyboardType = KeyboardType.Phone,
        )

        PersonalDetailsType.AddressChange -> EditPersonalDetailsItem(
            useBackIcon = true,
            screenTitle = StringValue.Resource(R.string.personal_details_change_address),
            header = StringValue.Resource(R.string.personal_details_postcode),
            description = StringValue.Resource(value = R.string.personal_details_postcode_desc),
            buttonTitle = StringValue.Resource(value = R.string.personal_details_find_address),
            label = StringValue.Resource(value = R.string.personal_details_postcode_label),
            keyboardType = KeyboardType.Text,
        )

        // The greeting is capped at 32 characters through maxLength. validateValue does not check
        // the length itself.
        PersonalDetailsType.Greeting -> EditPersonalDetailsItem(
            maxLength = 32,
            screenTitle = StringValue.Resource(R.string.personal_details_change_personal_greeting),
            header = StringValue.Resource(R.string.personal_details_personal_greeting),
            buttonTitle = StringValue.Resource(R.string.personal_details_change_personal_greeting),
            keyboardType = KeyboardType.Text,
        )
    }

    /**
     * Returns null when the value passes the check for its type, and otherwise the error message
     * resource to show. Home and work numbers use the general phone check, while the mobile number
     * must pass the UK mobile check.
     */
    private fun validateValue(type: PersonalDetailsType, value: String): StringValue.Resource? =
        when (type) {
            PersonalDetailsType.Email -> if (value.isEmail()) null else StringValue.Resource(
                R.string.personal_details_personal_email_error
            )

            PersonalDetailsType.HomePhone,
            PersonalDetailsType.WorkPhone,
            -> if (value.isPhoneNumber()) null else StringValue.Resource(
                R.string.personal_details_number_error
            )

            PersonalDetailsType.MobilePhone -> if (value.isUkMobile()) null else StringValue.Resource(
                R.string.personal_details_mobile_number_error
            )

            PersonalDetailsType.AddressChange -> if (value.isUkPostcode()) null else StringValue.Resource(
                R.string.personal_details_postcode_error
            )

            PersonalDetailsType.Greeting -> if (value.isAlphanumericName()) null else StringValue.Resource(
                R.string.personal_details_personal_greeting_error
            )
        }

    /**
     * When the check fails, the error is written onto the item and nothing is sent; when it
     * passes, the value is saved. Example: if isUkPostcode rejects "AB1" for AddressChange, the
     * postcode error is set and no lookup runs.
     */
    fun saveIfValid() {
        selectedType?.run {
            // The elvis runs savePersonalDetails only when validateValue returns null. The update
            // block returns Unit, not null, so a failed check never also saves.
            validateValue(this, getCurrentValue())?.let { validationError ->
                _uiState.update { value ->
                    value.copy(editPersonalDetailsItem = value.editPersonalDetailsItem?.copy(error = validationError))
                }
            } ?: savePersonalDetails(getCurrentValue(), this)
        }
    }

    /**
     * Passed as the service-availability action of the full-screen technical error.
     */
    fun onServiceAvailabilityClick() = navigator.openUrl(
        url = "https://www.bank.example/ways-to-bank/service-status",
    )

    /**
     * Also used as the primary action of the full-screen error, so pressing Done there leaves the
     * edit screen.
     */
    fun onDoneCLick() = navigator.popBackStack3()

    fun openContactUs() = navigator.navigateToNative(R.id.action_editDetailsScreen_to_contactUsInfoScreen)

    /**
     * Each keystroke stores the text and marks the item enabled, and that flag is what makes
     * onBackPressed ask before leaving.
     */
    fun onValueChanged(value: String) {
        _uiState.update {
            it.copy(
                editPersonalDetailsItem = it.editPersonalDetailsItem?.copy(
                    currentValue = value,
                    isEnabled = true,
                )
            )
        }
    }

    /**
     * Asks for confirmation only when there is text, the item is enabled and the type is not
     * AddressChange; in every other case it leaves at once.
     */
    fun onBackPressed() {
        if (_uiState.value.editPersonalDetailsItem?.currentValue.isNullOrEmpty()
                .not() && _uiState.value.editPersonalDetailsItem?.isEnabled == true && selectedType != PersonalDetailsType.AddressChange
        ) {
            // Keep editing and dismissing both clear messageModel so the dialog closes. Discard
            // changes pops the screen without clearing it.
            _uiState.value = _uiState.value.copy(
                messageModel = MessageModel(
                    messageType = MessageType2.Information,
                    body = "Are you sure you want to discard the changes?",
                    primaryButtonText = "Keep editing",
                    primaryButtonAction = { _uiState.value = _uiState.value.copy(messageModel = null) },
                    secondaryButtonText = "Discard changes",
                    secondaryButtonAction = { navigator.popBackStack3() },
                    dismissDialog = { _uiState.value = _uiState.value.copy(messageModel = null) },
                )
            )
        } else {
            navigator.popBackStack3()
        }
    }

    /**
     * Saves straight away without calling validateValue, unlike saveIfValid.
     */
    fun onSaveClick() {
        selectedType?.run {
            savePersonalDetails(getCurrentValue(), this)
        }
    }

    /**
     * Unlike onValueChanged, leaves isEnabled as it was, so values loaded in init do not change
     * it.
     */
    private fun updateItemValue(value: String) {
        _uiState.update {
            it.copy(
                editPersonalDetailsItem = it.editPersonalDetailsItem?.copy(currentValue = value),
            )
        }
    }

    /**
     * Shows Loading, calls the use case that matches the type, then turns the result into a screen
     * state or a navigation step.
     */
    private fun savePersonalDetails(
        value: String,
        type: PersonalDetailsType,
    ) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(screenState = ScreenState.Loading)
            // The three phone types share one use case and differ only in the PhoneType given to
            // ContactNumberModel. The second argument is always null here.
            val result = when (type) {
                PersonalDetailsType.Email -> changeEmailAddress.verifyEmail(value)
                PersonalDetailsType.MobilePhone -> updatePhoneNumber.updateContactNumber(
                    ContactNumberModel(
                        PhoneType.Mobile,
                        null,
                        value
                    )
                )

                PersonalDetailsType.HomePhone -> updatePhoneNumber.updateContactNumber(
                    ContactNumberModel(
                        PhoneType.Home,
                        null,
                        value
                    )
                )

                PersonalDetailsType.WorkPhone -> updatePhoneNumber.updateContactNumber(
                    ContactNumberModel(
                        PhoneType.Work,
                        null,
                        value
                    )
                )

                PersonalDetailsType.AddressChange -> lookUpAddress.lookupAddress(value)

                PersonalDetailsType.Greeting -> changePersonalGreeting.updateGreeting(value)
            }
            // A cancelled challenge returns the user to the personal details screen
            if (result.code == "challenge_cancelled") {
                navigator.popBackStackTo(
                    destinationId = R.id.personalDetailsScreen,
                    inclusive = false,
                )
                return@launch
            }
            // Challenge clears screenState, so the screen shows neither loading nor an outcome.
            when (result) {
                is DataState.Error -> {
                    // An error with code M009 shows the no-internet state instead of the generic
                    // error. It returns early so the generic error below is not built.
                    if (result.code == "M009") {
                        _uiState.update {
                            it.copy(
                                screenState = ScreenState.NoInternet,
                            )
                        }
                        return@launch
                    }
                    // Any other error shows the full-screen technical error, whose buttons reuse
                    // onDoneCLick and onServiceAvailabilityClick.
                    _uiState.update {
                        it.copy(
                            screenState = ScreenState.Error(
                                errorMessageModel = technicalFullScreenErrorMapper.createFullScreenMessage(
                                    primaryButtonText = StringValue.Literal("Done"),
                                    primaryAction = ::onDoneCLick,
                                    serviceAvailabilityAction = ::onServiceAvailabilityClick,
                                )
                            ),
                        )
                    }
                }
                is DataState.Challenge -> {
                    _uiState.value = _uiState.value.copy(screenState = null)
                }
                DataState.Loading -> _uiState.value =
                    _uiState.value.copy(screenState = ScreenState.Loading)
                is DataState.Success -> when (selectedType) {
                    // A successful postcode lookup clears the screen state and moves on to the
                    // address list instead of showing Success.
                    PersonalDetailsType.AddressChange -> {
                        _uiState.value = _uiState.value.copy(screenState = null)
                        navigator.navigateToAction(R.id.action_personalDetailsPage_to_changeAddressList)
                    }
                    // The greeting that was just sent is written to the web session and to the
                    // legacy file before Success is shown.
                    PersonalDetailsType.Greeting -> {
                        val greeting = getCurrentValue()
                        senchaBridge.setSessionString("__predefined__greeting", greeting)
                        LegacyFileStorage.writeFile(context, "PERSONAL_GREETING", getCurrentValue())
                        _uiState.value = _uiState.value.copy(screenState = ScreenState.Success)
                    }
                    else -> _uiState.value = _uiState.value.copy(screenState = ScreenState.Success)
                }
            }
        }
    }

    /**
     * One immutable snapshot of the screen. A non-null messageModel means the discard dialog is
     * showing, and screenState is null while no loading, outcome or error is shown.
     */
    data class UiState(
        val editPersonalDetailsItem: EditPersonalDetailsItem? = null,
        val messageModel: MessageModel? = null,
        val screenState: ScreenState? = null,
    )

    /**
     * Outcomes of a save. Loading is set at the start of every save, and the others replace it
     * once the result arrives.
     */
    sealed interface ScreenState {

        data object Loading : ScreenState

        data object Success : ScreenState

        data object NoInternet : ScreenState

        /**
         * Carries the full-screen message built by the error mapper, so the screen needs no
         * further data to draw the error.
         */
        data class Error(val errorMessageModel: ErrorMessageModel) : ScreenState
    }
}
