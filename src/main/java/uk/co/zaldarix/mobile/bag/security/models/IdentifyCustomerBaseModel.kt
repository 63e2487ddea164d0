/*
 * Adds customer identity fields to the inherited handset fields, leaving every value for
 * subclasses to supply.
 */
package uk.co.zaldarix.mobile.bag.security.models

import java.time.LocalDateTime

abstract class IdentifyCustomerBaseModel : HandsetInformationModel() {
    abstract val dateOfBirth: LocalDateTime?
    abstract val postCode: String?
    abstract val addressIsOverseas: Boolean
    abstract val deviceId: String?
}
