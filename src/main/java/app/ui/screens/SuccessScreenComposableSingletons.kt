/*
 * Holds two composable lambdas in a singleton object. Both draw the same untinted 60 dp success
 * icon with a shared test tag and no content description.
 */
package app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R

internal object SuccessScreenComposableSingletons {

    val successScreenPreviewLambda = @Composable {
        Image(
            painter = painterResource(id = R.drawable.success_icon),
            contentDescription = null,
            modifier = Modifier
                .testTag("success screen icon test tag")
                .size(60.dp)
        )
    }

    /**
     * Identical to the preview lambda, so a lookup by test tag cannot tell the two apart.
     */
    val successScreenLambda = @Composable {
        Image(
            painter = painterResource(id = R.drawable.success_icon),
            contentDescription = null,
            modifier = Modifier
                .testTag("success screen icon test tag")
                .size(60.dp))
    }

}
