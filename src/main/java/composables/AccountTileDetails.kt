package composables

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.EditCustomerDOBScreen

/**
 * The look-up contents of the customer details that can be edited from the review screen.
 */
object AccountTileDetails {
    val lookupContent = LookupContent()

    class LookupContent {
        /** The screen that edits the date of birth. */
        fun dobContent(): @Composable () -> Unit = { EditCustomerDOBScreen() }
    }
}
