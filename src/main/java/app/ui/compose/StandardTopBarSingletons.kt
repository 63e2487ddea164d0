/*
 * Supplies shared composable lambdas for top bar slots: two icons built from drawable and string
 * resources, three row-scoped slots whose builders emit nothing, and a cancel label styled by
 * theme tokens. Each public val wraps a private builder, so callers pass the lambda to a slot
 * parameter without calling the builder themselves. Because they are members of an object, each
 * lambda is created once and every caller reuses it.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.uk.Nationwide.Mobile.R
import app.theme.AppTypography
import app.theme.ColorTokens

object StandardTopBarSingletons {
    @Composable
    private fun buildFirstIconSlot() {
        Icon(
            painter = painterResource(R.drawable.first_icon),
            contentDescription = stringResource(R.string.firstIconDescription),
        )
    }

    val firstIconSlot: @Composable () -> Unit = {buildFirstIconSlot()}

    @Composable
    private fun buildSecondIconSlot() {
        Icon(
            painter = painterResource(R.drawable.second_icon),
            contentDescription = stringResource(R.string.secondIconDescription),
        )
    }

    val secondIconSlot: @Composable () -> Unit = {buildSecondIconSlot()}


    /**
     * The RowScope receiver means this slot can only be invoked where a Row scope is provided.
     */
    @Composable
    private fun RowScope.buildFirstRowSlot() {

    }

    val firstRowSlot: @Composable RowScope.() -> Unit = { buildFirstRowSlot() }

    @Composable
    private fun RowScope.buildSecondRowSlot() {

    }

    val secondRowSlot: @Composable RowScope.() -> Unit = { buildSecondRowSlot() }

    @Composable
    private fun RowScope.buildThirdRowSlot() {

    }

    val thirdRowSlot: @Composable RowScope.() -> Unit = { buildThirdRowSlot() }

    @Composable
    private fun RowScope.buildCancelText() {
        // This label is a literal string, while the icon descriptions come from string resources.
        Text(
            text = "Cancel",
            color = ColorTokens.getTextInteraction(),
            style = AppTypography.getTitleSmall()
        )
    }

    val cancelTextSlot: @Composable RowScope.() -> Unit = { buildCancelText() }
}
