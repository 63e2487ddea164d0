package accountlookup

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EditSortCodeAccountNumberScreen

/**
 * The content of the screen that edits the sort code and account number, created once.
 */
object FragmentComposables {
    val editSortCodeAccountNumberScreen: @Composable () -> Unit = { EditSortCodeAccountNumberScreen() }
}
