/*
 * Fragment that hosts the account-type editing screen as its Compose content.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable

class EditAccountTypeFragment : EditAccountTypeFragmentBase() {

    override val content = @Composable { EditAccountTypeScreen() }

}
