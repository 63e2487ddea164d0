/*
 * Holds one fixed-term savings product as an immutable value, supplying every property that
 * SavingsProductBaseModel declares through its constructor.
 */
package uk.co.zaldarix.mobile.bag.products.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.products.entities.ProductGroup
import uk.co.zaldarix.mobile.bag.products.enums.InterestPaymentFrequency

/**
 * As a data class, equals, hashCode and copy cover every constructor property, so two products
 * with the same id but different rates are not equal. Balances, age and effective date must be
 * present, while the interest rates, term and product group may be null.
 */
data class FixedTermModel(
        override val order: Int?,
        override val subTypeCode: String?,
        override val id: Int,
        override val productName: String?,
        override val summaryRateInformation: String?,
        override val moreInformation: String?,
        override val termsAndConditionsUrl: String?,
        override val withdrawals: String?,
        override val minimumBalance: Double,
        override val maximumBalance: Double,
        override val minimumAge: Short,
        override val maximumAerInterestRate: Double?,
        override val minimumAerInterestRate: Double?,
        override val maximumNetInterestRate: Double?,
        override val minimumNetInterestRate: Double?,
        override val maximumGrossInterestRate: Double?,
        override val minimumGrossInterestRate: Double?,
        override val effectiveDate: LocalDateTime,
        override val interestPaidFrequency: InterestPaymentFrequency,
        override val term: Int?,
        override val termUnit: Char,
        override val isSapSavingsProduct: Boolean,
        override val productGroup: ProductGroup?
): SavingsProductBaseModel()
