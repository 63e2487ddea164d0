package app.account.ui

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EditMortgageAccountScreen

/**
 * The content of the screen that edits the mortgage account number in the account look-up.
 */
object EditMortgageComposableSingletons {
    val screen: @Composable () -> Unit = { EditMortgageAccountScreen() }
}
