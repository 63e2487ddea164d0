/*
 * Declares the nullable descriptive fields that each non-savings product model must supply, on top
 * of those from ProductBaseModel.
 */
package uk.co.zaldarix.mobile.bag.products.models

abstract class NonSavingsProductBaseModel : ProductBaseModel() {

    abstract val scopeNote: String?
    abstract val keyBenefits: String?
    abstract val representativeExample: String?
    abstract val moreInformation: String?
    abstract val offerCode: String?
    abstract val mailingIndicator: String?
    abstract val applicationType: String?
    abstract val availableSwitchFromSubTypeCodes: List<String>?
    abstract val memberInterestRates: String?
    abstract val nonMemberInterestRates: String?
    abstract val productName: String?
    abstract val productIcon: String?

}
