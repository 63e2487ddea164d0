/*
 * Wraps one non-null UpdateAddressProcessOutcome in a data class with value-based equality.
 */
package uk.co.zaldarix.mobile.bag.customer.models

import uk.co.zaldarix.mobile.bag.customer.enums.UpdateAddressProcessOutcome

data class UpdateAddressResponseModel(
    val outcome: UpdateAddressProcessOutcome
)
