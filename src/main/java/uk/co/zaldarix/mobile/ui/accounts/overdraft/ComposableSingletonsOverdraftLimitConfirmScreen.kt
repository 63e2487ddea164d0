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
     * All callbacks are no-ops, so interacting with this sample changes nothing. showDialog
     * ignores all five of its arguments.
     */
    val `lambda-2`: @Composable () -> Unit = {
        OverdraftLimitConfirmScreenContent(
            uiState = OverdraftLimitConfirmViewModel.UiState(
                limits = Pair("500", "1000"),
            ),
            showDialog = { _, _, _, _, _ -> },
            dismissToManageOverdraft = {},
            navigateToManageOverdraft = {},
            acceptNewLimitProposed = {},
            navigateToEnterDesiredLimit = {},
        )
    }

    /**
     * This differs from lambda-2 only by passing isOdSoftDecline = true, so the soft-decline
     * state can be rendered too.
     */
    val `lambda-3`: @Composable () -> Unit = {
        OverdraftLimitConfirmScreenContent(
            uiState = OverdraftLimitConfirmViewModel.UiState(
                limits = Pair("500", "1000"),
                isOdSoftDecline = true,
            ),
            showDialog = { _, _, _, _, _ -> },
            dismissToManageOverdraft = {},
            navigateToManageOverdraft = {},
            acceptNewLimitProposed = {},
            navigateToEnterDesiredLimit = {},
        )
    }
}
