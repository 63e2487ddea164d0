/*
 * Holds a composable lambda for a cancel button label. It shows a localized string in the theme's
 * small title style and interaction colour.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.uk.Nationwide.Mobile.R
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * The RowScope receiver lets this lambda fill any slot that expects Row-scoped content.
 */
@Suppress("unused")
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.cancel),
        style = AppTypography.titleSmall,
        color = ColorTokens.textInteraction
    )
}
