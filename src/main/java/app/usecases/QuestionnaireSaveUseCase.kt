/*
 * Saves income form values into ApplicantDetailsStore. A null annual income becomes 0.0 and a null
 * dependant count becomes the string "-1", while other fields pass through as they are.
 */
package app.usecases

import javax.inject.Inject
import app.formvalues.IncomeDetailsValues
import overdraft.viewmodel.ApplicantDetailsStore

class QuestionnaireSaveUseCase @Inject constructor(private val manageQuestionnaireRepository: ApplicantDetailsStore) {
    fun saveQuestionnaire(values: IncomeDetailsValues) = with(values) {
        manageQuestionnaireRepository.updateIncome(
            annualIncome ?: 0.0,
            incomeDropIn2Years,
            newIncomeAfterDrop,
            employmentStatus,
            maritalStatus,
            residentialStatus,
            noOfDependants ?: "-1"
        )
    }
}
