/*
 * Shows an empty screen titled "Account Info", and the public composable just delegates to the
 * internal content.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement.mortgage

import androidx.compose.runtime.Composable
import app.ui.compose.Screen

@Composable
fun MortgageAccountInfoScreen() {
    MortgageAccountInfoScreenContent()
}

@Composable
internal fun MortgageAccountInfoScreenContent() {
    Screen("Account Info") {
    }
}
