package app.usecases

import overdraft.viewmodel.ApplicantDetailsStore

class QuestionnaireCheck(
    private val manageQuestionnaireRepository: ApplicantDetailsStore
) {
    /**
     * Required only when the applicant store reports a primary applicant.
     */
    fun isQuestionnaireRequired(): Boolean {
        return manageQuestionnaireRepository.isPrimary()
    }
}
