/*
 * Holds one account's paperless-statement settings as an immutable data class; Gson reads the
 * display account number from the JSON key UIDisplayableAccountNumber.
 */
package uk.co.zaldarix.mobile.bag.customer.models

import com.google.gson.annotations.SerializedName

/**
 * Text fields are nullable, so a key missing from the JSON stays null.
 */
data class PaperlessStatementsSettingsModel(
    val accountType: String?,
    val accountGroupType: String?,
    val accountIndex: Int,
    val accountDescription: String?,
    @SerializedName("UIDisplayableAccountNumber")
    val uiDisplayableAccountNumber: String?,
    val accountValidatedNumber: String?,
    val paperStatementIsSuppressed: Boolean,
    val originalPaperStatementIsSuppressed: Boolean,
    val paperStatementIsSuppressedText: String?,
    val accountIsDisabledCreditCard: Boolean,
    val updated: Boolean,
    val accountRequiresEmailAddress: Boolean,
    val statementSuppressionActionStatusCode: String?
)
