package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.runtime.Composable

object ComposableSingletonsReportFraudOrScamScreenKt {
    val screenLambda: @Composable () -> Unit = {
        ReportFraudOrScamScreenContent {}
    }
}
