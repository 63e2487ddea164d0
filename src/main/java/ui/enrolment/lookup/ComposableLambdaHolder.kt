package ui.enrolment.lookup

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.EditCustomerNumberScreen

/**
 * The content of the screen that edits the customer number, created once.
 */
object ComposableLambdaHolder {
    val instance: @Composable () -> Unit = { EditCustomerNumberScreen() }
}
