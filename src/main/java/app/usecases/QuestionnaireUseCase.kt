package app.usecases

import overdraft.viewmodel.ApplicantDetailsStore

class QuestionnaireUseCase(private val manageQuestionnaireRepository: ApplicantDetailsStore) {

    fun setPrimaryApplicant(isPrimaryApplicant: Boolean) {
        // Stores the flag in the applicant details store and returns nothing.
        manageQuestionnaireRepository.setPrimary(isPrimaryApplicant)
    }
}
