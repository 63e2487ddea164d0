/*
 * Updates the expenses for one applicant type by passing the type and the five outgoing Doubles,
 * in the order received, to ApplicantDetailsStore.updateExpenses.
 */
package app.usecases

import javax.inject.Inject
import overdraft.viewmodel.ApplicantDetailsStore

class UpdateQuestionnaireUseCase @Inject constructor(private val manageQuestionnaireRepository: ApplicantDetailsStore) {
    fun updateQuestionnaire(
        applicantType: String,
        mortgageOrRent: Double,
        propertyServicesCharges: Double,
        childCareCosts: Double,
        maintenanceToPrevPartner: Double,
        studentLoanRepayments: Double
    ) {
        // This is the same store that GetQuestionnaireUseCase reads from by applicant type. The
        // applicantType key must match the one used there.
        manageQuestionnaireRepository.updateExpenses(
            applicantType,
            mortgageOrRent,
            propertyServicesCharges,
            childCareCosts,
            maintenanceToPrevPartner,
            studentLoanRepayments
        )
    }
}
