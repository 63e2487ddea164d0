/*
 * Holds prebuilt composable lambdas for the account list screen: two row-slot button contents, a
 * close icon and two preview renderings. Each public field is a val set once when the object
 * initialises and only calls a private composable, so every read returns the same lambda instance.
 * The two previews feed AccountListScreenContent the same sampleAccounts() list and no-op
 * callbacks.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppTypography
import app.theme.ColorTokens

import co.uk.Nationwide.Mobile.R

object ComposableSingletonsAccountListScreenKt {
    /**
     * The RowScope receiver means this lambda can only be invoked where a RowScope is in scope,
     * such as a row-laid-out slot.
     */
    @JvmField val quickSaveButton: @Composable (RowScope.() -> Unit) = { quickSaveContent() }

    @JvmField val solvaVikButton: @Composable (RowScope.() -> Unit) = { solvaVikContent() }

    @JvmField val closeIcon: @Composable (() -> Unit) = { closeIconContent() }

    @JvmField val accountListPreview: @Composable () -> Unit = { accountListPreviewContent() }

    @JvmField val accountListEmptyPreview: @Composable () -> Unit = { accountListEmptyPreviewContent() }

    @Composable
    private fun accountListPreviewContent() {
        // Arguments are positional, so their order must match AccountListScreenContent's parameters.
        // Reordering that signature would rebind these values with no type error wherever
        // neighbouring types match.
        AccountListScreenContent(
            {},
            "Hello, John Doe",
            sampleAccounts(),
            true,
            false,
            false,
            false,
            1,
            true,
            { _ -> },
            { _, _ -> },
            {},
            {},
            { _, _ -> },
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * This differs from the other preview only in its fourth and fifth booleans, which are
     * swapped, and in passing null where that preview passes 1; the account list is the same
     * sampleAccounts() result.
     */
    @Composable
    private fun accountListEmptyPreviewContent() {
        AccountListScreenContent(
            {},
            "Hello, John Doe",
            sampleAccounts(),
            false,
            true,
            false,
            false,
            null,
            true,
            { _ -> },
            { _, _ -> },
            {},
            {},
            { _, _ -> },
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }

    @Composable
    private fun RowScope.quickSaveContent() {
        // The explicit lineHeight takes precedence over the one carried by bodySmall, so changing
        // the style alone will not change line spacing here.
        Text(
            text = "Quick save",
            textAlign = TextAlign.Center,
            lineHeight = 16.sp,
            style = AppTypography.bodySmall,
        )
    }

    @Composable
    private fun RowScope.solvaVikContent() {
        Text(
            text = "Impulse Saver",
            color = ColorTokens.textStrong,
            style = AppTypography.bodyMedium,
        )
        // This sits after the text in the same row, and the 8dp start padding is the only gap
        // between them; its tint matches the text colour.
        Icon(
            painter = painterResource(id = R.drawable.ic_cog),
            contentDescription = "",
            modifier = Modifier.padding(start = 8.dp),
            tint = ColorTokens.textStrong,
        )
    }

    @Composable
    private fun closeIconContent() {
        // The description comes from a string resource, so screen readers announce it in the app's
        // current language.
        Icon(
            painter = painterResource(id = R.drawable.ic_cross),
            contentDescription = stringResource(id = R.string.nav_icon_close_description),
            tint = ColorTokens.textInteraction,
        )
    }
}
