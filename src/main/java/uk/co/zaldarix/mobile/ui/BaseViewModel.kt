package uk.co.zaldarix.mobile.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation2.NavigationCommand
import app.fingerprint.DataLoadingState
import app.fingerprint.Event

/**
 * The loading state (uiState and mutableUiState) lives in BaseViewModelFields, so that view models
 * with their own state of the same name keep theirs.
 */
open class BaseViewModel : BaseViewModelFields() {
    /**
     * An Event holding null means no error is pending, and the navigation event below works the
     * same way.
     */
    val mutableErrorMessage = MutableStateFlow(Event<String?>(null))
    val errorMessage: StateFlow<Event<String?>> = mutableErrorMessage

    val mutableNavigationEvent = MutableStateFlow(Event<NavigationCommand?>(null))
    val navigationEvent = mutableNavigationEvent.asStateFlow()
}
