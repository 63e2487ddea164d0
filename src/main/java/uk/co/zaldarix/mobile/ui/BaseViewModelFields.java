package uk.co.zaldarix.mobile.ui;

import androidx.lifecycle.ViewModel;
import app.fingerprint.DataLoadingState;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * BaseViewModel's loading state, held in Java fields: a view model that declares its own uiState
 * or mutableUiState property hides the field of that name, and one that declares none reads and
 * sets these.
 */
public abstract class BaseViewModelFields extends ViewModel {
    /**
     * The state starts as loading until a subclass emits otherwise; uiState is the same flow, which
     * some view models set directly.
     */
    public final MutableStateFlow<DataLoadingState> mutableUiState = StateFlowKt.MutableStateFlow(new DataLoadingState(true, null));
    public final MutableStateFlow<DataLoadingState> uiState = mutableUiState;
}
