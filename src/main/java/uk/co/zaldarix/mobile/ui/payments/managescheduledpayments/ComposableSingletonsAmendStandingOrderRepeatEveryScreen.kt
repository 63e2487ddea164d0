/*
 * Stores a composable lambda that shows the repeat-every content in a Screen, with the frequency
 * fixed at "Month" and a change handler that does nothing.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.runtime.Composable
import app.ui.compose.Screen

val repeatEveryPreview =
    @Composable {
        Screen(
            title = "Repeat every"
        ) {
            AmendStandingOrderRepeatEveryScreenContent(
                frequency = "Month",
                onFrequencyChanged = {}
            )
        }
    }
