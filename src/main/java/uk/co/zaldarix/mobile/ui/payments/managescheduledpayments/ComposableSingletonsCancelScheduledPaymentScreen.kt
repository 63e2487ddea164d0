/*
 * Provides icon composables for the cancel-scheduled-payment screen. errorIcon and errorIconAlt
 * draw the same error drawable, successIcon draws the success drawable, and screenPlaceholder
 * renders nothing. Each icon is 60 dp and has a null content description, so accessibility
 * services skip it. All three icons share one test tag, so a test that finds the icon by tag
 * cannot tell which one is shown.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R

@Composable
fun errorIcon() {
    Image(
        painter = painterResource(R.drawable.ic_information_error),
        contentDescription = null,
        modifier = Modifier
            .testTag("cancel payment screen icon test tag")
            .size(60.dp)
    )
}

@Composable
fun errorIconAlt() {
    Image(
        painter = painterResource(R.drawable.ic_information_error),
        contentDescription = null,
        modifier = Modifier
            .testTag("cancel payment screen icon test tag")
            .size(60.dp)
    )
}

// Renders nothing.
@Composable
fun ColumnScope.screenPlaceholder() {
}

@Composable
fun successIcon() {
    Image(
        painter = painterResource(R.drawable.ic_information_success),
        contentDescription = null,
        modifier = Modifier
            .testTag("cancel payment screen icon test tag")
            .size(60.dp)
    )
}
