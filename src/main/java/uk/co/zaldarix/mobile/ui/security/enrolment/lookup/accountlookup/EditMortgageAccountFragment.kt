/*
 * Fragment that supplies a shared composable screen as its content; other behaviour comes from its
 * base class.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.runtime.Composable
import app.account.ui.EditMortgageComposableSingletons

class EditMortgageAccountFragment : EditMortgageAccountFragmentBase() {
    override val content: @Composable () -> Unit = EditMortgageComposableSingletons.screen
}
