package app.usecases

import overdraft.viewmodel.ApplicantDetailsStore

class UpdateQuestionnaireUseCase(private val manageQuestionnaireRepository: ApplicantDetailsStore) {
    fun updateQuestionnaire(
        applicantType: String,
        mortgageOrRent: Double,
        propertyServicesCharges: Double,
        childCareCosts: Double,
        maintenanceToPrevPartner: Double,
        studentLoanRepayments: Double
    ) {
        // Expenses are stored against applicantType; the five amounts pass on unchanged, in the
        // same order, without validation.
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
