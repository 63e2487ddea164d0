package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.compose.runtime.Composable

/**
 * Composable lambdas for the increase credit limit introduction screen preview.
 */
object ComposableSingletonsIncreaseCreditLimitIntroductionScreenKt {

    /**
     * The single argument is a positional no-op callback, so taps do nothing here.
     */
    val introductionPreview: @Composable () -> Unit = {
        IntroductionScreenContent({})
    }
}
