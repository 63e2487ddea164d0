/*
 * Builds the full-screen registration error from an error code passed in through saved state, and
 * supplies its two actions. The mapper turns the code into an ErrorMessageModel once at
 * construction. It wires in callbacks that restart through online banking or dial a call-centre
 * number taken from CMS content.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import androidx.lifecycle.SavedStateHandle
import app.enrol.EnrolmentStateResetter
import app.navigation2.Navigator2
import app.registration2.RegistrationErrorMapper
import app.support.CmsContentProvider
import app.ui.error.ErrorMessageModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

/**
 * Only this code leads to a dialled number, and it selects the CMS entry named below.
 */
private const val CALL_BACT0316_CODE = "M021"
private const val CMS_KEY_FOR_CALL_CENTRE = "BACT0316"

class RegistrationErrorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    registrationFullScreenErrorMapper: RegistrationErrorMapper,
    private val clearEnrolmentSessionData: EnrolmentStateResetter,
    private val cms: CmsContentProvider,
    val navigator: Navigator2
) : BaseViewModel() {

    /**
     * Read once from saved state under the key "errorCode"; it may be null, and the mapper
     * receives it as is.
     */
    private val errorCode: String? = savedStateHandle["errorCode"]

    private val mutableUiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    data class UiState(
        val errorMessageModel: ErrorMessageModel? = null
    )

    init {
        mutableUiState.update {
            it.copy(
                errorMessageModel = registrationFullScreenErrorMapper.invoke(
                    errorCode = errorCode,
                    clearAndRestart = ::navigateToOnlineBanking,
                    onErrorAction = ::navigateToCallUs
                )
            )
        }
    }

    fun navigateToOnlineBanking() {
        // Enrolment state is cleared first. Then the login page opens and home is reset.
        clearEnrolmentSessionData.resetAll()
        navigator.openUrl(
            "https://onlinebanking.bank.example/AccessManagement/Login"
        )
        navigator.navigateHome(true)
    }

    private fun navigateToCallUs(code: String) {
        val cmsKey = if (code == CALL_BACT0316_CODE) {
            CMS_KEY_FOR_CALL_CENTRE
        } else {
            // Any other code returns early, so the action does nothing instead of dialling.
            return
        }
        // The dialled value comes from the CMS content provider under the selected key, not from
        // the error code itself.
        navigator.dialNumber(cms[cmsKey])
    }
}
