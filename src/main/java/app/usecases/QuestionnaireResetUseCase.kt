package app.usecases

import overdraft.viewmodel.ApplicantDetailsStore

class QuestionnaireResetUseCase(private val manageQuestionnaireRepository: ApplicantDetailsStore) {
    /**
     * Delegates entirely to the store, which decides what gets cleared.
     */
    fun reset() = manageQuestionnaireRepository.reset()
}
