/*
 * Keeps the go-paperless screen's composable lambdas as fields of one object, so each lambda is
 * created once and shared by every caller. The updating-message lambda builds an information
 * screen by passing the icon lambda as its image slot and the text lambda as its content slot. The
 * resource preview calls the same icon lambda, so any change to the icon shows up in both places.
 * Every callback given to the screen preview does nothing, so these previews show layout only.
 */
package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R

import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.htmlToAnnotatedString
import app.ui.screens.InformationScreen as InformationScreenLayout

object ComposableSingletonsGoPaperlessScreenKt {
    /** Preview for the full go-paperless screen configuration. */
    @JvmField
    internal val contentPreviewLambda: @Composable () -> Unit =
        @Composable {
            // The three click handlers are empty and back is enabled, so the preview draws the
            // screen with no behaviour attached.
            GoPaperlessScreenContent(
                goPaperlessClick = {},
                customiseOptionsClick = {},
                askMeLaterClick = {},
                backEnabled = true,
            )
        }

    /** Icon shown while the settings are being updated. */
    @JvmField
    internal val infoIconLambda: @Composable () -> Unit =
        @Composable {
            // With a null content description, accessibility services have nothing to read for
            // this image, and tests must match the numeric tag string exactly.
            Image(
                painter = painterResource(id = R.drawable.ic_information_info),
                contentDescription = null,
                modifier = Modifier
                    .size(60.dp)
                    .testTag("2131231771"),
            )
        }

    /** Text shown while the settings are being updated. */
    @JvmField
    internal val infoTextLambda: @Composable ColumnScope.() -> Unit =
        @Composable {
            // This link is placed inside the anchor in the markup below, so changing it changes
            // where the paperless settings link points.
            val goPaperlessSettings =
                "https://www.bank.example/help/your-details/request-paperless-communication/"
            // A plain sentence followed by a paragraph that holds an anchor; the text goes through
            // htmlToAnnotatedString, not straight into Text as a raw string.
            val content =
                "Your paperless settings should be applied to your account(s) within 48 hours. You cannot amend your settings again until this is complete." +
                    "<p>Find out more about <a href='$goPaperlessSettings'>paperless settings</a>.</p>"
            // merge starts from titleSmall and overrides only the colour and alignment given here,
            // so the other titleSmall settings still apply.
            Text(
                text = content.htmlToAnnotatedString(),
                style =
                    AppTypography.titleSmall.merge(
                        TextStyle(
                            color = ColorTokens.textWeak,
                            textAlign = TextAlign.Center,
                        ),
                    ),
            )
        }

    /** Information screen telling that the settings are being updated. */
    @JvmField
    internal val updatingMessageLambda: @Composable ColumnScope.() -> Unit =
        @Composable {
            // The title is fixed text, and the image and content slots get the icon and text
            // lambdas defined above.
            InformationScreenLayout(
                title = "Your settings are being updated",
                imageContent = infoIconLambda,
                content = infoTextLambda,
            )
        }

    /** Preview of the info icon screen. */
    @JvmField
    internal val resourcePreviewLambda: @Composable () -> Unit =
        @Composable {
            infoIconLambda()
        }
}
