/*
 * Holds the prompt's image and info-text composables as lambdas stored once in an object, so the
 * screen passes the same instances on every composition.
 */
package uk.co.zaldarix.mobile.ui.payments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTypography
import app.theme.ColorTokens
import co.uk.Nationwide.Mobile.R

object SyneTraPromptSingletons {
    val imageLambda = @Composable { ImageContent() }

    /**
     * The explicit ColumnScope receiver type lets this lambda call the ColumnScope extension
     * InfoTextContent.
     */
    val infoTextLambda: @Composable ColumnScope.() -> Unit = { InfoTextContent() }

    @Composable
    private fun ImageContent() {
        // A null contentDescription makes accessibility services treat the image as decorative.
        Image(painterResource(R.drawable.auth_uplift_pay_someone), contentDescription = null)
    }

    @Composable
    private fun ColumnScope.InfoTextContent() {
        Text(
            "It only takes a minute to set up.",
            color = ColorTokens.textText,
            textAlign = TextAlign.Center,
            style = AppTypography.titleSmall
        )
    }
}
