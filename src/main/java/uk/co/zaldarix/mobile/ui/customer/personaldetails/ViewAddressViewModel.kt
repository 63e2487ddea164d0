/*
 * Holds the address screen's state as a StateFlow and loads address lines from the use case when
 * created and again on retry. Each load moves the state to Loading, then to Success or Error
 * depending on whether the result carries data. The remaining methods hand navigation to the
 * navigator: popping the back stack, opening the service status page, or moving to the edit screen
 * with the address-change type.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import app.result.code
import app.result.data
import app.usecase.GetAddressLinesFromSettingsUseCase
import javax.inject.Inject

class ViewAddressViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val viewAddressUseCase: GetAddressLinesFromSettingsUseCase
) : ViewModel() {

    /**
     * Starts as Loading, so observers see a loading state before the first load finishes; only
     * this class writes it, and the UI reads uiState.
     */
    private val mutableState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Loading)
    internal val uiState: StateFlow<ViewState> = mutableState.asStateFlow()

    sealed class ViewState {
        data object Loading : ViewState() {
            override fun toString(): String = "Loading"
        }

        data class Success(
            val addressLines: String?,
            val canChangeAddress: Boolean
        ) : ViewState()

        // The default code applies only when Error is built with no argument; showError passes its
        // argument through, so a null code stays null.
        data class Error(
            val code: String? = "M011"
        ) : ViewState()
    }

    /**
     * Loading begins as soon as the view model is built, so no caller needs to trigger the first
     * fetch.
     */
    init {
        loadAddressLines()
    }

    private fun showError(errorCode: String?) {
        mutableState.value = ViewState.Error(errorCode)
    }

    fun isServiceAvailable() = navigator.popBackStack()

    fun openServiceStatus() {
        navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
    }

    fun retry() {
        viewModelScope.launch {
            loadAddressLines()
        }
    }

    /**
     * Puts the address-change type in the bundle under selectedType so the edit screen gets the
     * kind of detail to change.
     */
    fun navigateToEditDetails() {
        navigator.navigateToNative(
            navActionId = R.id.action_viewAddressPage_to_editPersonalDetails,
            args = bundleOf(
                "selectedType" to PersonalDetailsType.AddressChange
            )
        )
    }

    fun loadAddressLines() {
        viewModelScope.launch {
            // Resetting to Loading before each fetch means a retry after an error shows loading
            // again.
            mutableState.value = ViewState.Loading

            val result = viewAddressUseCase.getAddressLinesFromSettings()

            // Data present gives Success with the lines joined by newlines, so two lines such as 1
            // High St and Town become one string with a newline between them; null lines stay
            // null. No data gives Error with the result's code.
            result.data?.let {
                mutableState.value = ViewState.Success(
                    addressLines = it.addressLines?.joinToString("\n"),
                    canChangeAddress = it.canChangeAddress
                )
            } ?: kotlin.run {
                showError(result.code)
            }
        }
    }
}
