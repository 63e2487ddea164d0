package uk.co.zaldarix.mobile.bag.accounts.models

import uk.co.zaldarix.mobile.bag.accounts.enums.TaxStatus

/*
This model represents a particular product, with the details of interest paid and tax paid in the last tax year
 */
data class InterestTaxPaidProductModel(
        val description: String?,
        val accountNumber: String?,
        val lastTaxYearGrossInterest: Double,
        val lastYearTaxPaid: Double,
        val lastTaxYearNetInterest: Double,
        val accountTaxStatus: TaxStatus,
        val accountGroupType: String?
)
