/*
 * Fragment whose whole content is the composable ForgottenPassnumberScreen.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import androidx.compose.runtime.Composable

class ForgottenPassnumberFragment : ForgottenPassnumberFragmentBase() {
    override val content: @Composable () -> Unit = { ForgottenPassnumberScreen() }
}
