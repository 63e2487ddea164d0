/*
 * Orientation codes that Gson maps to and from the strings "0" to "2", matching intValue.
 */
package uk.co.zaldarix.mobile.bag.campaigns.enums

import com.google.gson.annotations.SerializedName

enum class DeviceOrientation(val intValue: Int) {
    @SerializedName("0")
    Undefined(0),

    @SerializedName("1")
    Portrait(1),

    @SerializedName("2")
    Landscape(2)
}
