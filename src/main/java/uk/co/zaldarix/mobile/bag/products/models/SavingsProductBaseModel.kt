/*
 * Adds to the product base contract the fields a savings product must expose: identity,
 * eligibility, term, balance limits, interest rate ranges and descriptive text.
 */
package uk.co.zaldarix.mobile.bag.products.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.products.entities.ProductGroup
import uk.co.zaldarix.mobile.bag.products.enums.InterestPaymentFrequency

abstract class SavingsProductBaseModel : ProductBaseModel() {
    abstract val id: Int
    abstract val effectiveDate: LocalDateTime?
    abstract val productGroup: ProductGroup?
    abstract val minimumAge: Short
    abstract val isSapSavingsProduct: Boolean
    abstract val productName: String?
    abstract val term: Int?
    abstract val termUnit: Char
    /**
     * Both balance limits are non-nullable, so every implementation must supply them.
     */
    abstract val minimumBalance: Double
    abstract val maximumBalance: Double
    /**
     * Rates come as nullable minimum and maximum pairs for AER, net and gross, so any bound may be
     * absent.
     */
    abstract val minimumAerInterestRate: Double?
    abstract val maximumAerInterestRate: Double?
    abstract val minimumNetInterestRate: Double?
    abstract val maximumNetInterestRate: Double?
    abstract val minimumGrossInterestRate: Double?
    abstract val maximumGrossInterestRate: Double?
    abstract val withdrawals: String?
    abstract val interestPaidFrequency: InterestPaymentFrequency?
    abstract val moreInformation: String?
    abstract val summaryRateInformation: String?
    abstract val termsAndConditionsUrl: String?
}
