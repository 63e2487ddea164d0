package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.uk.Nationwide.Mobile.R
import app.theme.AppTypography
import app.theme.ColorTokens

object ComposableSingletonsOverdraftLimitConfirmScreen {
    /**
     * The RowScope receiver means this cancel label is placed inside a row.
     */
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.overdraft_cancel),
            style = AppTypography.titleSmall,
            color = ColorTokens.textInteraction,
        )
    }

    /**
     * All callbacks are no-ops, so interacting with this sample changes nothing. onAmountChanged
     * ignores all five of its arguments.
     */
    val `lambda-2`: @Composable () -> Unit = {
        showOverdraftLimitConfirmContent(
            uiState = OverdraftLimitConfirmViewModel.UiState(
                amount = Pair("500", "1000"),
            ),
            onAmountChanged = { _, _, _, _, _ -> },
            onConfirmClick = {},
            onEditClick = {},
            onInfoClick = {},
            onCancelDialog = {},
        )
    }

    /**
     * This differs from lambda-2 only by passing isButtonEnabled = true, so both button states can
     * be rendered.
     */
    val `lambda-3`: @Composable () -> Unit = {
        showOverdraftLimitConfirmContent(
            uiState = OverdraftLimitConfirmViewModel.UiState(
                amount = Pair("500", "1000"),
                isButtonEnabled = true,
            ),
            onAmountChanged = { _, _, _, _, _ -> },
            onConfirmClick = {},
            onEditClick = {},
            onInfoClick = {},
            onCancelDialog = {},
        )
    }
}
