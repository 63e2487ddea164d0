/*
 * Gson maps the iban property to the JSON key "IBAN", and all four fields may be null.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import com.google.gson.annotations.SerializedName

data class ShareAccountDetailsModel(
    val customerName: String?,
    val accountNumber: String?,
    val sortCode: String?,
    @SerializedName("IBAN") val iban: String?
)
