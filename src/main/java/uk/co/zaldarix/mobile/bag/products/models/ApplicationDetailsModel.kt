/*
 * Immutable holder for application details: amounts, email and account fields, with nullable types
 * marking the insurance number, interest account and marketing preferences as optional.
 */
package uk.co.zaldarix.mobile.bag.products.models

import uk.co.zaldarix.mobile.bag.customer.models.MarketingPreferencesModel

data class ApplicationDetailsModel(
	val investmentAmount: Double,
	val interestPaidAccount: Int?,
	val customerEmailAddress: String,
	val nationalInsuranceNumber: String?,
	val closeFundingAccount: Boolean,
	val marketingPreferences: MarketingPreferencesModel?,
	val savingsAmount: Double,
	val savingsIncome: Int
)
