/*
 * Immutable phone contact value: the phone type is always required, while the dialing code and
 * number may each be null.
 */
package uk.co.zaldarix.mobile.bag.customer.models

import uk.co.zaldarix.mobile.bag.communication.enums.PhoneType

data class ContactNumberModel (
    val contactPhoneType: PhoneType,
    val dialingCode: String?,
    val number: String?
)
