/*
 * Drives the income details step of an overdraft questionnaire by holding the form values,
 * validation prompts and an optional dialog in three state flows and combining them into one
 * UiState for the screen. When that state starts being collected, any answers the questionnaire
 * use case returns are copied into the form. Edits arrive through updateValues, and submitting
 * goes through validate, which saves and moves on to the monthly outgoings step only when no
 * errors remain. The exit dialog and back handling either leave the overdraft flow or pop a single
 * screen.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R.id as ResourceIds
import app.util2.stateInWithInitial
import app.formvalues.ErrorPromptValues
import app.formvalues.IncomeDetailsValues
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import app.message.ui.MessageModel
import message.MessageType
import navigation.Navigator
import app.usecases.GetQuestionnaireUseCase
import app.usecases.OverdraftContactCheckUseCase
import app.usecases.OverdraftRefreshProvider
import app.usecases.OverdraftSecondContactUseCase
import app.usecases.QuestionnaireCheck
import app.usecases.QuestionnaireSaveUseCase
import app.usecases.QuestionnaireUseCase
import validation.hasNoErrors
import validation.retainUnchanged
import validation.validate

/**
 * Whether this screen serves the primary or the joint applicant is read once and then decides the
 * header, whether dependants are shown, the key used to fetch saved answers and the arguments
 * given to validation.
 */
@HiltViewModel
class IncomeDetailsViewModel @Inject constructor(
    private val navigator: Navigator,
    private val saveIncomeDetails: QuestionnaireSaveUseCase,
    private val getIncomeDetails: GetQuestionnaireUseCase,
    private val getJointApplicantName: OverdraftSecondContactUseCase,
    private val getOverdraftApplicantType: QuestionnaireCheck,
    private val refreshOverdraftSettingsStatus: OverdraftRefreshProvider,
    private val setIfPrimaryApplicantType : QuestionnaireUseCase,
    private val isJointAccount: OverdraftContactCheckUseCase,
) : ViewModel() {

    /**
     * Replaced whole by updateValues, but only partly overwritten by
     * updateIncomeDetailsFromQuestionnaire.
     */
    private val incomeDetailsValuesFlow = MutableStateFlow(IncomeDetailsValues())
    private val errorPromptFlow = MutableStateFlow<ErrorPromptValues>(ErrorPromptValues())
    /**
     * Null means no dialog is shown.
     */
    private val messageModelFlow = MutableStateFlow<MessageModel?>(null)

    /**
     * Both lazy values are computed on first read and then fixed for this ViewModel's life, so
     * later changes made through the use cases are not picked up here.
     */
    val jointApplicantName: String? by lazy { getJointApplicantName.getSecondContactFirstName() }
    val isPrimaryApplicant: Boolean by lazy { getOverdraftApplicantType.isQuestionnaireRequired() }

    /**
     * Used as the key for getQuestionnaire, so a primary applicant's saved answers are fetched
     * with "PrimaryApplicant".
     */
    val analyticState by lazy {
        when (isPrimaryApplicant) {
            true -> "PrimaryApplicant"
            else -> "SecondaryApplicant"
        }
    }

    /**
     * combine rebuilds UiState whenever any of the three flows changes; for a joint applicant
     * named Sam the header reads "Sam's employment and income". onStart loads saved answers before
     * the first combined value is emitted.
     */
    val uiState =
        combine(
            incomeDetailsValuesFlow,
            errorPromptFlow,
            messageModelFlow
        ) { incomeDetailsValues, errorPrompt, messageModel ->
            UiState(
                incomeDetailsValues = incomeDetailsValues,
                headerTitle = if (isPrimaryApplicant) {
                    "Your employment and income"
                } else {
                    "${jointApplicantName}'s employment and income"
                },
                showDependants = isPrimaryApplicant,
                jointApplicantName = jointApplicantName,
                errorPrompt = errorPrompt,
                messageModel = messageModel,
                analyticState = if (isPrimaryApplicant) "applicant1" else "applicant2"
            )
        }
            .onStart { updateIncomeDetailsFromQuestionnaire() }
            .stateInWithInitial(viewModelScope, UiState())

    /**
     * When the use case returns null the form is left as it is; otherwise only the seven listed
     * fields are overwritten and any other fields keep their current values.
     */
    fun updateIncomeDetailsFromQuestionnaire() {
        getIncomeDetails.getQuestionnaire(analyticState)?.let { req ->
            incomeDetailsValuesFlow.update {
                it.copy(
                    annualIncome = req.annualIncome,
                    incomeDropIn2Years = req.incomeDropIn2Years,
                    newIncomeAfterDrop = req.newIncomeAfterDrop,
                    employmentStatus = req.employmentStatus,
                    maritalStatus = req.maritalStatus,
                    residentialStatus = req.residentialStatus,
                    noOfDependants = req.noOfDependants
                )
            }
        }
    }

    private fun clearMessageModel() {
        messageModelFlow.value = null
    }

    /**
     * The overdraft status is refreshed first, then navigation returns to the
     * manage-your-overdraft destination.
     */
    private fun exitOverdraft() {
        refreshOverdraftSettingsStatus.refreshOverdraft()
        navigator.popBackStackTo(
            ResourceIds.manageYourOverdraftScreen,
            false
        )
    }

    private fun navigateToMonthlyOutgoing() {
        navigator.navigate(ResourceIds.action_incomeDetails_to_MonthlyOutgoing)
    }

    /**
     * The result is stored even when it holds no errors, so prompts from an earlier attempt are
     * cleared before saving.
     */
    fun validate() {
        errorPromptFlow.value = validate(
            incomeDetailsValuesFlow.value,
            isPrimaryApplicant,
            jointApplicantName
        )

        if (errorPromptFlow.value.hasNoErrors()) {
            saveAndContinue()
        }
    }

    /**
     * Being public, this saves and navigates without running validation itself.
     */
    fun saveAndContinue() {
        saveIncomeDetails.saveQuestionnaire(incomeDetailsValuesFlow.value)
        navigateToMonthlyOutgoing()
    }

    /**
     * The prompts must be updated before the values are replaced, because retainUnchanged is given
     * the old values still held in the flow alongside the new ones.
     */
    fun updateValues(newValues: IncomeDetailsValues) {
        errorPromptFlow.value = errorPromptFlow.value.retainUnchanged(
            incomeDetailsValuesFlow.value,
            newValues
        )
        incomeDetailsValuesFlow.value = newValues
    }

    fun showExitDialog() {
        // The dialog stays in state until a button clears it. The secondary action and dismissing
        // both just clear it.
        messageModelFlow.value = MessageModel(
            body = "If you exit the application now, your progress won't be saved and you will need to start again.",
            primaryButtonText = "Exit without saving",
            primaryButtonAction = { exitOverdraft() },
            secondaryButtonText = "Keep editing",
            secondaryButtonAction = { clearMessageModel() },
            dismissDialog = { clearMessageModel() },
            messageType = MessageType.InformationType
        )
    }

    /**
     * For a joint account, setPrimaryApplicant(true) is called before popping a single screen.
     */
    fun onBack() {
        if (isJointAccount.hasMultipleContacts()) {
            setIfPrimaryApplicantType.setPrimaryApplicant(true)
        }
        navigator.popBackStack()
    }

    /**
     * These defaults form the state shown before the combined flow first emits.
     */
    data class UiState(
        val incomeDetailsValues: IncomeDetailsValues = IncomeDetailsValues(),
        val headerTitle: String = "",
        val showDependants : Boolean = false,
        val jointApplicantName: String? = null,
        val errorPrompt: ErrorPromptValues = ErrorPromptValues(),
        val messageModel: MessageModel? = null,
        val isLoading: Boolean = false,
        val analyticState: String = ""
    )
}
