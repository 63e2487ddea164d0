/*
 * Keeps composable lambdas for the enter-desired-limit screen: a cancel button label, an empty row
 * slot, a pound sign, and two lambdas that draw the whole screen from fixed sample data. The two
 * screen lambdas each call their own function. Those functions differ only in whether the item
 * carries a multiples description and amount. In both, every callback does nothing and the next
 * button starts disabled.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import app.editlimit.EditEnterDesiredLimitItem
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.asFunction
import co.uk.Nationwide.Mobile.R

object ComposableSingletonsEnterDesiredLimitScreenKt {

    /**
     * Uses the same label as the other cancel texts, R.string.cancel in the interaction colour
     * with titleSmall. The RowScope receiver is unused.
     */
    val cancelButtonText: Function3<RowScope, Composer, Int, kotlin.Unit> = composableLambdaInstance(
        748284885,
        false,
        @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.cancel),
                color = ColorTokens.getTextInteraction(),
                style = AppTypography.titleSmall
            )
        }).asFunction()

    // Screen row content that renders nothing
    val emptyScreenContent: Function3<RowScope, Composer, Int, kotlin.Unit> = composableLambdaInstance(
        -635340433,
        false,
        @Composable { _: RowScope ->
        }).asFunction()

    /**
     * Draws only the pound sign with no colour or style given, so Text uses its defaults.
     */
    val currencyPrefix: Function2<Composer, Int, kotlin.Unit> = composableLambdaInstance(
        923144756,
        false,
        @Composable {
            Text(text = "£")
        }) as Function2<Composer, Int, kotlin.Unit>

    val desiredLimitScreen: Function2<Composer, Int, kotlin.Unit> = composableLambdaInstance(
        1855398688,
        false,
        @Composable {
            DesiredLimitContent()
        }) as Function2<Composer, Int, kotlin.Unit>

    /**
     * isNextButtonEnabled and isEditLimitScreen are fixed at false, and all four lambdas are
     * empty. The title and supporting text are literal strings, not string resources.
     */
    @Composable
    fun DesiredLimitContent() {
        // Input starts empty, with the current limit as supporting text.
        EnterDesiredLimitScreenContent(
            editEnterDesiredLimitItem = EditEnterDesiredLimitItem(
                screenTitle = "What arranged overdraft limit are you looking for?",
                setLimit = "",
                supportingText = "Current limit is £1000"
            ),
            isNextButtonEnabled = false,
            onContinueButtonClick = { },
            enteredOverdraftLimit = { },
            onCancelAction = { },
            onBackAction = { },
            isEditLimitScreen = false
        )
    }

    val limitWithMultiplesScreen: Function2<Composer, Int, kotlin.Unit> = composableLambdaInstance(
        -1900102472,
        false,
        @Composable {
            LimitWithMultiplesContent()
        }) as Function2<Composer, Int, kotlin.Unit>

    /**
     * modulusAmount is the Int 50 and is passed alongside limitDescription. Every other argument
     * is the same literal as in DesiredLimitContent.
     */
    @Composable
    fun LimitWithMultiplesContent() {
        // Differs from DesiredLimitContent only in the multiples text under the title.
        EnterDesiredLimitScreenContent(
            editEnterDesiredLimitItem = EditEnterDesiredLimitItem(
                screenTitle = "What arranged overdraft limit are you looking for?",
                setLimit = "",
                supportingText = "Current limit is £1000",
                limitDescription = "Choose a new limit in multiples of",
                modulusAmount = 50
            ),
            isNextButtonEnabled = false,
            onContinueButtonClick = { },
            enteredOverdraftLimit = { },
            onCancelAction = { },
            onBackAction = { },
            isEditLimitScreen = false
        )
    }
}
