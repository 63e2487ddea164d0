/*
 * Keeps one composable lambda in an object that draws the before-you-apply screen content with
 * empty title and content text, and back and continue callbacks that do nothing.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$BeforeYouApplyScreenKt` {

    val screenContent: Function2<Composer, Int, kotlin.Unit> = composableLambdaInstance(
        -1360561050,
        false,
        @Composable {
            BeforeYouApplyContent()
        }) as Function2<Composer, Int, kotlin.Unit>

    @Composable
    fun BeforeYouApplyContent() {
        BeforeYouApplyScreenContent(
            content = "",
            onContinue = { },
            title = "",
            onBack = { })
    }
}
