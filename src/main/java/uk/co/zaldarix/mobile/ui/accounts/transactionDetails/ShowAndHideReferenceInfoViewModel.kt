/*
 * Backs the screen that switches an account's payment reference between shown and hidden. When
 * uiState starts being collected, loadReferenceData fills accountType and screenType from the
 * provider, or shows a technical error. toggleReferenceVisibility sends the change, then either
 * navigates to a success destination, flags a no-internet screen or sets an error model. The save
 * error's retry button calls disableEditing, which changes the wording of any later save error.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sellara.FullScreenMessageFactory
import app.galvaza.ShowHideReferenceUpdater as TogglePaymentReferenceVisibility
import app.ui.error.ErrorMessageModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import app.result.DataState
import app.theme.StringValue
import app.transactiondetails2.ShowAndHideReferenceInfoDirections as ShowAndHideReferenceDirections
import app.usecases.ShowAndHideReferenceProvider
import app.util2.stateInWithInitial
import javax.inject.Inject

class ShowAndHideReferenceInfoViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val getHideReferenceData: ShowAndHideReferenceProvider,
    private val technicalFullScreenErrorMapper: FullScreenMessageFactory,
    private val togglePaymentReferenceVisibility: TogglePaymentReferenceVisibility,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    data class UiState(
        val loading: Boolean = false,
        val accountType: String? = null,
        val errorModel: ErrorMessageModel? = null,
        val screenType: ShowHideReferenceScreenType? = null,
        val isNoInternetScreen: Boolean = false
    )

    /**
     * Starts true and only becomes false through disableEditing; showSaveError reads it to choose
     * the description and whether a retry button appears.
     */
    private var isEditable = true

    /**
     * Falls back to an empty string when the argument is absent, so the toggle call always
     * receives a non-null account number.
     */
    private val accountNumber = savedStateHandle.get<String>("accountNumber") ?: ""
    private val screenType = savedStateHandle.get<ShowHideReferenceScreenType>("screenType")

    private val _uiState = MutableStateFlow(UiState())
    /**
     * Loading is deferred to onStart, so reference data is read when collection begins rather than
     * at construction.
     */
    val uiState = _uiState.onStart { loadReferenceData() }.stateInWithInitial(viewModelScope, UiState())

    /**
     * Both a null provider result and a null accountType lead to the same technical error, so
     * screenType is only published alongside a known account type.
     */
    private fun loadReferenceData() {
        getHideReferenceData.getShowAndHideReference()?.run {
            if (accountType != null) {
                _uiState.update { it.copy(accountType = accountType, screenType = screenType) }
            } else {
                showTechnicalError()
            }

        } ?: showTechnicalError()
    }

    fun clearError() {
        _uiState.update { it.copy(loading = false, errorModel = null, isNoInternetScreen = false) }
    }

    fun toggleReferenceVisibility() {
        viewModelScope.launch {
            _uiState.update { it.copy(loading = true) }
            // The flag is true only when the screen type is HIDE; a SHOW or null screenType sends
            // false.
            val result =
                togglePaymentReferenceVisibility.setShowAndHideReference(
                    accountNumber,
                    screenType == ShowHideReferenceScreenType.HIDE
                )
            // Loading is cleared before the result is examined, so every outcome, including
            // errors, ends with loading false.
            _uiState.update { it.copy(loading = false) }
            when (result) {
                is DataState.Success -> {
                    navigator.navigate(ShowAndHideReferenceDirections.toShowAndHideReferenceSuccess())
                }
                is DataState.Error -> {
                    // "M009" is the error code shown as the no-internet screen
                    if(result.code == "M009") {
                        _uiState.update { it.copy(isNoInternetScreen = true) }
                    } else {
                        showSaveError()
                    }
                }
                else ->  {
                    // Any DataState that is neither Success nor Error, such as a loading state, is
                    // treated as a technical error.
                    showTechnicalError()
                }
            }
        }
    }

    /**
     * Used as the save error's retry action. For example, after a first failed save the user sees
     * "Your changes have not been saved." with "Try again". Tapping it clears the error and sets
     * isEditable to false. A second failed save then shows "Please try again later." with only
     * Close.
     */
    fun disableEditing() {
        isEditable = false
        _uiState.update { it.copy(errorModel = null) }
    }

    /**
     * The primary action returns home and the service-availability action opens the status page;
     * the mapper supplies the texts.
     */
    private fun showTechnicalError() {
        _uiState.update {
            it.copy(
                errorModel = technicalFullScreenErrorMapper
                    .createFullScreenMessage(
                        primaryAction = {
                            navigator.navigateHome(true)
                        },
                        serviceAvailabilityAction = {
                            navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
                        }
                    )
            )
        }
    }

    /**
     * The title and Close button are fixed; only the description and the secondary button depend
     * on isEditable.
     */
    private fun showSaveError() {
        _uiState.update {
            it.copy(
                errorModel = ErrorMessageModel(
                    title = StringValue.Literal("Sorry, there was a technical problem"),
                    description = if (isEditable) {
                        StringValue.Literal("Your changes have not been saved.")
                    } else {
                        StringValue.Literal("Please try again later.")
                    },
                    primaryButtonText = StringValue.Literal("Close"),
                    primaryButtonAction = { navigator.popBackStack() },
                    secondaryButtonText = if (isEditable) StringValue.Literal("Try again") else null,
                    secondaryButtonAction = { if (isEditable) disableEditing() }
                )
            )
        }
    }
}
