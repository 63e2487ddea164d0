/*
 * Records whether the user is the primary applicant by passing the flag straight to the applicant
 * details store.
 */
package app.usecases

import overdraft.viewmodel.ApplicantDetailsStore
import javax.inject.Inject

class QuestionnaireUseCase @Inject constructor(private val manageQuestionnaireRepository: ApplicantDetailsStore) {

    fun setPrimaryApplicant(isPrimaryApplicant: Boolean) {
        manageQuestionnaireRepository.setPrimary(isPrimaryApplicant)
    }
}
