/*
 * A fragment that hosts the date-of-birth edit screen and returns the same stored composable
 * lambda each time content is read.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

class EditAccountDOBFragment : HiltEditAccountDOBFragment() {

    private val composableContent: @Composable () -> Unit = { EditAccountDOBScreen() }

    override val content: @Composable (() -> Unit)
        get() = composableContent
}
