/*
 * Looks up the stored questionnaire for one applicant type by delegating straight to
 * ApplicantDetailsStore.getApplicant.
 */
package app.usecases

import overdraft.viewmodel.ApplicantDetailsStore
import javax.inject.Inject

class GetQuestionnaireUseCase @Inject constructor(private val manageQuestionnaireRepository: ApplicantDetailsStore) {
    fun getQuestionnaire(applicantType: String) =
        manageQuestionnaireRepository.getApplicant(applicantType)
}
