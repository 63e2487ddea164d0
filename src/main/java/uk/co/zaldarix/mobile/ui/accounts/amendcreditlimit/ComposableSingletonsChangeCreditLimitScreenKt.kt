package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.compose.runtime.Composable
import app.ui.compose.BannerType

/**
 * Composable lambdas for the change credit limit screen previews.
 */
object ComposableSingletonsChangeCreditLimitScreenKt {

    /**
     * Leaves informationBanner and errorBanner unset; every callback is a no-op, so the buttons do
     * nothing in the preview.
     */
    val maxLimitPreview: @Composable () -> Unit = {
        CurrentLimitScreenContent(
            currentCreditLimit = "£2,000",
            onConfirmIncrease = {},
            onCancel = {}
        )
    }


    /**
     * informationBanner is a title and body pair with no BannerType, unlike errorBanner.
     */
    val exceededLimitPreview: @Composable () -> Unit = {
        CurrentLimitScreenContent(
            currentCreditLimit = "£500",
            informationBanner =
                Pair(
                    "Sorry, you can't increase your credit limit at the moment",
                    "It looks like you've already change your credit limit within the last 6 months. Remember, you can only apply to increase your limit once every 6 months. If you're worried about money, we're here to help."
                ),
            onConfirmIncrease = {},
            onCancel = {}
        )
    }

    /**
     * errorBanner is positional: banner type, then title, then body.
     */
    val reduceLimitPreview: @Composable () -> Unit = {
        CurrentLimitScreenContent(
            currentCreditLimit = "£550",
            errorBanner =
                Triple(
                    BannerType.NOTE,
                    "You cannot reduce your credit limit",
                    "The minimum you can reduce your credit limit by is £50. This would mean your current balance would exceed your new limit."
                ),
            onConfirmIncrease = {},
            onCancel = {}
        )
    }
}
