/*
 * Gson reads and writes phone types as the strings "0" to "3", matching intValue.
 */
package uk.co.zaldarix.mobile.bag.communication.enums

import com.google.gson.annotations.SerializedName

enum class PhoneType(val intValue: Int) {
  @SerializedName("0") None(0),
  @SerializedName("1") Home(1),
  @SerializedName("2") Work(2),
  @SerializedName("3") Mobile(3)
}
