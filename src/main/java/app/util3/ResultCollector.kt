package app.util3

import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import app.result.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ol.a_2

// Routes each emitted result into the data, loading and error flows
suspend fun <T> Flow<DataState<T?>>.collectResult(dataFlow: MutableStateFlow<T?>,
                                                  loadingFlow: MutableStateFlow<DataLoadingState>?,
                                                  errorFlow: MutableStateFlow<Event<String>>?) {

    collect { result ->

        when (result) {

            is DataState.Success -> {
                a_2.a.a("setting Result.Success")

                dataFlow.value = result.data
                loadingFlow?.value = DataLoadingState(showIndicator = false)
            }

            is DataState.Error -> {
                a_2.a.a("setting Result.Error")

                loadingFlow?.value = DataLoadingState(showIndicator = false)
                errorFlow?.value = Event(result.code)
            }

            is DataState.Challenge -> {
                a_2.a.a("setting Result.Challenge")

                loadingFlow?.value = DataLoadingState(showIndicator = false)
                errorFlow?.value = Event("")
            }

            is DataState.Loading -> {
                a_2.a.a("setting Result.Loading")
                loadingFlow?.value = DataLoadingState(showIndicator = true)
            }
        }
    }
}
