/*
 * Drives the enrolment terms and conditions screen through one UiState flow that the UI reads. On
 * creation it pushes an ENROLLING auth state, records a screen view and starts loading the terms
 * text. Every write replaces the state with a copy, so the messageModel, isLoading and content
 * fields leave each other unchanged. loadEnrolmentOptions fetches the enrolment status and maps it
 * to navigation directions. Failures either navigate to a coded message screen or put a dialog
 * model into state, and that dialog's buttons clear it or open a page.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition

import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import analytics2.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.authentication.mapping.EnrolOptionsDirectionMapper
import app.support.CmsContentProvider
import co.uk.Nationwide.Mobile.R
import directions.EnrolOptionsDirections
import app.enrolment.domain.EnrolmentStatusProvider
import app.errormapping.ErrorDialogFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import message.MessageType
import navigation.Navigator
import app.result.DataState
import app.enrol.AuthStateBridge
import app.enrol.AuthenticatedState
import app.content.TermsProvider
import app.util2.trackScreen
import uk.co.zaldarix.mobile.bag.communication.models.TermsAndConditionsModel
import uk.co.zaldarix.mobile.ui.BaseViewModel

/**
 * ViewModel for the enrolment terms and conditions screen. Marks the enrolment state and
 * loads the terms and conditions content on creation.
 */
@HiltViewModel
class TermsAndConditionsViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator,
    private val getTermsAndConditions: TermsProvider,
    private var enrolmentOptionsForIdentifiedCustomer: EnrolmentStatusProvider,
    private var enrolmentFailureMessageMapper: ErrorDialogFactory,
    private var authenticationDirectionMapper: EnrolOptionsDirectionMapper,
    private val cms: CmsContentProvider,
    private val setStateInSencha: AuthStateBridge,
) : BaseViewModel() {

    /**
     * This is the single mutable source for the screen. Only the read-only view declared after
     * init is exposed.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState())

    data class UiState(
        val messageModel: MessageModel? = null,
        val isLoading: Boolean = false,
        val termsAndConditionContent: String = ""
    )

    /**
     * The auth state push runs in its own coroutine. Nothing makes it finish before the terms load
     * below starts.
     */
    init {
        viewModelScope.launch {
            setStateInSencha.pushAuthState(AuthenticatedState.ENROLLING)
        }
        analyticsHelper.trackScreen("security:enrolment:termsandconditions")
        loadTermsAndConditions()
    }
    /**
     * This is initialised after the init block. Init writes only _uiState, so nothing reads this
     * property while it is still unset.
     */
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Fetches the terms and conditions content; any result other than success opens the error screen.
     */
    fun loadTermsAndConditions() {
        // isLoading is set before launching, so the UI sees loading at once. Both branches below
        // clear it.
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            when (val result = getTermsAndConditions.fetchTerms()) {
                is DataState.Success<*> -> {
                    // The shown content is the toString of the model's termsAndConditions value.
                    _uiState.value = _uiState.value.copy(
                        termsAndConditionContent = (result.data as TermsAndConditionsModel).termsAndConditions.toString(),
                        isLoading = false
                    )
                }
                else -> {
                    // Every non-success result, including states other than Error, clears loading
                    // and goes to the coded message screen rather than an in-page dialog.
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    openErrorScreen()
                }
            }
        }
    }

    fun loadEnrolmentOptions() {
        viewModelScope.launch {
            // Here loading is set inside the coroutine and cleared before the result is examined.
            // Navigation, a dialog or nothing then follows with loading already off.
            _uiState.value = _uiState.value.copy(isLoading = true)
            val enrolmentOptionsResult = enrolmentOptionsForIdentifiedCustomer.fetchEnrolmentStatus()
            _uiState.value = _uiState.value.copy(isLoading = false)
            when (enrolmentOptionsResult) {
                is DataState.Success<*> -> {
                    // The mapper can return null when the status has no route. That case goes to
                    // the same coded message screen as a failed terms load.
                    val directions = getAuthenticationDirectionMapper().toNavDirections(enrolmentOptionsResult.data)
                    if (directions != null) {
                        navigator.navigateToNativeDirections(directions)
                    } else {
                        openErrorScreen()
                    }
                }
                is DataState.Error -> {
                    // Only Error supplies a code for the dialog. Other non-success states fall to
                    // the empty branch, and the screen stays as it is.
                    showErrorMessage(enrolmentOptionsResult.code)
                }
                else -> {}
            }
        }
    }

    private fun openErrorScreen() {
        navigator.showMessageByCode("M011")
    }

    /**
     * In the factory-built dialog, dismiss and the secondary button both clear the message, while
     * the primary button opens the service status page.
     */
    fun showErrorMessage(errorCode: String) {
        _uiState.value = _uiState.value.copy(
            messageModel = enrolmentFailureMessageMapper.invoke(
                errorCode = errorCode,
                dismissDialog = { onDismissMessage() },
                primaryButtonAction = { onServiceStatusClick() },
                secondaryButtonAction = { onDismissMessage() },
            )
        )
    }

    /**
     * Setting messageModel to null is what removes any dialog the UI renders from state.
     */
    private fun onDismissMessage() {
        _uiState.value = _uiState.value.copy(messageModel = null)
    }

    private fun onServiceStatusClick() {
        navigator.openUrl("https://www.service.example/ways-to-bank/service-status")
    }

    fun getAuthenticationDirectionMapper(): EnrolOptionsDirectionMapper {
        return authenticationDirectionMapper
    }

    /**
     * Opens whatever address the CMS provider returns for this key.
     */
    fun openCmsPage() {
        navigator.openUrl(cms.get("BACT0614"))
    }

    /**
     * The primary button keeps the user here by closing the dialog. The secondary button leaves
     * for the welcome screen.
     */
    fun showBackConfirmationDialog() {
        _uiState.value = _uiState.value.copy (
            messageModel = MessageModel(
                title = appContext.getString(R.string.back_confirmation_dialog_title_text),
                body = appContext.getString(R.string.back_confirmation_dialog_body_text),
                primaryButtonText = appContext.getString(R.string.back_confirmation_dialog_primary_text),
                primaryButtonAction = { onDismissMessage() },
                secondaryButtonText = appContext.getString(R.string.back_confirmation_dialog_secondary_text),
                secondaryButtonAction = { navigateToWelcomeScreen() },
                dismissDialog = { onDismissMessage() },
                messageType = MessageType.InformationType
            )
        )
    }

    private fun navigateToWelcomeScreen() {
        navigator.navigateToNativeDirections(EnrolOptionsDirections.actionTermsAndConditionFragmentToWelcomeScreenFragment())
    }
}
