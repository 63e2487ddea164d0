/*
 * Maps frequency code 0 to Weekly and 1 to Monthly through Gson.
 */
package uk.co.zaldarix.mobile.bag.customer.enums

import com.google.gson.annotations.SerializedName

enum class StatementFrequency(val intValue: Int) {

    @SerializedName("0")
    Weekly(0),

    @SerializedName("1")
    Monthly(1);
}
