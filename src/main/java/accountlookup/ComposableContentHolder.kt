package accountlookup

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.EditNameScreen

/**
 * The content of the screen that edits the name given in the account look-up.
 */
object ComposableContentHolder {
    val contentLambda: @Composable () -> Unit = { EditNameScreen() }
}
