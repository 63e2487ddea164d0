/*
 * Holds two composable lambdas for the delete-payee soft-reject screen, each drawing the
 * information-error image. Neither has a content description.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R

/**
 * Both members are built once, when this object is first used, and are reused on every
 * composition.
 */
object ComposableSingletonsDeletePayeeSoftRejectScreenKt {

    val informationErrorIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_information_error),
            contentDescription = null,
            modifier = Modifier.testTag("delete payees screen icon test tag").size(60.dp)
        )
    }

    /**
     * Draws exactly what informationErrorIcon draws, with the same drawable, test tag and 60dp
     * size.
     */
    val secondaryInformationErrorIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_information_error),
            contentDescription = null,
            modifier = Modifier.testTag("delete payees screen icon test tag").size(60.dp)
        )
    }
}
