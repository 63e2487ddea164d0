/*
 * Viewport size codes. Gson uses the numeric strings "0" to "3", which match each intValue.
 */
package uk.co.zaldarix.mobile.bag.campaigns.enums

import com.google.gson.annotations.SerializedName

enum class ViewPort(val intValue: Int) {
    @SerializedName("0")
    Undefined(0),

    @SerializedName("1")
    Small(1),

    @SerializedName("2")
    Medium(2),

    @SerializedName("3")
    Large(3)
}
