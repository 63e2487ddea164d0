/*
 * Reports that the questionnaire is required exactly when the injected ApplicantDetailsStore's
 * isPrimary returns true.
 */
package app.usecases

import overdraft.viewmodel.ApplicantDetailsStore
import javax.inject.Inject

class QuestionnaireCheck @Inject constructor(
    private val manageQuestionnaireRepository: ApplicantDetailsStore
) {
    fun isQuestionnaireRequired(): Boolean {
        return manageQuestionnaireRepository.isPrimary()
    }
}
