/*
 * Holds Money Watch eligibility and opt-in flags, plus a nullable token and web root.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class MoneyWatchDetailsModel(
	val isEligibleForMoneyWatch: Boolean,
	val isOptedInToMoneyWatch: Boolean,
	val jwtToken: String?,
	val moneyWatchApiWebroot: String?,
)
