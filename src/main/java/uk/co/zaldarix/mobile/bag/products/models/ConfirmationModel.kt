/*
 * Immutable outcome record for an account opening; dateOpened and both Boolean flags are always
 * set, while the account number, maturity date, remaining withdrawals and error code may be null.
 */
package uk.co.zaldarix.mobile.bag.products.models

import java.time.LocalDateTime

data class ConfirmationModel(
    val newAccountNumber: String?,
    val accountHolderName: String?,
    val dateOpened: LocalDateTime,
    val maturityDate: LocalDateTime?,
    val result: String?,
    val remainingWithdrawals: Int?,
    val confirmationEmailSent: Boolean,
    val closeFundingAccountSuccessful: Boolean,
    val errorMessageCode: String?
)
