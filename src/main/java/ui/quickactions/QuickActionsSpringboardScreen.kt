/*
 * Declares six label-only buttons, each just a Text with fixed wording and no click handling.
 */
package ui.quickactions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver means these can only be called inside a Row's content, and no body here
 * uses any RowScope member such as weight.
 */
@Composable
fun RowScope.MoveMoneyButton() {
    Text(text = "Move money")
}

@Composable
fun RowScope.FixedAmountButton() {
    Text(text = "Pay a payee a fixed amount")
}

@Composable
fun RowScope.CustomAmountButton() {
    Text(text = "Pay a payee a custom amount")
}

@Composable
fun RowScope.ScheduledPaymentsButton() {
    Text(text = "Scheduled payments")
}

@Composable
fun RowScope.DocumentsButton() {
    Text(text = "Documents / statements")
}

@Composable
fun RowScope.PayCreditCardButton() {
    Text(text = "Pay credit card")
}
