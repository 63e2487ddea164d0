/*
 * Gson reads each numeric status code as a string and maps it to a constant by its serialized
 * name, and intValue keeps the same number for code that needs the integer.
 */
package uk.co.zaldarix.mobile.bag.customer.entities

import com.google.gson.annotations.SerializedName

enum class RCAStatus(val intValue: Int) {
    @SerializedName("0")
    RCAUnknown(0),
    @SerializedName("1")
    RCAEnabled(1),
    @SerializedName("2")
    RCAPending(2),
    @SerializedName("3")
    NotRCAEnabled(3),
    @SerializedName("4")
    RCALostStolen(4),
    @SerializedName("5")
    RCAClosed(5),
    @SerializedName("6")
    RCAFraud(6);
}
