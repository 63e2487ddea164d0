/*
 * Provides a composable that renders TerminateErrorScreenContent with do-nothing callbacks, plus a
 * 60dp decorative error icon tagged for UI tests.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSubmission

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R

@Composable
fun ErrorScreenPreview() {
    TerminateErrorScreenContent(::ignoreText, ::ignoreClick, ::ignoreRetry)
}
/**
 * These empty functions match the three callback parameters by reference, so interactions in the
 * rendered screen do nothing.
 */
private fun ignoreText(text: String) {}
private fun ignoreClick() {}
private fun ignoreRetry() {}

@Composable
fun ErrorIcon() {
    Image(
        painter = painterResource(R.drawable.ic_information_error),
        contentDescription = null,
        modifier =
        Modifier
            .testTag("error screen icon test tag")
            .size(60.dp)
    )
}
