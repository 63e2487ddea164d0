/*
 * Shows an "Account info" screen with an empty body; the public composable only delegates to the
 * internal content.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement

import androidx.compose.runtime.Composable
import app.ui.compose.Screen

@Composable
fun PersonalLoanAccountInfoScreen() {
    PersonalLoanAccountInfoScreenContent()
}

@Composable
internal fun PersonalLoanAccountInfoScreenContent() {
    Screen("Account info") { }
}
