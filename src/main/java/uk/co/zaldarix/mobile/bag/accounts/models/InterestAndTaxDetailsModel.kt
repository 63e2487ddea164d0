/*
 * Optional per-product figures alongside previous tax year totals of gross interest, tax and net
 * interest.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class InterestAndTaxDetailsModel(
        val productDetails: List<InterestTaxPaidProductModel>?,
        val prevTaxYearGrossInterestPaid: Double,
        val prevTaxYearTaxPaid: Double,
        val prevTaxYearNetInterestPaid: Double
)
