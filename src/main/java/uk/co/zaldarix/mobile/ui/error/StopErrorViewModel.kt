/*
 * Turns a message code held in saved state under "messageCode" into an error message for the error
 * screen. The saved-state flow feeds a hand-written flow whose collector looks up each code in
 * messages and emits the result. Every code change therefore yields a new message, and
 * stateInWithNull holds the latest one in the view model scope.
 */
package uk.co.zaldarix.mobile.ui.error

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.util3.DialogStyle
import app.util3.ErrorMessage
import app.util2.stateInWithNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class StopErrorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    messages: DialogStyle,
) : BaseViewModel() {

    /**
     * A missing key reads as null, and the collector below still maps that null to a message.
     */
    val state: StateFlow<ErrorMessage?> = MessageFlow(
        savedStateHandle.getStateFlow<String?>("messageCode", null),
        messages,
    ).stateInWithNull(viewModelScope)

    // Maps each message code to its error message
    private class MessageFlow(
        private val upstream: Flow<String?>,
        private val messages: DialogStyle,
    ) : Flow<ErrorMessage?> {
        // This flow is cold, so each collection starts its own upstream collection with a fresh
        // mapping collector.
        override suspend fun collect(collector: FlowCollector<ErrorMessage?>) {
            upstream.collect(MessageFlowCollector(collector, messages))
        }

        // Adapts the downstream collector of messages into a collector of codes, so no flow
        // operators are needed.
        private class MessageFlowCollector(
            private val collector: FlowCollector<ErrorMessage?>,
            private val messages: DialogStyle,
        ) : FlowCollector<String?> {
            // Falls back to the "M011" message when the code is missing or unknown
            override suspend fun emit(value: String?) = collector.emit(
                value?.let(messages::errorMessageFor) ?: messages.errorMessageFor("M011")
            )
        }
    }
}
