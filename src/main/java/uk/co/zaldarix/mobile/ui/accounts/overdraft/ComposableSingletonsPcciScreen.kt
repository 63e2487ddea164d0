/*
 * Holds one fixed composable lambda that draws the cancel label in titleSmall style with the
 * interaction text colour; its RowScope receiver means it can only be invoked inside a Row-like
 * slot.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.uk.Nationwide.Mobile.R
import app.theme.AppTypography
import app.theme.ColorTokens

object ComposableSingletonsPcciScreen {
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.overdraft_cancel),
            style = AppTypography.titleSmall,
            color = ColorTokens.textInteraction,
        )
    }
}
