/*
 * Holds one quick action: its drawable resource id, label and click handler.
 */
package app.quickactions2

import compose.AccountBalance

data class QuickActionItem(
    val icon: Int,
    val label: AccountBalance,
    val onClick: () -> Unit,
)
