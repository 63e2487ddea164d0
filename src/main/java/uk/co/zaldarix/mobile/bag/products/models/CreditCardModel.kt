/*
 * Immutable credit card product record whose nullable properties each override a member of
 * NonSavingsProductBaseModel, so it can be handled wherever that base type is expected.
 */
package uk.co.zaldarix.mobile.bag.products.models

/**
 * As a data class, its equality, hashCode and copy cover only these constructor properties, not
 * any state that NonSavingsProductBaseModel itself declares.
 */
data class CreditCardModel(
        override val order: Int?,
        override val subTypeCode: String?,
        override val productName: String?,
        override val scopeNote: String?,
        override val productIcon: String?,
        override val keyBenefits: String?,
        override val representativeExample: String?,
        override val moreInformation: String?,
        override val offerCode: String?,
        override val mailingIndicator: String?,
        override val applicationType: String?,
        override val memberInterestRates: String?,
        override val nonMemberInterestRates: String?,
        override val availableSwitchFromSubTypeCodes: List<String>?

) : NonSavingsProductBaseModel()
