/*
 * Pairs a non-null gross interest rate with an optional change date kept as text.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class MortgageRateModel(
	val grossInterestRate: Double,
	val rateChangedDate: String?
)
