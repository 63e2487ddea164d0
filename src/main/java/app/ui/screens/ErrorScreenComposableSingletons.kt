/*
 * Holds composable lambdas as object fields, so each is created once for the process. Two of them
 * draw the same tinted 60 dp error icon with a shared test tag that UI tests can use to find the
 * image. The other two render ErrorScreen with fixed literal text, one also supplying both button
 * labels.
 */
package app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.theme.ColorTokens

internal object ErrorScreenComposableSingletons {

    /**
     * The tint reads the theme's negative colour token on each composition. A null
     * contentDescription makes accessibility services treat the image as decorative.
     */
    val errorIconPreviewLambda = @Composable {
        Image(
            painter = painterResource(id = R.drawable.error_icon),
            contentDescription = null,
            modifier = Modifier
                .testTag("error screen icon test tag")
                .size(60.dp),
            colorFilter = ColorFilter.tint(
                color = ColorTokens.instance.getNegativeNegative(),
            )
        )
    }

    /**
     * Uses the same drawable, tag, size and tint as the preview lambda, so a test matching the tag
     * cannot tell which one rendered.
     */
    val errorIconLambda = @Composable {
        Image(
            painter = painterResource(id = R.drawable.error_icon),
            contentDescription = null,
            modifier = Modifier
                .testTag("error screen icon test tag")
                .size(60.dp),
            colorFilter = ColorFilter.tint(
                color = ColorTokens.instance.getNegativeNegative(),
            )
        )
    }

    /**
     * Supplies only a title and a description, leaving the button parameters at their defaults.
     */
    val errorTitleLambda = @Composable {
        ErrorScreen(
            title = "Title",
            description = "Description"
        )
    }

    /**
     * Adds both button labels, unlike the title lambda, so ErrorScreen receives text for a primary
     * and a secondary button.
     */
    val errorActionLambda = @Composable {
        ErrorScreen(
            title = "Title",
            description = "Description",
            primaryButtonText = "Text",
            secondaryButtonText = "Text",
        )
    }

}
