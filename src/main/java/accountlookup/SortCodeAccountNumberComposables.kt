package accountlookup

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.SortCodeAccountNumberRequestScreen

/**
 * The content of the account look-up's sort code and account number step.
 */
class SortCodeAccountNumberComposables {
    fun sortCodeContent(): @Composable () -> Unit = { SortCodeAccountNumberRequestScreen() }

    companion object {
        val instance = SortCodeAccountNumberComposables()
    }
}
