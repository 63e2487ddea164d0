/*
 * Maps an address update result code from JSON. Codes rise with success, from 0 for TotalFailure
 * to 2 for Success.
 */
package uk.co.zaldarix.mobile.bag.customer.enums

import com.google.gson.annotations.SerializedName

enum class UpdateAddressProcessOutcome(val intValue: Int) {

    @SerializedName("0")
    TotalFailure(0),

    @SerializedName("1")
    PartialFailure(1),

    @SerializedName("2")
    Success(2)
}
