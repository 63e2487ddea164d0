package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.runtime.Composable

object ComposableSingletonsUnrecognisedCardPaymentScreenKt {
    val screenLambda: @Composable () -> Unit = {
        UnrecognisedCardPaymentScreenContent {}
    }
}
