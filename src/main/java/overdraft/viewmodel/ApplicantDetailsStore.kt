/*
 * Holds the overdraft form input for up to two applicants in one shared store, keyed by
 * "PrimaryApplicant" or "SecondaryApplicant". Each update copies the existing entry for its key,
 * or a fresh UserInputForOverdraftRequest, and changes only the fields it is given. That is how
 * income and expense details entered on separate steps end up in one record. The primary flag
 * picks the key for updateIncome, while updateExpenses takes its key from the caller. reset clears
 * both the flag and every entry.
 */
package overdraft.viewmodel

import app.usecases.OverdraftLimitProvider
import uk.co.zaldarix.mobile.bag.accounts.enums.EmploymentStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.MaritalStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.ResidentialStatus
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ApplicantDetailsStore @Inject constructor(val enteredOverdraftLimit: OverdraftLimitProvider) {
    /**
     * Starts false, so until setPrimary(true) is called getApplicantType returns
     * "SecondaryApplicant".
     */
    private var primary = false
    val applicants = mutableMapOf<String, UserInputForOverdraftRequest>()

    /**
     * Returns null for a key that no update has written yet.
     */
    fun getApplicant(applicantType: String) = applicants[applicantType]

    fun getApplicantType() = if (primary) "PrimaryApplicant" else "SecondaryApplicant"

    fun isPrimary() = primary

    fun setPrimary(primary: Boolean) {
        this.primary = primary
    }

    fun reset() {
        primary = false
        applicants.clear()
    }

    /**
     * The key is read from the primary flag at call time, so setPrimary must run first; e.g. with
     * primary true these fields land under "PrimaryApplicant", and any expense fields already
     * stored there survive the copy.
     */
    fun updateIncome(annualIncome: Double, incomeDropIn2Years: String, newIncomeAfterDrop: Double?, employmentStatus: Pair<String, EmploymentStatus>?, maritalStatus: Pair<String, MaritalStatus>?, residentialStatus: Pair<String, ResidentialStatus>?, noOfDependants: String) {
        (applicants[getApplicantType()] ?: UserInputForOverdraftRequest()).copy(
            annualIncome = annualIncome,
            incomeDropIn2Years = incomeDropIn2Years,
            newIncomeAfterDrop = newIncomeAfterDrop,
            employmentStatus = employmentStatus,
            maritalStatus = maritalStatus,
            residentialStatus = residentialStatus,
            noOfDependants = noOfDependants
        ).apply {
            applicants[getApplicantType()] = this
        }
    }

    /**
     * The overdraft limit is read from the provider at this moment and stored as 0.0 when the
     * provider returns null.
     */
    fun updateExpenses(applicantType: String, mortgageOrRent: Double, propertyServicesCharges: Double, childCareCosts: Double, maintenanceToPrevPartner: Double, studentLoanRepayments: Double) {
        (applicants[applicantType] ?: UserInputForOverdraftRequest()).copy(
            overdraftLimit = enteredOverdraftLimit.getOverdraftLimit() ?: 0.0,
            mortgageOrRent = mortgageOrRent,
            propertyServicesCharges = propertyServicesCharges,
            childCareCosts = childCareCosts,
            maintenanceToPrevPartner = maintenanceToPrevPartner,
            studentLoanRepayments = studentLoanRepayments
        ).apply {
            applicants[applicantType] = this
        }
    }
}
