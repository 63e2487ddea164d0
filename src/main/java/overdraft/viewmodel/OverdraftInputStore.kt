/*
 * Accumulates a credit limit increase request across steps as one immutable details value that is
 * replaced on each update. Income details, outgoings and the requested limit each copy the current
 * state, changing only their own fields. Reset swaps in a fresh default value.
 */
package overdraft.viewmodel

import app.creditlimit.IncreaseCreditLimitDetails
import app.formvalues.IncomeDetailsValues
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope means the reset from CreditLimitIncreaseProcess.clear affects every holder of
 * this store.
 */
@Singleton
class OverdraftInputStore  @Inject constructor(){

	var state = IncreaseCreditLimitDetails()

	fun reset() {
		state = IncreaseCreditLimitDetails()
	}

	fun applyDetails(details: IncomeDetailsValues) {
		// The income drop answer is stored as isIncomeDecreasing, and the post-drop income as
		// annualIncomeAfterDecrease.
		state = state.copy(
			annualIncome = details.annualIncome,
			isIncomeDecreasing = details.incomeDropIn2Years,
			annualIncomeAfterDecrease = details.newIncomeAfterDrop,
			employmentStatus = details.employmentStatus,
			maritalStatus = details.maritalStatus,
			residentialStatus = details.residentialStatus,
			noOfDependants = details.noOfDependants
		)
	}

	fun setOutgoings(
		mortgageOrRent: Double,
		propertyServicesCharges: Double,
		childCareCosts: Double,
		maintenanceToPrevPartner: Double,
		studentLoanRepayments: Double
	) {
		state = state.copy(
			mortgageOrRent = mortgageOrRent,
			propertyServicesCharges = propertyServicesCharges,
			childCareCosts = childCareCosts,
			maintenanceToPrevPartner = maintenanceToPrevPartner,
			studentLoanRepayments = studentLoanRepayments
		)
	}

	fun setRequestedLimit(requestedLimit: Double) {
		state = state.copy(requestedCreditLimit = requestedLimit)
	}
}
