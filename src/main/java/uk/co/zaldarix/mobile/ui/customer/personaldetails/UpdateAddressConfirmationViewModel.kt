/*
 * Submits the address update for the index received in saved state as soon as the ViewModel is
 * created, and publishes Loading, Error or Success through uiState. loadAddress drives this flow
 * and retry simply reruns it. The remaining methods only navigate or open a status page.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.usecase.UpdateAddressUseCase
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.customer.enums.UpdateAddressProcessOutcome
import javax.inject.Inject

class UpdateAddressConfirmationViewModel @Inject constructor(
    val navigator: Navigator2,
    state: SavedStateHandle,
    private val updateToLookedUpAddress: UpdateAddressUseCase
) : ViewModel() {
    private val addressIndex = state.get<Int?>("addressIndex") ?: -1

    private val mutableState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = mutableState.asStateFlow()

    init {
        loadAddress()
    }

    sealed class UiState {
        /**
         * The M011 default applies only when no code is passed. setError always passes one, so a
         * null code is stored as null.
         */
        data class Error(val code: String? = "M011") : UiState()
        data object Loading : UiState()
        data class Success(val outcome: UpdateAddressProcessOutcome) : UiState()
    }

    private fun setError(errorCode: String?) {
        mutableState.value = UiState.Error(errorCode)
    }

    fun hasConnection() = navigator.popBackStack()

    fun openServiceStatus() {
        navigator.openUrl("https://www.examplebank.example/ways-to-bank/service-status")
    }

    fun retry() {
        loadAddress()
    }

    fun loadAddress() {
        viewModelScope.launch {
            // Reset to Loading on every run so that a retry shows progress again before the result
            // arrives.
            mutableState.value = UiState.Loading
            val result = updateToLookedUpAddress.updateAddress(addressIndex)
            // The cancellation code is checked first, so it wins whether the result is an Error or
            // a Success. A result that matches no branch leaves the state at Loading.
            when {
                // A cancelled security challenge returns to the personal details screen
                result.code == "challenge_cancelled" -> {
                    navigator.popBackStackTo(R.id.personalDetailsScreen, false)
                }
                result is DataState.Error -> {
                    setError(result.code)
                }
                result is DataState.Success -> {
                    val data = result.data
                    // A Success without data is reported as an Error carrying the result's code.
                    if (data != null) {
                        mutableState.value = UiState.Success(data.outcome)
                    } else {
                        setError(result.code)
                    }
                }
            }
        }
    }

    fun onContactUsClick() {
        navigator.navigate(
            id = R.id.action_updateAddressConfirmationScreen_to_contactUsScreen
        )
    }

    fun onBackToPersonalDetails() {
        navigator.popBackStackTo(R.id.personalDetailsScreen, false)
    }
}
