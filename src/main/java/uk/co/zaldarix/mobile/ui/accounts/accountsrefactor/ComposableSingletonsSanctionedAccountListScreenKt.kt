/*
 * Holds one prebuilt RowScope composable lambda for the sanctioned account list screen's logout
 * button, created once when the object initialises.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.theme.AppTypography
import app.theme.ColorTokens

object ComposableSingletonsSanctionedAccountListScreenKt {
    @JvmField val logoutButton: @Composable (RowScope.() -> Unit) = { logoutButtonContent() }

    @Composable
    private fun RowScope.logoutButtonContent() {
        // The text uses the textInteraction colour token, the same one the close icon's tint uses.
        Text(
            text = "Logout",
            color = ColorTokens.textInteraction,
            style = AppTypography.titleSmall,
        )
    }
}
