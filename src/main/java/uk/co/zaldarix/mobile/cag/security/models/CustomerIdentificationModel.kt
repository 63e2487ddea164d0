/*
 * Pairs a customer number and signed login data with an RCA status, which Gson maps to the JSON
 * key "RCAStatus".
 */
package uk.co.zaldarix.mobile.cag.security.models

import com.google.gson.annotations.SerializedName
import uk.co.zaldarix.mobile.cag.customer.entities.RCAStatus

data class CustomerIdentificationModel(
    val loginDetailsSignedData: String?,
    val customerNumber: String?,
    @SerializedName("RCAStatus") val rcaStatus: RCAStatus
)
