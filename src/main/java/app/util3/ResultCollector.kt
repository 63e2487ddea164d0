/*
 * Suspends while collecting a flow of data states and mirrors each state into caller-owned state
 * flows. Success publishes the data, Error and Challenge publish an error event, and every state
 * sets the loading indicator when a loading flow is given.
 */
package app.util3

import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import app.result.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

// Routes each emitted result into the data, loading and error flows
suspend fun <T> Flow<DataState<T?>>.collectResult(dataFlow: MutableStateFlow<T?>,
                                                  loadingFlow: MutableStateFlow<DataLoadingState>?,
                                                  errorFlow: MutableStateFlow<Event<String>>?) {

    // Runs until the upstream flow completes, so the caller's coroutine stays suspended for that
    // whole time.
    collect { result ->

        when (result) {

            is DataState.Success -> {
                Timber.d("setting Result.Success")

                // Only Success writes dataFlow. Error and Challenge keep the last data and just
                // hide the indicator.
                dataFlow.value = result.data
                loadingFlow?.value = DataLoadingState(showIndicator = false)
            }

            is DataState.Error -> {
                Timber.d("setting Result.Error")

                loadingFlow?.value = DataLoadingState(showIndicator = false)
                errorFlow?.value = Event(result.code)
            }

            is DataState.Challenge -> {
                Timber.d("setting Result.Challenge")

                loadingFlow?.value = DataLoadingState(showIndicator = false)
                // A challenge goes out through the same error event flow as an error, not through
                // the data.
                errorFlow?.value = Event("")
            }

            is DataState.Loading -> {
                Timber.d("setting Result.Loading")
                loadingFlow?.value = DataLoadingState(showIndicator = true)
            }
        }
    }
}
