/*
 * Provides the Cancel label, a sample render of EnterDesiredCreditLimitScreenContent showing an
 * error, and a bare pound-sign Text.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppTypography
import app.theme.ColorTokens

/**
 * Composable lambdas for the enter desired credit limit screen and its preview.
 */
object ComposableSingletonsEnterDesiredCreditLimitScreenKt {

    val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
            style = AppTypography.titleSmall,
            color = ColorTokens.textInteraction
        )
    }

    /**
     * "553" is not a multiple of 50 (553 = 11 × 50 + 3), which matches the error text. The amount
     * and the increment are passed as strings, not numbers.
     */
    val enterLimitPreview: @Composable () -> Unit = {
        EnterDesiredCreditLimitScreenContent(
            amount = "553",
            errorText = "Enter an amount in multiples of £50.",
            continueEnabled = true,
            increment = "£50",
            onAmountChange = {},
            onContinue = {},
            onCancel = {}
        )
    }

    /**
     * Unlike cancelLabel, this takes no RowScope receiver and leaves Text at its default style and
     * colour.
     */
    val poundPrefix: @Composable () -> Unit = {
        Text(text = "£")
    }
}
