/*
 * Holds the answers collected for an overdraft request, with every field defaulted so a value can
 * be built before any input. Numbers are null and text is empty when unset, and each status pairs
 * a string with its enum value.
 */
package overdraft.viewmodel

import uk.co.zaldarix.mobile.bag.accounts.enums.EmploymentStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.MaritalStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.ResidentialStatus

data class UserInputForOverdraftRequest(
	val overdraftLimit: Double? = null,
	val annualIncome: Double? = null,
	val incomeDropIn2Years: String = "",
	val newIncomeAfterDrop: Double? = null,
	val employmentStatus: Pair<String, EmploymentStatus>? = null,
	val maritalStatus: Pair<String, MaritalStatus>? = null,
	val residentialStatus: Pair<String, ResidentialStatus>? = null,
	val noOfDependants: String = "",
	val mortgageOrRent: Double? = null,
	val propertyServicesCharges: Double? = null,
	val childCareCosts: Double? = null,
	val maintenanceToPrevPartner: Double? = null,
	val studentLoanRepayments: Double? = null
)
