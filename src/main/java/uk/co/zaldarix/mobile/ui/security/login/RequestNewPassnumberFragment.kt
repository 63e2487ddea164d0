/*
 * Gives the base fragment composable content that renders RequestNewPassnumberScreen.
 */
package uk.co.zaldarix.mobile.ui.security.login

import androidx.compose.runtime.Composable

class RequestNewPassnumberFragment : RequestNewPassnumberFragmentBase() {

    /**
     * Held in a property, so the getter returns one lambda instance each time.
     */
    private val screenContent: @Composable () -> Unit = { RequestNewPassnumberScreen() }

    override val content: @Composable () -> Unit get() = screenContent
}
