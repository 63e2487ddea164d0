package uk.co.zaldarix.mobile.ui;

import androidx.lifecycle.ViewModel;
import app.fingerprint.DataLoadingState;
import app.fingerprint.Event;
import app.navigation2.NavigationCommand;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * BaseViewModel's state, held in Java fields: a view model that declares its own uiState,
 * mutableUiState or errorMessage property hides the field of that name, and one that declares none
 * reads and sets these.
 */
public abstract class BaseViewModelFields extends ViewModel {
    /**
     * The state starts as loading until a subclass emits otherwise; uiState is the same flow, which
     * some view models set directly.
     */
    public final MutableStateFlow<DataLoadingState> mutableUiState = StateFlowKt.MutableStateFlow(new DataLoadingState(true, null));
    public final MutableStateFlow<DataLoadingState> uiState = mutableUiState;

    /**
     * An Event holding null means no error is pending, and the navigation event below works the
     * same way.
     */
    public final MutableStateFlow<Event<String>> mutableErrorMessage = StateFlowKt.MutableStateFlow(new Event<String>(null));
    public final StateFlow<Event<String>> errorMessage = mutableErrorMessage;

    public final MutableStateFlow<Event<NavigationCommand>> mutableNavigationEvent = StateFlowKt.MutableStateFlow(new Event<NavigationCommand>(null));
    public final StateFlow<Event<NavigationCommand>> navigationEvent = FlowKt.asStateFlow(mutableNavigationEvent);
}
