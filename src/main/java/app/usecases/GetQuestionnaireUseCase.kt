package app.usecases

import overdraft.viewmodel.ApplicantDetailsStore

class GetQuestionnaireUseCase(private val manageQuestionnaireRepository: ApplicantDetailsStore) {
    /**
     * The lookup is keyed by applicantType.
     */
    fun getQuestionnaire(applicantType: String) =
        manageQuestionnaireRepository.getApplicant(applicantType)
}
