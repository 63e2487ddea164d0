package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.runtime.Composable

object ComposableSingletonsManageMortgageAccountScreenKt {
    val screenLambda: @Composable () -> Unit = {
        ManageMortgageAccountScreenContent {}
    }
}
