/*
 * Holds and validates the memorable date, name and place entered during registration, and exposes
 * them as one read-only UiState through uiState. Each UI event calls an update or toggle method
 * that copies the state, and editing a field also clears that field's error. On submit, the name
 * and place are trimmed and all three validators run, each writing its own error message. The data
 * is saved and navigation moves on to the passnumber step only when every check passes. The date
 * of birth is loaded once from the lookup state when the view model is built.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import android.content.Context
import app.lookup.LookupStateProvider
import app.navigation2.Navigator2
import app.registration.MemorableDataSaver
import app.util3.hasNoAlphabetSequence
import app.util3.isAlphabetic
import app.util3.isRepeatedLetters
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import registration.MemorableDataModel
import registrationFlow.MemorableDataNavigation
import uk.co.zaldarix.mobile.ui.BaseViewModel
import java.time.LocalDateTime
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Dependencies are injected, and appContext is used only to resolve error strings from resources.
 */
class MemorableDataViewModel @Inject constructor(
    @ApplicationContext val appContext: Context,
    val setMemorableData: MemorableDataSaver,
    val getAccountLookupDetails: LookupStateProvider,
    val navigator: Navigator2
) : BaseViewModel() {

    /**
     * Private mutable source of truth, which views see only through the read-only uiState.
     */
    private val mutableUiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * Field order matters because submit destructures this class by position, taking the 1st, 7th
     * and 8th components as the date, name and place, so reordering or inserting fields changes
     * what it reads.
     */
    data class UiState(
        val memorableDate: LocalDateTime? = null,
        val dateOfBirth: LocalDateTime? = null,
        val showDatePicker: Boolean = false,
        val memorableDateErrorMessage: String? = null,
        val nameErrorMessage: String? = null,
        val placeErrorMessage: String? = null,
        val nameInputValue: String = "",
        val placeInputValue: String = "",
        val isNameVisible: Boolean = false,
        val isPlaceVisible: Boolean = false
    )

    init {
        // Runs once per view model instance, so the date of birth reflects the lookup state at
        // that moment and is not refreshed later.
        mutableUiState.update {
            it.copy(
                dateOfBirth = getAccountLookupDetails.getState().identifyModel.dateOfBirth
            )
        }
    }

    fun openDatePicker() {
        mutableUiState.update {
            it.copy(showDatePicker = true)
        }
    }

    fun dismissDatePicker() {
        mutableUiState.update {
            it.copy(showDatePicker = false)
        }
    }

    /**
     * A chosen date also closes the picker and drops any earlier empty-date error, so one call
     * handles the whole picker result.
     */
    fun updateMemorableDate(date: LocalDateTime?) {
        mutableUiState.update {
            it.copy(
                memorableDate = date,
                showDatePicker = false,
                memorableDateErrorMessage = null
            )
        }
    }

    fun toggleNameVisibility() {
        mutableUiState.update {
            it.copy(isNameVisible = !mutableUiState.value.isNameVisible)
        }
    }

    fun togglePlaceVisibility() {
        mutableUiState.update {
            it.copy(isPlaceVisible = !mutableUiState.value.isPlaceVisible)
        }
    }

    /**
     * Every edit clears the name error, so an error shown after submit disappears as soon as the
     * user types, and validation runs again only on the next submit.
     */
    fun updateMemorableName(updatedInput: String) {
        mutableUiState.update {
            it.copy(
                nameErrorMessage = null,
                nameInputValue = updatedInput
            )
        }
    }

    fun updateMemorablePlace(updatedInput: String) {
        mutableUiState.update {
            it.copy(
                placeErrorMessage = null,
                placeInputValue = updatedInput
            )
        }
    }

    /**
     * Returns false and sets the empty-date message when no date is chosen; it never clears the
     * error itself, because updateMemorableDate does that.
     */
    fun validateMemorableDate(memorableDate: LocalDateTime?): Boolean =
        if (memorableDate == null) {
            mutableUiState.update {
                it.copy(
                    memorableDateErrorMessage = appContext.getString(R.string.register_memorable_date_empty_error_message)
                )
            }
            false
        } else {
            true
        }

    fun validateMemorableName(memorableName: String): Boolean {
        // The checks run top to bottom and the first match wins, so each failure shows exactly one
        // message; for example, "abc" is non-empty but shorter than 6, so it gets the length
        // message before the repeated-letter or sequence checks are reached.
        val memorableNameErrorMessage = when {
            // Check empty
            memorableName.isEmpty() -> appContext.getString(R.string.register_memorable_name_empty_error_message)
            // Check length
            memorableName.length < 6 || !memorableName.isAlphabetic() -> {
                appContext.getString(R.string.register_memorable_name_length_error_message)
            }
            // Check repeated letters
            memorableName.lowercase().isRepeatedLetters() -> {
                appContext.getString(R.string.register_memorable_data_repeated_characters_error_message)
            }
            // No sequence
            !memorableName.lowercase().hasNoAlphabetSequence() -> {
                appContext.getString(R.string.register_memorable_data_incrementing_error_message)
            }
            else -> null
        }

        // A null message means every check passed; otherwise only the name error is set, and the
        // other fields' errors are left as they are.
        if (memorableNameErrorMessage != null) {
            mutableUiState.update {
                it.copy(nameErrorMessage = memorableNameErrorMessage)
            }
            return false
        }

        return true
    }

    fun validateMemorablePlace(memorableName: String, memorablePlace: String): Boolean {
        // Uses the same order of checks as the name, plus a final case-insensitive comparison with
        // the name, which runs only once the place passes the earlier checks; so name "London" and
        // place "LONDON" give the identical-data message only if "LONDON" clears the length,
        // repeated and sequence checks.
        val memorablePlaceErrorMessage = when {
            // Check empty
            memorablePlace.isEmpty() -> appContext.getString(R.string.register_memorable_place_empty_error_message)
            // Check length
            memorablePlace.length < 6 || !memorablePlace.isAlphabetic() -> {
                appContext.getString(R.string.register_memorable_place_length_error_message)
            }
            // Check repeated letters
            memorablePlace.lowercase().isRepeatedLetters() -> {
                appContext.getString(R.string.register_memorable_data_repeated_characters_error_message)
            }
            // No sequence
            !memorablePlace.lowercase().hasNoAlphabetSequence() -> {
                appContext.getString(R.string.register_memorable_data_incrementing_error_message)
            }
            // Name and place identical
            memorablePlace.equals(memorableName, ignoreCase = true) -> {
                appContext.getString(R.string.register_memorable_data_place_and_name_identical_error_message)
            }
            else -> null
        }

        if (memorablePlaceErrorMessage != null) {
            mutableUiState.update {
                it.copy(placeErrorMessage = memorablePlaceErrorMessage)
            }
            return false
        }

        return true
    }

    fun submit() {
        // Trim name and place before saving
        mutableUiState.update {
            it.copy(
                nameInputValue = it.nameInputValue.trim(),
                placeInputValue = it.placeInputValue.trim()
            )
        }

        val (memorableDate, _, _, _, _, _, nameInputValue, placeInputValue) = mutableUiState.value

        // All three validators are called before their results are combined, so one submit shows
        // an error on every invalid field instead of stopping at the first.
        val isMemorableDateValid = validateMemorableDate(memorableDate)
        val isMemorablePlaceValid = validateMemorablePlace(nameInputValue, placeInputValue)
        val isMemorableNameValid = validateMemorableName(nameInputValue)

        if (isMemorableDateValid && isMemorablePlaceValid && isMemorableNameValid) {
            // The date is already non-null once its check has passed, and this test lets the
            // compiler treat it as non-null for the model.
            if (memorableDate != null) {
                setMemorableData.saveMemorableData(
                    MemorableDataModel(
                        memorableDate,
                        placeInputValue,
                        nameInputValue
                    )
                )
            }

            // Navigation happens only inside the all-valid branch, after the save call returns.
            navigator.navigate(
                MemorableDataNavigation.toCreatePassnumber()
            )
        }
    }
}
