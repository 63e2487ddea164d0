/*
 * Maps channel code 0 to SMS and 1 to Email when Gson reads JSON.
 */
package uk.co.zaldarix.mobile.bag.customer.enums

import com.google.gson.annotations.SerializedName

enum class OTCCommunicationChannel(val intValue: Int) {

    @SerializedName("0")
    SMS(0),

    @SerializedName("1")
    Email(1),
}
