package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.runtime.Composable

object ComposableSingletonsRecognisedCardPaymentScreenKt {
    val screenLambda: @Composable () -> Unit = {
        RecognisedCardPaymentScreenContent {}
    }
}
