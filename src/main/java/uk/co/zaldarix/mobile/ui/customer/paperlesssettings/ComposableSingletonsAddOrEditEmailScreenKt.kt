package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import androidx.compose.runtime.Composable

object ComposableSingletonsAddOrEditEmailScreenKt {
    /** Preview of the add or edit email content with a sample address. */
    @JvmField
    val previewContentLambda: @Composable () -> Unit =
        @Composable {
            // Callbacks are no-ops, so the preview keeps showing the fixed sample address whatever
            // is typed or confirmed.
            AddOrEditEmailScreenContent(
                currentEmail = "customer.name@mail.example",
                onChangeEmail = {},
                onContinueAction = {},
            )
        }
}
