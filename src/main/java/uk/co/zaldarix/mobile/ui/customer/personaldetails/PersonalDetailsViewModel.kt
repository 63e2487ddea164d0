/*
 * Builds the personal details screen state from stored settings plus the result of the last
 * refresh, and sends taps to the edit or address screens. settingsFlow turns each settings value
 * into a UiState, and loadingState holds the refresh outcome. uiState combines the two, so
 * settings content shows only after a successful refresh. Collecting uiState starts a refresh
 * through onStart.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import analytics2.AnalyticsTracker
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.util3.formatNumberByType
import app.galvaza.CheckRcaEnabled
import app.galvaza.GetCustomerNumber
import app.util2.stateInWithInitial
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import app.data.repository.MySettingsRepository
import app.result.DataState
import app.result.code
import app.result.data
import uk.co.zaldarix.mobile.bag.communication.enums.PhoneType
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.usecase.ClearMySettingsUseCase
import javax.inject.Inject

class PersonalDetailsViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator2,
    private val mySettingsRepository: MySettingsRepository,
    private val retrieveMySettingsUseCase: ClearMySettingsUseCase,
    private val getCustomerNumber: GetCustomerNumber,
    private val getRCAEnabledUseCase: CheckRcaEnabled
) : BaseViewModel() {

    /**
     * Customer number and RCA flag are re-read on every settings emission. isRcaEnabled is true
     * only for a Success whose data is true. Null settings give an error state.
     */
    val settingsFlow = mySettingsRepository.settings.map { settings ->
        settings?.let {
            UiState(
                customerNumber = getCustomerNumber.invoke(),
                emailAddress = settings.emailAddress,
                mobilePhone = settings.contactNumbers.formatNumberByType(PhoneType.Mobile),
                homePhone = settings.contactNumbers.formatNumberByType(PhoneType.Home),
                workPhone = settings.contactNumbers.formatNumberByType(PhoneType.Work),
                isRcaEnabled = if (getRCAEnabledUseCase() is DataState.Success) {
                    getRCAEnabledUseCase().data == true
                } else {
                    false
                },
                canViewAddress = it.canViewAddress
            )
        } ?: UiState(error = true)
    }

    /**
     * Starts as Loading so the screen shows loading before the first refresh finishes; only
     * refreshSettings writes it.
     */
    private val loadingState =
        MutableStateFlow<DataState<Unit>>(value = DataState.Loading)

    /**
     * The refresh result takes priority. Loading gives a bare loading state, and any non-Success
     * gives an error carrying that result's code. Only Success passes the settings state through,
     * and that state can still be an error when settings are null.
     */
    val uiState = combine(
        flow = loadingState,
        flow2 = settingsFlow,
        transform = { savedStateFlagAsUiState, uiStateFromDataStoreSettings ->
            when (savedStateFlagAsUiState) {
                DataState.Loading -> UiState(loading = true)
                is DataState.Success -> uiStateFromDataStoreSettings
                else -> UiState(
                    error = true,
                    errorCode = savedStateFlagAsUiState.code
                )
            }
        }
    ).onStart { refreshSettings() }
        .stateInWithInitial(viewModelScope, UiState(loading = true))


    /**
     * Navigates to the address view or to editing the selected detail.
     */
    fun onPersonalDetailsTypeClicked(personalDetailsType: PersonalDetailsType) {
        // AddressChange opens the view-address destination with no arguments. Every other type
        // opens the shared edit screen with the enum under "selectedType".
        if (personalDetailsType == PersonalDetailsType.AddressChange) {
            navigator.navigateTo(
                destinationId = R.id.action_personalDetails_to_viewAddress,
            )
        } else {
            navigator.navigateTo(
                destinationId = R.id.action_personalDetailsPage_to_editPersonalDetails,
                optionalArgs = bundleOf("selectedType" to personalDetailsType),
            )
        }
    }

    fun isOnline(): Boolean {
        return navigator.popBackStack3()
    }

    fun openServiceStatus() {
        navigator.openUrl(url = "https://www.bank.example/ways-to-bank/service-status")
    }

    /**
     * Refresh settings.
     */
    fun refreshSettings() {
        viewModelScope.launch {
            // Resets to Loading first, so a retry after an error shows loading rather than the old
            // error.
            loadingState.value = DataState.Loading
            // A success carries Unit and an error carries no data, so the state fits DataState<Unit>.
            @Suppress("UNCHECKED_CAST")
            loadingState.value = retrieveMySettingsUseCase.clearMySettings() as DataState<Unit>
        }
    }

    /**
     * errorCode has a default even when error is false. The error branch in uiState replaces it
     * with the result's code.
     */
    data class UiState(
        val loading: Boolean = false,
        val error: Boolean = false,
        val errorCode: String? = "M011",
        val customerNumber: String = "",
        val emailAddress: String? = "",
        val mobilePhone: String? = "",
        val homePhone: String? = "",
        val workPhone: String? = "",
        val isRcaEnabled: Boolean = false,
        val canViewAddress: Boolean = false
    )

}
