/*
 * Display model for one widget account row, with optional badge and balance note.
 */
package braravio

import app.theme.StringValue

data class BraraVioAccount(
    val name: String,
    val accountNumber: String,
    val balance: Double?,
    val badge: StringValue? = null,
    val balanceInfo: StringValue? = null,
)
