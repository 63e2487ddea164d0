/*
 * Holds three fixed lambdas that each render ChangeCreditLimitScreenContent with a sample limit
 * and no-op increase and reduce callbacks. They differ only in which optional block message is
 * supplied, so together they cover the no-block, increase-blocked and reduce-blocked states.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.compose.runtime.Composable
import app.ui.compose.BannerType

/**
 * Composable lambdas for the change credit limit screen previews.
 */
object ComposableSingletonsChangeCreditLimitScreenKt {

    /**
     * Supplies no block message, so both message parameters fall back to whatever defaults
     * ChangeCreditLimitScreenContent declares.
     */
    val maxLimitPreview: @Composable () -> Unit = {
        ChangeCreditLimitScreenContent(
            currentLimit = "£2,000",
            onIncreaseCreditLimit = {},
            onReduceCreditLimit = {}
        )
    }


    /**
     * The increase block is a Pair read as title then body, and the reduce block is left at its
     * default.
     */
    val exceededLimitPreview: @Composable () -> Unit = {
        ChangeCreditLimitScreenContent(
            currentLimit = "£500",
            increaseBlockMessage =
                Pair(
                    "Sorry, you can't increase your credit limit at the moment",
                    "It looks like you've already change your credit limit within the last 6 months. Remember, you can only apply to increase your limit once every 6 months. If you're worried about money, we're here to help."
                ),
            onIncreaseCreditLimit = {},
            onReduceCreditLimit = {}
        )
    }

    /**
     * The reduce block is a Triple of banner type, title and body. With a £550 limit and the £50
     * minimum cut quoted in the body, the new limit would be £500.
     */
    val reduceLimitPreview: @Composable () -> Unit = {
        ChangeCreditLimitScreenContent(
            currentLimit = "£550",
            reduceBlockMessage =
                Triple(
                    BannerType.NOTE,
                    "You cannot reduce your credit limit",
                    "The minimum you can reduce your credit limit by is £50. This would mean your current balance would exceed your new limit."
                ),
            onIncreaseCreditLimit = {},
            onReduceCreditLimit = {}
        )
    }
}
