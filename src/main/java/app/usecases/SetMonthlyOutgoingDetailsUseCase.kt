/*
 * Records the five monthly outgoing amounts for the overdraft flow by forwarding them, in order,
 * to OverdraftInputStore.setOutgoings.
 */
package app.usecases

import overdraft.viewmodel.OverdraftInputStore
import javax.inject.Inject

class SetMonthlyOutgoingDetailsUseCase @Inject constructor(
    private val amendCreditLimitProcessRepository: OverdraftInputStore
) {
    fun amendCreditLimit(
        mortgageOrRent: Double,
        propertyServicesCharges: Double,
        childCareCosts: Double,
        maintenanceToPrevPartner: Double,
        studentLoanRepayments: Double
    ) {
        // All five arguments are positional Doubles, so swapping two still compiles but stores an
        // amount under the wrong heading.
        amendCreditLimitProcessRepository.setOutgoings(
            mortgageOrRent,
            propertyServicesCharges,
            childCareCosts,
            maintenanceToPrevPartner,
            studentLoanRepayments
        )
    }
}
