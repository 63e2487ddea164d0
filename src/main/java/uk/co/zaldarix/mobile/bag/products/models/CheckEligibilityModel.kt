/*
 * Immutable eligibility data: account lists, minimum and maximum investment amounts, ISA figures,
 * and optional contact, marketing and scoring fields. Only the investment bounds and current ISA
 * allowance are non-nullable.
 */
package uk.co.zaldarix.mobile.bag.products.models

import uk.co.zaldarix.mobile.bag.customer.models.MarketingPreferencesModel

data class CheckEligibilityModel(
	val fundingAccounts: List<Int>?,
	val fundingAccountsSupportingClosure: List<Int>?,
	val interestPaidAccounts: List<Int>?,
	val customerEmailAddress: String?,
	val maximumInvestmentAmount: Double,
	val minimumInvestmentAmount: Double,
	val nationalInsuranceNumber: String?,
	val isaSubsCurrentYear: Double?,
	val isaRemainingLimit: Double?,
	val isaCurrentAllowance: Double,
	val marketingPreferences: MarketingPreferencesModel?,
	val scoringCode: String?
)
