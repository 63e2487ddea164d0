/*
 * Runs the quick-action save once, as soon as the view model is created, and exposes its progress
 * as a read-only state flow. On success it navigates to the success screen and pops this one. Any
 * other result replaces the state with an Error whose button returns to the account list.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation2.Navigator2
import app.payments.linkedaccount.SaveQuickActionUseCase
import app.result.DataState
import app.theme.StringValue
import app.ui.error.ErrorMessageModel
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class QuickActionProcessingViewModel @Inject constructor(
    private val saveQuickActionUseCase: SaveQuickActionUseCase,
    private val navigator: Navigator2,
) : ViewModel() {

    /**
     * The flow starts in ProcessingQuickAction, so the first frame shows the loading overlay
     * before the save returns.
     */
    private val mutableState =
        MutableStateFlow<ProcessingState>(value = ProcessingState.ProcessingQuickAction)
    /**
     * This is a read-only view, so only this class can change the state.
     */
    internal val uiState = mutableState.asStateFlow()

    /**
     * init runs once per view model instance, and the instance outlives configuration changes, so
     * a rotation does not start a second save.
     */
    init {
        saveQuickAction()
    }

    private fun saveQuickAction() {
        // viewModelScope cancels the save if the view model is cleared before the result arrives.
        viewModelScope.launch {
            when (val result = saveQuickActionUseCase.saveQuickAction()) {
                is DataState.Success -> {
                    onProcessingFinished()
                    // Taking this screen off the back stack stops back from the success screen
                    // returning here and re-running the save.
                    navigator.navigate(
                        R.id.action_quickActionProcessingScreen_to_quickActionSuccessScreen,
                        popCurrent = true,
                    )
                }
                else -> {
                    // The else branch catches every non-Success DataState, so any failure ends in
                    // Error. Nothing moves the state back to processing, so there is no retry from
                    // this screen.
                    mutableState.update {
                        ProcessingState.Error(
                            errorModel = ErrorMessageModel(
                                title = StringValue.Literal("Something went wrong"),
                                description = StringValue.Literal("There was a problem with this quick action"),
                                primaryButtonText = StringValue.Literal("Ok"),
                                primaryButtonAction = { navigator.navigateToAccountList() },
                            ),
                        )
                    }
                }
            }
        }
    }

    private fun onProcessingFinished() {
        // Intentionally left empty.
    }

    /**
     * The class is sealed so the screen's when can match every state without an else branch.
     */
    sealed class ProcessingState {
        data object ProcessingQuickAction : ProcessingState()
        data class Error(val errorModel: ErrorMessageModel) : ProcessingState()
    }
}
