/*
 * Holds two composable error icons for the submit screen. Both draw the same error drawable at a
 * fixed 60dp, with no content description and the same test tag. Callers can pass either lambda
 * wherever a slot expects a plain composable with no parameters.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

object ComposableSingletonsSubmitAmendStandingOrderScreenKt {
    val errorIcon: @Composable () -> Unit = { ->
        Image(
            painter = painterResource(id = R.drawable.ic_information_error),
            contentDescription = null,
            modifier = Modifier
                .testTag("submit payment screen icon test tag")
                .size(60.dp)
        )
    }

    /**
     * Draws exactly what errorIcon draws, including its test tag, so a tag lookup in tests matches
     * whichever of the two is on screen.
     */
    val secondaryErrorIcon: @Composable () -> Unit = { ->
        Image(
            painter = painterResource(id = R.drawable.ic_information_error),
            contentDescription = null,
            modifier = Modifier
                .testTag("submit payment screen icon test tag")
                .size(60.dp)
        )
    }
}
