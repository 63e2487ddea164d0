/*
 * Holds the support phone numbers for lost or stolen cards and forwards dial requests. The state
 * starts empty, is filled once in init, and is exposed read-only as uiState. callNumber hands the
 * chosen number to the navigator.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.runtime.Immutable
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import app.navigation2.Navigator2
import javax.inject.Inject

class LostStolenSupportViewModel @Inject constructor(
    val navigator: Navigator2
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(LostStolenSupportUiState())
    /**
     * Typed as StateFlow, so collectors can read the state but not emit to it.
     */
    val uiState: StateFlow<LostStolenSupportUiState> = mutableUiState

    @Immutable
    data class LostStolenSupportUiState(val phoneNumbers: List<PhoneNumber> = emptyList())

    @Immutable
    data class PhoneNumber(val title: String, val ukNumber: String, val abroadNumber: String)

    init {
        /**
         * init runs before construction ends, so no collector ever sees the empty list, only these
         * two entries.
         */
        mutableUiState.update {
            it.copy(
                phoneNumbers = listOf(
                    PhoneNumber("Debit or saving cards", "0800 000 00 00", "+44 1000 00 00 01"),
                    PhoneNumber("Credit cards", "0800 000 00 00", "+44 1000 00 00 02")
                )
            )
        }
    }

    fun callNumber(number: String) {
        navigator.dialNumber(number)
    }
}
