/*
 * Previews the lost or stolen support screen with two sample PhoneNumber entries. Each entry has a
 * label, a domestic number and an international number. A trailing empty lambda is passed as the
 * number handler, so tapping a number in the preview does nothing.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.runtime.Composable

object ComposableSingletonsLostStolenSupportScreenKt {
    /** Preview with sample helplines and a no-op number handler. */
    val lostStolenSupportPreview: @Composable () -> Unit = {
        LostStolenSupportScreenContent(
            listOf(
                LostStolenSupportViewModel.PhoneNumber(
                    "Debit or savings cards",
                    "0800 000 00 01",
                    "+44 1632 96 00 01"
                ),
                LostStolenSupportViewModel.PhoneNumber(
                    "Credit cards",
                    "0800 000 00 02",
                    "+44 1632 96 00 02"
                )
            )
        ) {}
    }
}
