package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.runtime.Composable

/**
 * Both callbacks are empty, so tapping either action in the preview does nothing.
 */
object ComposableSingletonsLostStolenAppReportScreenKt {
    /** Preview with both actions doing nothing. */
    val lostStolenAppReportPreview: @Composable () -> Unit = {
        LostStolenAppReportScreenContent({}, {})
    }
}
