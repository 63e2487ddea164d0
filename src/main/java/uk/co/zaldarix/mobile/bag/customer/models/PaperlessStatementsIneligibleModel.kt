/*
 * Describes an account that is ineligible for paperless statements, with its type, group, index,
 * description and action flag.
 */
package uk.co.zaldarix.mobile.bag.customer.models

import com.google.gson.annotations.SerializedName
import uk.co.zaldarix.mobile.bag.customer.enums.PaperlessPreferenceActionFlag

/**
 * Gson fills the displayable number from the JSON key "UIDisplayableAccountNumber"; other fields
 * use their property names.
 */
data class PaperlessStatementsIneligibleModel(
    val accountType: String?,
    val accountGroupType: String?,
    val accountIndex: Int,
    val accountDescription: String?,
    @SerializedName("UIDisplayableAccountNumber")
    val uiDisplayableAccountNumber: String?,
    val paperlessPreferenceActionFlag: PaperlessPreferenceActionFlag
)
