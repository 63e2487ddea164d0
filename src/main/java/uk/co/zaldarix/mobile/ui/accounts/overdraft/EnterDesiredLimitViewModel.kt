/*
 * Drives the screen where a customer types the overdraft limit they want. When collection of
 * `uiState` starts, `loadOverdraftState` fills the shared `uiStateFlow` from the eligibility
 * details and any stored limit. `onEnteredLimitChanged` keeps the raw text in
 * `enteredOverdraftLimit` and toggles Next. `onNextClicked` then runs its checks in a fixed order,
 * stores the limit and hands off to `proceedWithFlow`, which either returns the value to an
 * editing caller or navigates by journey. Dialogs are shown by setting `messageModel` and cleared
 * by `dismissDialog`; error paths rebuild the whole `UiState`, which drops any open dialog.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.text.TextUtils
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.editlimit.EditEnterDesiredLimitItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.result.data
import uk.co.zaldarix.mobile.bag.accounts.entities.OverdraftEligibilityAllowedAction
import app.usecases.CustomerContactDetailsUseCase
import app.usecases.GetAvailableBalance
import app.usecases.OverdraftAllowedActionUseCase
import app.usecases.OverdraftDetailsUseCase
import app.usecases.OverdraftJourneySelector
import app.usecases.OverdraftLimitProvider
import app.usecases.ApprovedOverdraftLimitProvider
import app.usecases.OverdraftRefreshProvider
import app.usecases.IsStudentUseCase
import app.usecases.QuestionnaireUseCase
import app.usecases.SetOverdraftLimitUseCase
import app.util2.formatCurrency
import app.util2.stateInWithInitial

@HiltViewModel
class EnterDesiredLimitViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val overdraftEligibilityModel: OverdraftDetailsUseCase,
    private val getOverdraftJourneyType: OverdraftAllowedActionUseCase,
    private val setUserEnteredOverdraftLimit: SetOverdraftLimitUseCase,
    private val getAvailableBalance: GetAvailableBalance,
    private val setRefreshOverdraftSettingsStatus: OverdraftRefreshProvider,
    private val getManageOverdraftApprovedLimit: ApprovedOverdraftLimitProvider,
    private val setOverdraftJourneyType: OverdraftJourneySelector,
    private val isStudent: IsStudentUseCase,
    private val getCustomerAddress: CustomerContactDetailsUseCase,
    private val setIfPrimaryApplicantType: QuestionnaireUseCase,
    private val getUserEnteredOverdraftLimit: OverdraftLimitProvider,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A non-null `messageModel` is an open dialog; `isEditLimitScreen` is always filled from
     * `isFromEdit` wherever a full state is built.
     */
    data class UiState(
        val enterDesiredLimitItem: EditEnterDesiredLimitItem,
        val isNextButtonEnabled: Boolean = false,
        val messageModel: MessageModel? = null,
        val isEditLimitScreen: Boolean = false,
    )

    /**
     * Fetched only on the Reduce journey, so it stays null for None and Increase; a null balance
     * makes `isBelowAvailableBalance` false.
     */
    private var availableBalance: Double? = null

    /**
     * Raw, unvalidated input that every check in `onNextClicked` reads; `loadOverdraftState`
     * overwrites it with the stored limit once the screen loads.
     */
    private var enteredOverdraftLimit = ""

    private val initialState = UiState(EditEnterDesiredLimitItem("", "", 0, ""))

    private val uiStateFlow = MutableStateFlow(initialState)

    /**
     * Absent from the saved state means false, which is the normal apply flow.
     */
    val isFromEdit = savedStateHandle.get<Boolean>("isFromEdit") ?: false

    /**
     * `loadOverdraftState` runs when the upstream flow begins to be collected, so the placeholder
     * `initialState` is what appears before that.
     */
    val uiState: StateFlow<UiState> = uiStateFlow
        .onStart { loadOverdraftState() }
        .stateInWithInitial(viewModelScope, initialState)

    /**
     * With no balance loaded the text is a formatted 0.0, using the formatter's default flag
     * rather than `true`.
     */
    fun formatAvailableBalance(): String =
        availableBalance?.formatCurrency(true)
            ?: 0.0.formatCurrency()

    /**
     * Each keystroke clears any inline error, because the `copy` sets `errorMessage` to null.
     */
    fun onEnteredLimitChanged(enteredOverdraftLimit: String) {
        this.enteredOverdraftLimit = enteredOverdraftLimit

        val oldValue = uiStateFlow.value
        var newModel = oldValue.enterDesiredLimitItem.copy(setLimit = enteredOverdraftLimit, errorMessage = null)

        // In edit mode the text is compared as a string with the stored limit cut to a whole
        // number. With a stored 500.0, typing "500" keeps Next off, while "0500" turns it on.
        val isNextEnabled: Boolean = if (isFromEdit) {
            enteredOverdraftLimit.isNotEmpty() &&
                enteredOverdraftLimit != getUserEnteredOverdraftLimit.getOverdraftLimit()?.toInt()?.toString() &&
                enteredOverdraftLimit.toDoubleOrNull()?.let { it >= 0.0 } == true
        } else {
            enteredOverdraftLimit.isNotEmpty()
        }

        uiStateFlow.value = oldValue.copy(
            enterDesiredLimitItem = newModel,
            isNextButtonEnabled = isNextEnabled,
        )
    }

    /**
     * The journey is read once here and passed on to `proceedWithFlow`; the Increase range check
     * below reads it again.
     */
    fun onNextClicked() {
        val overdraftLimitJourney = getOverdraftJourneyType.allowedAction

        // Do not allow the user to continue any further if the limit was not digits
        if (!TextUtils.isDigitsOnly(enteredOverdraftLimit)) {
            val oldValue = uiStateFlow.value
            // The digits-only test rejects "12.5" and "-100". A brand new `UiState` is built, so
            // any dialog is dropped and Next keeps its previous enabled flag.
            var newModel = buildEnterDesiredLimitItem().copy(errorMessage = "Enter a valid amount.")
            uiStateFlow.value = UiState(
                enterDesiredLimitItem = newModel,
                isNextButtonEnabled = oldValue.isNextButtonEnabled,
                isEditLimitScreen = isFromEdit,
            )
            return
        }

        val overdraftEligibilityDetails = overdraftEligibilityModel.getOverdraftDetails()
        // For a modulus of 50, 250 gives 0.0 and passes, while 260 gives 10.0 and fails. With no
        // details `modText` is null, which also takes the error branch.
        val modText = overdraftEligibilityDetails?.let { enteredOverdraftLimit.toDouble().mod(it.modulusAmount) }

        // The entered limit has to be a multiple of the modulus amount
        if (modText != 0.0) {
            val oldValue = uiStateFlow.value
            var newModel = buildEnterDesiredLimitItem().copy(
                errorMessage = "Enter an overdraft amount in multiples of ${overdraftEligibilityModel.getOverdraftDetails()?.modulusAmount?.formatCurrency(true)}.",
            )

            uiStateFlow.value = UiState(
                enterDesiredLimitItem = newModel,
                isNextButtonEnabled = oldValue.isNextButtonEnabled,
                isEditLimitScreen = isFromEdit,
            )
            return
        }

        val allowedAction = getOverdraftJourneyType.allowedAction
        // Increase and None share one range: from `minimumLimitForIncrease` up to
        // `getMaximumLimit()`. With 100 and 1500, an entry of 2000 is rejected.
        if (allowedAction == OverdraftEligibilityAllowedAction.None || allowedAction == OverdraftEligibilityAllowedAction.Increase) {
            val overdraftEligibilityDetails = overdraftEligibilityModel.getOverdraftDetails()
            var outOfIncreaseLimitRange = overdraftEligibilityDetails?.let {
                val maximumLimitForIncrease = getMaximumLimit()
                !(
                    it.minimumLimitForIncrease <= enteredOverdraftLimit.toDouble() &&
                        enteredOverdraftLimit.toDouble() <= maximumLimitForIncrease
                    )
            } ?: false
            if (outOfIncreaseLimitRange) {
                val oldValue = uiStateFlow.value
                val newModel =
                    buildEnterDesiredLimitItem().copy(
                        errorMessage = "Enter an overdraft amount between " +
                            overdraftEligibilityModel.getOverdraftDetails()?.minimumLimitForIncrease?.formatCurrency(true) +
                            " and ${getMaximumLimit().formatCurrency(true)}.",
                    )
                uiStateFlow.value = UiState(
                    enterDesiredLimitItem = newModel,
                    isNextButtonEnabled = oldValue.isNextButtonEnabled,
                    isEditLimitScreen = isFromEdit,
                )
                return
            }
        }

        // On Reduce, `validateEnteredLimit` has already shown its own error or dialog whenever it
        // returns false.
        if (overdraftLimitJourney == OverdraftEligibilityAllowedAction.Reduce && !validateEnteredLimit()) {
            return
        }

        // The limit is stored before navigating, so whatever the next steps read already holds the
        // new value.
        setUserEnteredOverdraftLimit.setOverdraftLimit(enteredOverdraftLimit)

        val newModel = buildEnterDesiredLimitItem().copy(setLimit = enteredOverdraftLimit)
        uiStateFlow.value = UiState(
            enterDesiredLimitItem = newModel,
            isNextButtonEnabled = true,
            isEditLimitScreen = isFromEdit,
        )

        proceedWithFlow(overdraftLimitJourney)
    }

    /**
     * Edit mode only hands "newSetLimit" back to the previous screen and returns. Students are
     * checked before the journey, so they never reach the `when` below.
     */
    fun proceedWithFlow(flow: OverdraftEligibilityAllowedAction?) {
        if (isFromEdit) {
            navigator.setPreviousResult("newSetLimit", enteredOverdraftLimit)
            return
        }

        // Students need a known customer address before they can continue
        if (isStudent.hasOverdraft()) {
            checkCustomerAddressAndContinue()
            return
        }
        when (flow) {
            OverdraftEligibilityAllowedAction.None, OverdraftEligibilityAllowedAction.Increase -> {
                // Affordability for all users where amount is increased
                setIfPrimaryApplicantType.setPrimaryApplicant(true)
                // The primary-applicant flag is set before this navigation, on both the None and
                // Increase paths.
                navigator.navigate(R.id.action_enterDesiredLimit_to_incomeDetails)
            }

            OverdraftEligibilityAllowedAction.Reduce -> {
                // Reduce goes straight to this screen, with no income step.
                navigator.navigate(R.id.action_enterDesiredLimit_to_pcci)
            }

            else -> {
                // NO OP
            }
        }
    }

    /**
     * Builds the screen's texts from the journey and the eligibility details, then seeds
     * `enteredOverdraftLimit`.
     */
    private suspend fun loadOverdraftState() {
        // A stored 750.0 becomes "750"; if nothing is stored the field starts empty.
        val currentLimit = getUserEnteredOverdraftLimit.getOverdraftLimit()?.toInt()?.toString().orEmpty()

        val overdraftLimitJourney = getOverdraftJourneyType.allowedAction
        // Only Increase and Reduce show the current agreed limit; None, which offers a first
        // overdraft, shows no supporting text.
        val currentBalanceText = if (overdraftLimitJourney == OverdraftEligibilityAllowedAction.Increase || overdraftLimitJourney == OverdraftEligibilityAllowedAction.Reduce) {
            val overdraftEligibilityDetails = overdraftEligibilityModel.getOverdraftDetails()
            val amount = overdraftEligibilityDetails?.agreedOverdraftAmount?.formatCurrency(true)
            "Current limit is $amount"
        } else {
            null
        }

        val helperText = if (overdraftLimitJourney == OverdraftEligibilityAllowedAction.None) {
            "Choose a limit in multiples of"
        } else {
            "Choose a new limit in multiples of"
        }

        // The Reduce caption takes priority; only for the other journeys does the joint-account
        // flag choose between the two wordings.
        val captionText = if (overdraftLimitJourney == OverdraftEligibilityAllowedAction.Reduce) {
            "What would you like to reduce your arranged overdraft to?"
        } else {
            val overdraftEligibilityDetails = overdraftEligibilityModel.getOverdraftDetails()

            if (overdraftEligibilityDetails?.isJointAccount == true) {
                "What arranged overdraft limit are you both looking for?"
            } else {
                "What arranged overdraft limit are you looking for?"
            }
        }

        val overdraftDetail = overdraftEligibilityModel.getOverdraftDetails()
        // The modulus is cut to an Int here for display, while `onNextClicked` tests against the
        // full Double value.
        val modulusValue = overdraftDetail?.modulusAmount?.toInt()

        val overdraftAmountUiModel = EditEnterDesiredLimitItem(
            screenTitle = captionText,
            setLimit = currentLimit,
            modulusAmount = modulusValue,
            supportingText = currentBalanceText,
            limitDescription = helperText,
        )

        // This still reads the text from before the reload, because the reset happens below. With
        // "" entered and "750" stored, `"" != "750"` turns Next on; only when both are empty does
        // it stay off.
        val isNextEnabled = if (isFromEdit) {
            false
        } else {
            enteredOverdraftLimit.isNotEmpty() || enteredOverdraftLimit != currentLimit
        }

        uiStateFlow.value = UiState(
            enterDesiredLimitItem = overdraftAmountUiModel,
            isNextButtonEnabled = isNextEnabled,
            isEditLimitScreen = isFromEdit,
        )

        // Set after the state is emitted, so pressing Next without typing validates the prefilled
        // stored limit.
        enteredOverdraftLimit = currentLimit
        // The balance is only needed by the Reduce checks and the balance dialog.
        if (getOverdraftJourneyType.allowedAction == OverdraftEligibilityAllowedAction.Reduce) {
            availableBalance = getAvailableBalance.getAvailableBalance()
        }
    }

    /**
     * Runs in `viewModelScope` because the contact-details lookup suspends; the customer counts as
     * present when the result's `data` is non-null, otherwise the coded message is shown.
     */
    private fun checkCustomerAddressAndContinue() {
        viewModelScope.launch {
            val isCustomerPresent = getCustomerAddress.getContactDetails().data != null
            when (isCustomerPresent) {
                true -> navigator.navigate(R.id.action_enterDesiredLimit_to_pcciScreen)
                else -> navigator.showMessageByCode("M011")
            }
        }
    }

    /**
     * Editing asks before leaving: "Keep editing" only closes the dialog, while "Discard changes"
     * pops the back stack. Outside edit mode the screen pops at once.
     */
    fun onBackPressed() {
        if (isFromEdit) {
            uiStateFlow.update {
                it.copy(
                    messageModel = MessageModel(
                        body = "Are you sure you want to discard the changes?",
                        primaryButtonText = "Keep editing",
                        primaryButtonAction = ::dismissDialog,
                        secondaryButtonText = "Discard changes",
                        secondaryButtonAction = {
                            navigator.popBackStack3()
                        },
                        dismissDialog = ::dismissDialog,
                        messageType = MessageType2.InformationType,
                    ),
                )
            }
        } else {
            navigator.popBackStack3()
        }
    }

    /**
     * Only the primary "Exit without saving" leaves, through
     * `navigateToManageOverdraftLandingScreen`; the other two actions just close the dialog.
     */
    fun onExitRequested() {
        uiStateFlow.update {
            it.copy(
                messageModel = MessageModel(
                    body = "If you exit the application now, your progress won't be saved and you will need to start again.",
                    primaryButtonText = "Exit without saving",
                    primaryButtonAction = ::navigateToManageOverdraftLandingScreen,
                    secondaryButtonText = "Keep editing",
                    secondaryButtonAction = ::dismissDialog,
                    dismissDialog = ::dismissDialog,
                    messageType = MessageType2.InformationType,
                ),
            )
        }
    }

    /**
     * Caps the Increase range. With a details maximum of 2000 and an approved limit of 1500 it
     * returns 1500. With an approved limit of 0 it returns 2000, and with no details at all it
     * returns 0.0.
     */
    fun getMaximumLimit(): Double {
        val overdraftEligibilityDetails = overdraftEligibilityModel.getOverdraftDetails()
        val maximumMaxLimit = overdraftEligibilityDetails?.maximumLimitForIncrease ?: 0.0
        val approvedLimit = getManageOverdraftApprovedLimit.getOverdraftLimit()

        return if (approvedLimit > 0.0) {
            minOf(
                maximumMaxLimit,
                approvedLimit.toDouble(),
            )
        } else {
            maximumMaxLimit
        }
    }

    /**
     * The order decides which message wins: with a balance of -300, an entry of 0 shows the
     * balance error, not the remove prompt. Each `show…` function returns false, so any hit stops
     * `onNextClicked`.
     */
    private fun validateEnteredLimit(): Boolean {
        return when {
            isBelowAvailableBalance() -> showBalanceNotCoveredError()
            isZeroLimit(enteredOverdraftLimit) -> showRemoveOverdraftPrompt()
            isLimitOutOfRange() -> showLimitRangeError()

            else -> true
        }
    }

    /**
     * A balance of -400 with a limit of 300 sums to -100, below zero, so the limit does not cover
     * the balance.
     */
    private fun isBelowAvailableBalance(): Boolean =
        availableBalance?.let { balance ->
            balance + enteredOverdraftLimit.toDouble() < 0.0
        } ?: false

    /**
     * "0" and "000" both count as zero; "0.0" does not, since the dot fails the digits test.
     */
    private fun isZeroLimit(value: String): Boolean =
        TextUtils.isDigitsOnly(value) && value.toDoubleOrNull() == 0.0

    /**
     * Choosing the current agreed amount counts as out of range, and so shows the same range
     * message. The min/max bounds apply only when both are known.
     */
    private fun isLimitOutOfRange(): Boolean {
        val currentLimit = overdraftEligibilityModel.getOverdraftDetails()?.agreedOverdraftAmount
        val minLimitForDecrease = overdraftEligibilityModel.getOverdraftDetails()?.minimumLimitForDecrease
        val maxLimitForDecrease = overdraftEligibilityModel.getOverdraftDetails()?.maximumLimitForDecrease
        val enteredLimit = enteredOverdraftLimit.toDouble()

        val outOfDecreaseRange = if (minLimitForDecrease != null && maxLimitForDecrease != null) {
            !(enteredLimit <= maxLimitForDecrease && minLimitForDecrease <= enteredLimit)
        } else {
            false
        }
        return enteredLimit == currentLimit || outOfDecreaseRange
    }

    /**
     * The body shows the loaded balance through `formatAvailableBalance`.
     */
    private fun showBalanceNotCoveredError(): Boolean {
        uiStateFlow.update {
            it.copy(
                messageModel = MessageModel(
                    title = "Your overdraft limit must be enough to cover your balance",
                    body = "Your balance is currently ${formatAvailableBalance()}.",
                    primaryButtonText = "OK",
                    primaryButtonAction = { dismissDialog() },
                    dismissDialog = ::dismissDialog,
                    messageType = MessageType2.InformationType,
                ),
            )
        }
        return false
    }

    /**
     * "Yes" switches the journey to Remove before navigating, so later screens follow the removal
     * path; "No" leaves the entered value in place.
     */
    private fun showRemoveOverdraftPrompt(): Boolean {
        uiStateFlow.update {
            it.copy(
                messageModel = MessageModel(
                    title = "Would you like to remove your overdraft?",
                    body = "You have entered \u2018\u00A30\u2019.",
                    primaryButtonText = "Yes",
                    primaryButtonAction = {
                        setOverdraftJourneyType.selectOverdraftJourney(OverdraftEligibilityAllowedAction.Remove)

                        navigator.navigate(R.id.action_enterDesiredLimit_to_beforeYouApply)
                    },
                    secondaryButtonText = "No",
                    secondaryButtonAction = {
                        dismissDialog()
                    },
                    dismissDialog = ::dismissDialog,
                    messageType = MessageType2.InformationType,
                ),
            )
        }
        return false
    }

    /**
     * Unlike the two dialogs, this is an inline field error; it replaces the whole state with a
     * null `messageModel`.
     */
    private fun showLimitRangeError(): Boolean {
        val oldValue = uiStateFlow.value
        val minLimitForDecrease = overdraftEligibilityModel.getOverdraftDetails()?.let { it.minimumLimitForDecrease.formatCurrency(true) }
        val maxLimitForDecrease = overdraftEligibilityModel.getOverdraftDetails()?.let { it.maximumLimitForDecrease.formatCurrency(true) }
        val newModel =
            buildEnterDesiredLimitItem().copy(errorMessage = "Enter an overdraft amount between " + minLimitForDecrease + " and " + maxLimitForDecrease + ".")
        uiStateFlow.value = UiState(
            enterDesiredLimitItem = newModel,
            isNextButtonEnabled = oldValue.isNextButtonEnabled,
            isEditLimitScreen = isFromEdit,
        )
        return false
    }

    /**
     * Carries over the display fields of the current item but not `errorMessage`; callers add
     * their own error with `copy`, and the success path in `onNextClicked` adds none.
     */
    private fun buildEnterDesiredLimitItem(): EditEnterDesiredLimitItem {
        val uiState = uiStateFlow.value
        return EditEnterDesiredLimitItem(
            uiState.enterDesiredLimitItem.screenTitle,
            uiState.enterDesiredLimitItem.setLimit,
            uiState.enterDesiredLimitItem.modulusAmount,
            uiState.enterDesiredLimitItem.supportingText,
            limitDescription = uiState.enterDesiredLimitItem.limitDescription,
        )
    }

    /**
     * Every dialog's dismiss action ends up here, leaving the rest of the state as it was.
     */
    private fun dismissDialog() {
        uiStateFlow.update { it.copy(messageModel = null) }
    }

    /**
     * Requests a refresh of the overdraft settings before popping back to the manage-overdraft
     * screen.
     */
    private fun navigateToManageOverdraftLandingScreen() {
        setRefreshOverdraftSettingsStatus.refreshOverdraft()
        navigator.popBackStackTo(R.id.manageYourOverdraftScreen, false)
    }
}
