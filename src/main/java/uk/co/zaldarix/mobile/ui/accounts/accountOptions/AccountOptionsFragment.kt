/*
 * Hosts AccountMoreOptionsScreen as the Compose content of a fragment base class.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountOptions

import androidx.compose.runtime.Composable

class AccountOptionsFragment : AccountOptionsFragmentBase() {
    override val content: @Composable () -> Unit = {
        AccountMoreOptionsScreen()
    }
}
