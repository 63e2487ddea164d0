package accountlookup

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.MortgageAccountRequestScreen

/**
 * The content of the account look-up's mortgage account step.
 */
class MortgageAccountRequestComposables {
    fun content(): @Composable () -> Unit = { MortgageAccountRequestScreen() }

    companion object {
        val instance = MortgageAccountRequestComposables()
    }
}
