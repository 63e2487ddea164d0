/*
 * Holds and edits the postcode step of customer lookup. prefillPostcode copies the stored postcode
 * and overseas flag into a state flow, and typing or toggling overseas clears any inline error.
 * Continue and Done both validate, then save through the address use case: an empty postcode if
 * overseas, otherwise the whitespace-collapsed text. Continue then moves to date of birth, while
 * Done pops back. Back compares the pending values with the stored ones and either leaves at once
 * or places a discard prompt into state.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.content.Context

import app.util2.trackPage
import analytics2.AnalyticsTracker
import app.errormapping.AccountLookupDialogFactory
import app.identify.usecase.GetIdentifyModelUseCase
import app.identify.usecase.SetAddressUseCase
import app.message.ui.MessageModel
import app.navigation2.Navigator2
import app.util3.TextFormatter
import app.util3.isAlphanumeric
import app.util3.isUkPostcode
import ui.enrolment.lookup.CustomerPostcodeRequestFragmentDirections

import co.uk.Nationwide.Mobile.R

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class CustomerPostcodeLookupViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val editCustomerLookupPostcodeUseCase: SetAddressUseCase,
    private val getCustomerLookupDetailsUseCase: GetIdentifyModelUseCase,
    private val discardChangesMessageModelMapper: AccountLookupDialogFactory,
    analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
) : BaseViewModel() {
    /**
     * Only this class writes the state; the screen reads it through the read-only uiStateFlow.
     */
    private val mutableUiState = MutableStateFlow(UiState())
    val uiStateFlow = mutableUiState.asStateFlow()

    init {

        // Runs once per view model instance, not on each recomposition.
        analyticsHelper.trackPage("security:enrolment:identify:customernolookup:postcode")
    }

    fun prefillPostcode() {
        val customerLookupDetails = getCustomerLookupDetailsUseCase.getIdentifyModel()
        mutableUiState.value = mutableUiState.value.copy(
            postCode = customerLookupDetails.postCode.orEmpty(),
            isOverseasPostcodeChecked = customerLookupDetails.addressIsOverseas,
        )
    }

    fun goBack() {
        navigator.popBackStack3()
    }

    fun onBackPressed() {
        val identifyModel = getCustomerLookupDetailsUseCase.getIdentifyModel()

        // A null stored postcode becomes empty so it equals an untouched field. For example,
        // stored null/false against pending ""/false counts as unchanged and pops straight back.
        val identifyModelPostCodeAndState = Pair(identifyModel.postCode.orEmpty(), identifyModel.addressIsOverseas)
        val pendingPostcodeAndState = Pair(uiStateFlow.value.postCode, uiStateFlow.value.isOverseasPostcodeChecked)

        if (identifyModelPostCodeAndState == pendingPostcodeAndState) {
            navigator.popBackStack3()
        } else {
            // The first lambda sets messageModel back to null and stays here; the second pops the
            // back stack, leaving edits unsaved.
            mutableUiState.value = mutableUiState.value.copy(
                messageModel = discardChangesMessageModelMapper.invoke(
                    { mutableUiState.value = mutableUiState.value.copy(messageModel = null) },
                    { navigator.popBackStack3() }
                )
            )
        }
    }

    fun onContinueClicked() {
        if (validatePostcode()) {
            val uiState = mutableUiState.value
            // When overseas is checked, the typed text is ignored; otherwise the collapsed form is
            // stored, the same form validatePostcode format-checked.
            val postcode = if (uiState.isOverseasPostcodeChecked) "" else TextFormatter.collapseWhitespace(uiState.postCode)
            editCustomerLookupPostcodeUseCase.setAddress(postcode, uiState.isOverseasPostcodeChecked)
            navigator.navigateToDirections(
                CustomerPostcodeRequestFragmentDirections.actionCustomerPostcodeRequestFragmentToCustomerDOBRequestFragment()
            )
        }
    }

    fun onOverseasPostcodeChecked(isChecked: Boolean) {
        // The error is cleared because it was raised for the previous overseas setting.
        mutableUiState.value = mutableUiState.value.copy(
            isOverseasPostcodeChecked = isChecked,
            inlineError = null
        )
    }

    /**
     * Saves exactly as onContinueClicked does, but returns to the previous screen instead of
     * moving forward.
     */
    fun onDoneClicked() {
        if (validatePostcode()) {
            val uiState = mutableUiState.value
            val postcode = if (uiState.isOverseasPostcodeChecked) "" else TextFormatter.collapseWhitespace(uiState.postCode)
            editCustomerLookupPostcodeUseCase.setAddress(postcode, uiState.isOverseasPostcodeChecked)
            navigator.popBackStack3()
        }
    }

    fun onPostcodeChanged(postCode: String) {
        // Typed text is upper-cased before storing, and any edit clears the last error. Prefilled
        // text is not upper-cased.
        mutableUiState.value = mutableUiState.value.copy(
            postCode = postCode.uppercase(),
            inlineError = null,
        )
    }

    // Overseas addresses skip the UK postcode checks
    fun validatePostcode(): Boolean {
        // The checks run in order, and the first failure sets its own error message and returns
        // false.
        val uiState = mutableUiState.value
        return when {
            uiState.isOverseasPostcodeChecked -> {
                true
            }
            // Runs on the raw text, before whitespace is collapsed, and sets the general postcode
            // error.
            !uiState.postCode.isAlphanumeric() -> {
                mutableUiState.update {
                    it.copy(
                        inlineError = appContext.getString(R.string.postcode_error_message),
                    )
                }
                false
            }
            // Only text that passes the first check reaches this UK format check, which runs on
            // the collapsed form.
            !TextFormatter.collapseWhitespace(uiState.postCode).isUkPostcode() -> {
                mutableUiState.update { state ->
                    state.copy(
                        inlineError = appContext.getString(R.string.postcode_format_error_message)
                    )
                }
                false
            }
            else -> {
                // Success also removes any error left from an earlier attempt.
                mutableUiState.update { it.copy(inlineError = null) }
                true
            }
        }
    }

    /**
     * The defaults describe an empty UK postcode with no error. messageModel holds the discard
     * prompt set by onBackPressed until its first callback clears it.
     */
    data class UiState(
        val postCode: String = "",
        val inlineError: String? = null,
        val messageModel: MessageModel? = null,
        val isOverseasPostcodeChecked: Boolean = false,
    )
}
