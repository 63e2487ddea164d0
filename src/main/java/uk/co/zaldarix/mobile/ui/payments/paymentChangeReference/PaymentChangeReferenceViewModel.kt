/*
 * Validates a payment reference the user adds or edits and reports the outcome to the screen
 * through three state flows: reference state, inline error resource id and continue-button
 * enablement. submitReference first runs the local checks in isReferenceValid. If the reference is
 * unchanged it is accepted straight away, and otherwise the remote validation use case runs in
 * viewModelScope while the loading state is shown. Each rejection or failure is also sent to
 * analytics under a page name whose middle part is addreference or changereference, chosen by the
 * flag. After acting on a result, the screen can call resetReferenceState to return the state to
 * editing.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentChangeReference

import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.fingerprint.DataLoadingState
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.util2.trackPageView
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payments2.ValidatePaymentReferenceUseCase
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

/**
 * ViewModel for the Payment Change Reference screen.
 */
class PaymentChangeReferenceViewModel @Inject constructor(
    private val validateEditedReference: ValidatePaymentReferenceUseCase,
    private val navigator: Navigator2,
    private val analyticsHelper: AnalyticsTracker
) : BaseViewModel() {

    /**
     * Starts in the editing state, and resetReferenceState returns it here after the screen has
     * handled a result.
     */
    private val _referenceState =
        MutableStateFlow<PaymentChangeReferenceViewModel.ReferenceState>(ReferenceState.ShowChangeReferenceScreen)
    private val referenceStateFlow: StateFlow<ReferenceState> = _referenceState.asStateFlow()

    /**
     * Resource id of the inline error text, where null means no error.
     */
    private val _errorMessageResId = MutableStateFlow<Int?>(null)
    private val errorMessageResIdFlow: StateFlow<Int?> = _errorMessageResId

    /**
     * Stays false until onReferenceChanged sees non-empty text.
     */
    private val _isContinueEnabled = MutableStateFlow(false)
    private val isContinueEnabledFlow: StateFlow<Boolean> = _isContinueEnabled

    init {
        setLoading(false)
    }

    // Open Url
    fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    sealed class ReferenceState {
        data class InappropriateReference(val errorMessage: String) : ReferenceState()
        /**
         * The default code is used when Error is created without one.
         */
        data class Error(val code: String = "M011") :
            ReferenceState()

        data class ValidReference(val reference: String) : ReferenceState()

        data object ShowChangeReferenceScreen : ReferenceState()

    }

    // Generic tracker to append action to base page view
    private fun trackPaymentEvent(suffix: String) {
        analyticsHelper.trackPageView("payments:makepayment:$suffix")
    }

    /**
     * For the "ADD_REFERENCE" flag this logs "payments:makepayment:addreference:notenabled".
     */
    fun trackReferenceNotEnabled(referenceFlag: String) =
        trackReferenceEvent("notenabled", referenceFlag)

    fun trackInvalidCharacter(referenceFlag: String) =
        trackReferenceEvent("invalidcharacter", referenceFlag)

    private fun trackInvalidReference(referenceFlag: String) =
        trackReferenceEvent("invalidreference", referenceFlag)

    private fun trackNoInternet(referenceFlag: String) =
        trackReferenceEvent("nointernet", referenceFlag)

    private fun trackTechError(referenceFlag: String) =
        trackReferenceEvent("techerror", referenceFlag)

    // Entry point for tracking the screen (base event)
    fun trackReferenceFlow(referenceFlag: String) {
        // Any flag other than exactly "ADD_REFERENCE", null-like text included, is tracked as a
        // change.
        if (referenceFlag == "ADD_REFERENCE") {
            trackPaymentEvent("addreference")
        } else {
            trackPaymentEvent("changereference")
        }

    }

    // Track event based on flow type
    private fun trackReferenceEvent(suffix: String, referenceFlag: String) {
        val baseEvent =
            if (referenceFlag == "ADD_REFERENCE") {
                "addreference"
            } else {
                "changereference"
            }
        // For example, suffix "techerror" with any other flag becomes
        // "payments:makepayment:changereference:techerror".
        trackPaymentEvent("$baseEvent:$suffix")
    }

    /**
     * Allows letters in either case, digits, ampersand, slash, space, apostrophe and hyphen, with
     * at most 18 characters. "Rent 12/3" matches, but a 19-character string does not.
     */
    private val allowedCharactersRegex =
        Regex("^[a-z0-9&/ '-]{0,18}$", RegexOption.IGNORE_CASE)

    /**
     * Matches references made only of spaces, apostrophes or hyphens, such as " - ", so these are
     * rejected even though every character is allowed.
     */
    private val blankOrContraRegex =
        Regex("^([ '-]{1,18}|CONTRA)$", RegexOption.IGNORE_CASE)

    private val contraReference = "CONTRA"

    fun onReferenceChanged(reference: String) {
        // Emptying the field clears the error, but typing does not, so an old error stays until
        // the next validation.
        if (reference.isEmpty()) {
            _errorMessageResId.value = null
            _isContinueEnabled.value = false
        } else {
            _isContinueEnabled.value = true
        }
    }

    fun setLoading(showIndicator: Boolean) {
        mutableUiState.value = DataLoadingState(showIndicator)
    }

    /**
     * Checks run in order: empty, exact CONTRA, then the character rules. The first failure sets
     * its message, and only the last two send an invalid-character analytics event.
     */
    fun isReferenceValid(reference: String, referenceFlag: String): Boolean {

        if (reference.isEmpty()) {
            _errorMessageResId.value = R.string.payments_reference_empty_error_message
            return false
        }

        // Exact CONTRA in any letter case gets its own message instead of the generic
        // invalid-character one.
        if (contraReference.equals(reference, ignoreCase = true)) {
            _errorMessageResId.value = R.string.payments_reference_invalid
            trackInvalidCharacter(referenceFlag)
            return false
        }

        if (!allowedCharactersRegex.matches(reference) || blankOrContraRegex.matches(reference)) {
            _errorMessageResId.value = R.string.payments_reference_invalid_character
            trackInvalidCharacter(referenceFlag)
            return false
        }

        _errorMessageResId.value = null
        return true
    }

    fun submitReference(
        oldReference: String?,
        newReference: String,
        referenceFlag: String
    ) {

        // A local failure only updates the error flow, so the reference state stays as it was.
        if (!isReferenceValid(newReference, referenceFlag)) return


        // An unchanged reference skips the remote check, and a null old reference never counts as
        // unchanged.
        if (newReference == oldReference) {
            _referenceState.value = ReferenceState.ValidReference(newReference)
        } else {
            setLoading(true)
            viewModelScope.launch {

                when (val result = validateEditedReference.validatePaymentReference(newReference)) {

                    is DataState.Success -> {
                        // A non-null server error message means the content was rejected, and a
                        // success with null data is accepted as valid.
                        val errorMessage =
                            result.data?.errorMessage
                        if (errorMessage != null) {
                            _referenceState.value =
                                ReferenceState.InappropriateReference(errorMessage)
                            trackInvalidReference(referenceFlag)
                        } else {
                            _referenceState.value =
                                ReferenceState.ValidReference(newReference)
                        }
                        setLoading(false)
                    }

                    is DataState.Error, is DataState.Challenge -> {
                        // Uses the result's code when it has one, otherwise the same default that
                        // Error uses.
                        val errorCode = result.code ?: "M011"

                        _referenceState.value = ReferenceState.Error(errorCode)

                        // Only "M009" is tracked as no internet, and every other code is tracked
                        // as a technical error.
                        if (errorCode == "M009") {
                            trackNoInternet(referenceFlag)
                        } else {
                            trackTechError(referenceFlag)
                        }
                        setLoading(false)
                    }

                    is DataState.Loading -> {
                        // The indicator stays on and the reference state is left unchanged.
                        setLoading(true)
                    }
                }
            }
        }
    }

    /**
     * Passes straight to submitReference with the same arguments.
     */
    fun submitChangedReference(
        oldReference: String?,
        newReference: String,
        referenceFlag: String,
    ) {
        submitReference(
            oldReference = oldReference,
            newReference = newReference,
            referenceFlag = referenceFlag
        )
    }

    fun resetReferenceState() {
        _referenceState.value = ReferenceState.ShowChangeReferenceScreen
    }

    fun observeReferenceState(): StateFlow<ReferenceState> = referenceStateFlow

    fun observeErrorMessageResId(): StateFlow<Int?> = errorMessageResIdFlow

    fun observeContinueEnabled(): StateFlow<Boolean> = isContinueEnabledFlow
}
