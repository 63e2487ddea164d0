/*
 * Keeps two fixed composable lambdas in a singleton object, so each is built once and reused. The
 * first draws the success icon at 60dp. The second renders OverdraftSuccessScreenContent with
 * sample £500 text and a done callback that does nothing.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R

object ComposableSingletonsOverdraftSuccessScreen {
    /**
     * With a null contentDescription, accessibility services do not announce the image, and the
     * testTag string is what UI tests match to find it.
     */
    val `lambda-1`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_information_success),
            contentDescription = null,
            modifier = Modifier
                .testTag("overdraft success screen icon test tag")
                .size(size = 60.dp),
        )
    }

    val `lambda-2`: @Composable () -> Unit = {
        OverdraftSuccessScreenContent(
            title = "Your £500 overdraft has been set up",
            description = "Your new overdraft should show in your account straight away, but this can take up to 2 working days.",
            onDoneClick = {},
        )
    }
}
