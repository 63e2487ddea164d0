/*
 * Hosts the logout screen by returning LogoutScreen as this fragment's Compose content.
 */
package uk.co.zaldarix.mobile.ui.customer.logout

import androidx.compose.runtime.Composable

class LogoutFragment : LogoutFragmentHiltBase() {
    private val screenContent: @Composable () -> Unit = { LogoutScreen() }

    override val content: @Composable () -> Unit get() = screenContent
}
