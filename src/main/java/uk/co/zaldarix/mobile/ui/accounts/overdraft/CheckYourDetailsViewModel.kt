/*
 * Backs the screen where an overdraft applicant reviews their answers before going on. At
 * construction it decides whether the current applicant is the primary one, loads that applicant's
 * saved answers, and builds the title and dependants question text into a single state flow. The
 * exit dialog lives in that state: its buttons either refresh the overdraft settings and return to
 * the manage screen, or clear the dialog. Continue either starts the second applicant's pass on a
 * joint account or moves on.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.lifecycle.ViewModel
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import overdraft.viewmodel.UserInputForOverdraftRequest
import app.usecases.GetQuestionnaireUseCase
import app.usecases.OverdraftContactCheckUseCase
import app.usecases.OverdraftRefreshProvider
import app.usecases.OverdraftSecondContactUseCase
import app.usecases.QuestionnaireCheck
import app.usecases.QuestionnaireUseCase
import javax.inject.Inject

class CheckYourDetailsViewModel @Inject constructor(
    private val navigator: Navigator2,
    private val setRefreshOverdraftSettingsStatus: OverdraftRefreshProvider,
    private val setIfPrimaryApplicantType: QuestionnaireUseCase,
    private val isJointAccount: OverdraftContactCheckUseCase,
    getJointApplicantName: OverdraftSecondContactUseCase,
    getOverdraftApplicantType: QuestionnaireCheck,
    getSavedUserOverdraftValues: GetQuestionnaireUseCase

) : ViewModel() {

    /**
     * This is read once. A later setPrimaryApplicant(false) in onContinueClicked does not change
     * it for this instance.
     */
    private val isPrimaryApplicant = getOverdraftApplicantType.isQuestionnaireRequired()
    private val savedOverdraftValues = getSavedUserOverdraftValues.getQuestionnaire(
        applicantType =
        if (isPrimaryApplicant)
            "PrimaryApplicant"
        else
            "SecondaryApplicant"
    )

    /**
     * This must stay below isPrimaryApplicant. buildHeaderText reads that flag during
     * initialisation and would see false if this were declared first.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            userInputForOverdraftRequest = savedOverdraftValues,
            headerText = buildHeaderText(getJointApplicantName.getSecondContactFirstName()),
            dependantsFieldText = buildDependantsText(getJointApplicantName.getSecondContactFirstName()),
            analyticState = if (isPrimaryApplicant)
                "applicant1"
            else
                "applicant2"
        )
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Navigates back to the manage overdraft screen.
     */
    private fun navigateToManageOverdraftLandingScreen() {
        // The refresh is requested before the back-stack pop, so it is set by the time the manage
        // screen shows again.
        setRefreshOverdraftSettingsStatus.refreshOverdraft()
        navigator.popBackStackTo(R.id.manageYourOverdraftScreen, false)
    }

    /**
     *  Closes the warning dialog
     */
    private fun dismissDialog() {
        // A null messageModel is what hides the dialog.
        _uiState.update { it.copy(messageModel = null) }
    }

    /**
     *  Shows the warning dialog
     */
    fun showExitDialog() {
        // Dismissing also clears the model, so closing the dialog without a button
        // resets the state too.
        _uiState.update {
            it.copy(
                messageModel = MessageModel(
                    body = "If you exit the application now, your progress won't be saved and you will need to start again.",
                    primaryButtonText = "Exit without saving",
                    primaryButtonAction = ::navigateToManageOverdraftLandingScreen,
                    secondaryButtonText = "Keep editing",
                    secondaryButtonAction = ::dismissDialog,
                    dismissDialog = ::dismissDialog,
                    messageType = MessageType2.InformationType
                )
            )
        }
    }

    fun onContinueClicked() {
        // A primary applicant on an account with several contacts is switched to secondary and
        // sent to income details for the second person's figures. The next check screen then
        // builds with the flag false. A secondary applicant, or a sole one, goes to the next step.
        if (isPrimaryApplicant && isJointAccount.hasMultipleContacts()) {
            setIfPrimaryApplicantType.setPrimaryApplicant(isPrimaryApplicant = false)
            navigator.navigate(R.id.action_checkYourDetails_to_incomeDetails)
        } else {
            navigator.navigate(R.id.action_checkYourDetails_to_pcci)
        }
    }

    /**
     * The codes 1, 2 and 3 pop back to the limit, income and outgoings screens. Any other value
     * does nothing.
     */
    fun navigateToEditScreen(editType: Int) {
        when (editType) {
            1 ->
                navigator.popBackStackTo(R.id.enterDesiredLimitScreen, false)

            2 ->
                navigator.popBackStackTo(R.id.incomeDetailsScreen, false)

            3 ->
                navigator.popBackStackTo(R.id.monthlyOutgoingScreen, false)

        }
    }

    /**
     * The primary applicant gets a fixed title. The secondary applicant's title is prefixed with
     * the name passed in.
     */
    fun buildHeaderText(jointApplicantName: String?): String {
        return if (isPrimaryApplicant) {
            "Check your details"
        } else {
            "${jointApplicantName}, check your details"
        }
    }

    /**
     * Whenever a joint name exists, it is included for either applicant.
     */
    fun buildDependantsText(jointApplicantName: String?): String {
        return if (jointApplicantName != null) {
            "How many people depend on you and " + jointApplicantName + " " + "financially?"
        } else
            "How many people depend on you financially?"
    }

    /**
     * Every field is nullable with a null default, and a null messageModel means no dialog is on
     * screen.
     */
    data class UiState(
        val userInputForOverdraftRequest: UserInputForOverdraftRequest? = null,
        val messageModel: MessageModel? = null,
        val headerText: String? = null,
        val dependantsFieldText: String? = null,
        val analyticState: String? = null
    )
}
