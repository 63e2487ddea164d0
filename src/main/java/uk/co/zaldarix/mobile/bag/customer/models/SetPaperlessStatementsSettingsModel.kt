/*
 * Describes one account's paper statement suppression, keeping the original value beside the new
 * one along with an updated flag.
 */
package uk.co.zaldarix.mobile.bag.customer.models

data class SetPaperlessStatementsSettingsModel(
    val accountIndex: Int,
    val paperStatementIsSuppressed: Boolean,
    val originalPaperStatementIsSuppressed: Boolean,
    val updated: Boolean
)
