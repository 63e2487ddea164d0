/*
 * Gson reads and writes these commands as the strings "0" to "3", matching intValue.
 */
package uk.co.zaldarix.mobile.bag.common.enums

import com.google.gson.annotations.SerializedName

enum class BusinessProcessCommand(val intValue: Int) {
  @SerializedName("0") None(0),
  @SerializedName("1") Next(1),
  @SerializedName("2") Previous(2),
  @SerializedName("3") Cancel(3)
}
