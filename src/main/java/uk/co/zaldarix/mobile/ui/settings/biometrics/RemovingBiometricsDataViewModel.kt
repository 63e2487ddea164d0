/*
 * Deletes the stored biometric selfie in the view-model scope and maps the result to navigation or
 * an error message.
 */
package uk.co.zaldarix.mobile.ui.settings.biometrics

import androidx.lifecycle.viewModelScope
import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import navigation.Navigator
import app.result.DataState
import synetra.SubmitSyneTra
import sydatix.RemovingBiometricsDataFragmentDirections
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class RemovingBiometricsDataViewModel @Inject constructor(
    private val deleteSyneTraSelfie: SubmitSyneTra,
    private val navigator: Navigator
) : BaseViewModel() {

    fun removeBiometricsData() {
        // Set before launching, so this loading state holds while the suspending call runs.
        mutableUiState.value = DataLoadingState(showIndicator = false)
        viewModelScope.launch {
            when (val result = deleteSyneTraSelfie.submitSyneTra()) {
                is DataState.Success -> {
                    navigator.navigateToNativeDirections(RemovingBiometricsDataFragmentDirections.toRemoveBiometricsSuccessFragment())
                }
                is DataState.Error -> {
                    // Pops the back stack, then shows the message for the error's code.
                    navigator.popBackStack()
                    navigator.showMessageByCode(result.code)
                }
                else -> {
                    mutableErrorMessage.value = Event("M011")
                }
            }
        }
    }
}
