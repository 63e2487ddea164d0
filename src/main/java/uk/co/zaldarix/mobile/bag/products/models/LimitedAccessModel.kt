/*
 * Holds a savings product's details as an immutable value. Every field overrides a property of
 * SavingsProductBaseModel, so callers can handle it through that base type.
 */
package uk.co.zaldarix.mobile.bag.products.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.products.entities.ProductGroup
import uk.co.zaldarix.mobile.bag.products.enums.InterestPaymentFrequency

/**
 * As a data class, it gets equality, hashCode, toString and copy from all constructor fields.
 * Rates, term, order, subTypeCode, text fields and productGroup may be null. The id, balances,
 * minimumAge, effectiveDate, interestPaidFrequency, termUnit and isSapSavingsProduct must always
 * be supplied.
 */
data class LimitedAccessModel(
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
) : SavingsProductBaseModel()
