/*
 * Holds one payment account card's data: description, two AccountBalance values, optional badge,
 * disabled flag and optional click handler.
 */
package payment

import compose.AccountBalance

data class PaymentAccountCardItem(
    val accountDescription: String,
    val accountSortCodeAndNumber: AccountBalance,
    val accountCurrencyAndBalance: AccountBalance,
    val badgeName: String?,
    val disabled: Boolean,
    val onPaymentAccountClick: (() -> Unit)?
)
