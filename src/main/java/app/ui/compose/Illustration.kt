/*
 * Shows a drawable resource as an image that fills its parent's width, up to 600dp, and scales the
 * picture to match that width.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
public fun Illustration(
    @DrawableRes drawableId: Int,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // widthIn is applied before fillMaxWidth, so the image fills the parent but stops at 600dp.
    // FillWidth then scales the image to that width and keeps its aspect ratio.
    Image(
        painter = painterResource(drawableId),
        contentDescription = contentDescription,
        modifier = modifier
            .widthIn(max = 600.dp)
            .fillMaxWidth(),
        contentScale = ContentScale.FillWidth,
    )
}
