/*
 * Holds a shared composable lambda that draws the tooltip close icon, tinted with the reverse text
 * colour and labelled for screen readers.
 */
package app.ui.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import co.uk.Nationwide.Mobile.R
import app.theme.ColorTokens

object TooltipComposables {

    val closeIconLambda: @Composable () -> Unit = {

        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = "close tooltip",
            tint = ColorTokens.textReverse
        )
    }
}
