/*
 * Delegates a reset of stored applicant details to the injected ApplicantDetailsStore.
 */
package app.usecases

import javax.inject.Inject
import overdraft.viewmodel.ApplicantDetailsStore

class QuestionnaireResetUseCase @Inject constructor(private val manageQuestionnaireRepository: ApplicantDetailsStore) {
    fun reset() = manageQuestionnaireRepository.reset()
}
