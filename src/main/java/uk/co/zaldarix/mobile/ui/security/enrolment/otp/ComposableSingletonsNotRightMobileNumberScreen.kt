/*
 * Holds two composable lambdas for the not-right-mobile-number screen. One draws a title and a
 * description from string resources. The other draws NotRightMobileNumberScreenContent with empty
 * callbacks.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.theme.AppTypography
import app.theme.ColorTokens

internal object ComposableSingletonsNotRightMobileNumberScreenKt {
    /**
     * Both texts use 16dp side padding, but the bottom gap is 16dp under the title and 14dp under
     * the description. The description resource is parsed as HTML into an annotated string, so
     * markup in it shows as styling rather than raw tags.
     */
    val lambda1: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.otp_not_my_number_title),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            color = ColorTokens.textText,
            style = AppTypography.titleMedium
        )
        bodyText(
            stringResource(R.string.otp_not_my_number_description).htmlToAnnotatedString(),
            Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 14.dp)
        )
    }
    /**
     * Both callbacks are empty lambdas, so actions on this content have no effect.
     */
    val lambda2: @Composable () -> Unit = {
        NotRightMobileNumberScreenContent(
            {},
            {}
        )
    }
}
