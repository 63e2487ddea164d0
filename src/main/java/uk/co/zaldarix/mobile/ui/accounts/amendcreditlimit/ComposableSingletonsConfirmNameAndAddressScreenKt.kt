/*
 * Supplies a sample render of ConfirmNameAndAddressScreenContent and a Cancel label styled with
 * the shared typography and interaction colour.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * Composable lambdas for the confirm name and address screen and its preview.
 */
object ComposableSingletonsConfirmNameAndAddressScreenKt {

    /**
     * The four no-op callbacks are passed by position, so they bind in the parameter order of
     * ConfirmNameAndAddressScreenContent. Reordering those parameters may change which slot gets
     * which lambda without a compile error. The address lines are separated by \n.
     */
    val confirmNameAndAddressPreview: @Composable () -> Unit = {
        ConfirmNameAndAddressScreenContent(
            name = "Alex Example",
            address = "1 Example Road\nSampleton\nAB1 2CD\nUnited Kingdom",
            {},
            {},
            {},
            {}
        )
    }

    /**
     * The RowScope receiver means this label can only be invoked from a Row-scoped content slot.
     */
    val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
            style = AppTypography.titleSmall,
            color = ColorTokens.textInteraction
        )
    }
}
