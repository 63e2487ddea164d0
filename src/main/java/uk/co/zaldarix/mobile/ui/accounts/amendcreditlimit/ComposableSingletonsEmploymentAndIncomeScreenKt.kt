/*
 * Builds a sample EmploymentAndIncomeScreenContent from default-constructed form values and no-op
 * callbacks, plus a Cancel label for row-scoped slots.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppTypography
import app.theme.ColorTokens
import app.formvalues.ErrorPromptValues
import app.formvalues.IncomeDetailsValues

/**
 * Composable lambdas for the employment and income screen and its preview.
 */
object ComposableSingletonsEmploymentAndIncomeScreenKt {

    /**
     * Both value objects are created inside the lambda, so every invocation gets fresh instances
     * from their no-argument constructors. onUpdate receives one argument and ignores it.
     */
    val employmentAndIncomePreview: @Composable () -> Unit = {
        val incomeValues = IncomeDetailsValues()
        val errorValues = ErrorPromptValues()
        EmploymentAndIncomeScreenContent(
            incomeDetailsValues = incomeValues,
            errorPrompt = errorValues,
            onUpdate = { _ -> },
            onContinue = {},
            onCancel = {}
        )
    }

    /**
     * This is a separate copy of the same label text and style, so editing it leaves the other
     * screens' labels unchanged.
     */
    val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
            style = AppTypography.titleSmall,
            color = ColorTokens.textInteraction
        )
    }
}
