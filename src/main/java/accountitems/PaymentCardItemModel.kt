/*
 * Display data for one account card row, including an optional badge name and a disabled flag.
 */
package accountitems

import compose.AccountBalance

data class PaymentCardItemModel(
    val accountIndex: Int,
    val accountDescription: String,
    val accountSortCodeAndNumber: AccountBalance,
    val accountCurrencyAndBalance: AccountBalance,
    val badgeName: String?,
    val disabled: Boolean
)
