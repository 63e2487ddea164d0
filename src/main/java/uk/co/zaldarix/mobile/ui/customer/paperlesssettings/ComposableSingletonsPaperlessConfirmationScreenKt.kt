/*
 * Holds the composable pieces and previews for the paperless result screens: a success icon and an
 * information text for confirmation, an info icon for errors, and previews of the confirmation
 * screen, the no-internet error and the paperless options error. The icon lambdas draw at 60 dp
 * with no content description, and each carries its own test tag for UI tests to find. The text
 * lambda has a ColumnScope receiver, so it can only be invoked inside a column layout. Every
 * preview passes empty callbacks, so nothing happens when its buttons are pressed.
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

object ComposableSingletonsPaperlessConfirmationScreenKt {
    /** Icon for the confirmation screen. */
    @JvmField
    internal val confirmationIconLambda: @Composable () -> Unit =
        @Composable {
            // testTag comes before size here; testTag only adds a semantics property and does not
            // change measurement, so this order draws the same as the reverse.
            Image(
                painter = painterResource(id = R.drawable.ic_information_success),
                contentDescription = null,
                modifier = Modifier.testTag("2131231773").size(60.dp),
            )
        }

    /** Information text for the confirmation screen. */
    @JvmField
    internal val informationTextLambda: @Composable ColumnScope.() -> Unit =
        @Composable {
            // The same help link as on the go-paperless updating screen, placed into the anchor of
            // the markup below.
            val goPaperlessSettings =
                "https://www.bank.example/help/your-details/request-paperless-communication/"
            // This text talks only about the 48-hour wait before settings can be changed again,
            // followed by the same help-link paragraph.
            val content =
                "You may need to wait 48 hours before you can update them again." +
                    "<p>Find out more about <a href='$goPaperlessSettings'>paperless settings</a>.</p>"
            // The style is titleSmall, with colour and alignment overridden through merge,
            // matching the go-paperless updating text.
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

    /** Icon for the error screen. */
    @JvmField
    internal val errorIconLambda: @Composable () -> Unit =
        @Composable {
            // This uses the same info drawable as the updating screen, but with a readable tag
            // string rather than a numeric one, so tests must look for each icon by its own tag.
            Image(
                painter = painterResource(id = R.drawable.ic_information_info),
                contentDescription = null,
                modifier =
                    Modifier
                        .testTag("error screen icon test tag")
                        .size(60.dp),
            )
        }

    /** Preview of the success screen. */
    @JvmField
    internal val dialogPreviewLambda: @Composable () -> Unit =
        @Composable {
            // The interstitial form: Done is the only way out.
            PaperlessConfirmationScreenContent(onDone = {}, isInterstitial = true)
        }

    /** Preview of the no internet error screen. */
    @JvmField
    internal val screenPreviewLambda: @Composable () -> Unit =
        @Composable {
            // false is passed by position, so reordering the parameters of ErrorNoInternet would
            // silently change what it sets.
            ErrorNoInternet(onTryAgain = {}, false)
        }

    /** Preview of the paperless options error screen. */
    @JvmField
    internal val errorPreviewLambda: @Composable () -> Unit =
        @Composable {
            // Every argument is a fixed sample; isInterstitial false shows the non-interstitial
            // form, and onDone does nothing.
            ErrorPaperlessOptions(
                title = "Preview Title",
                body = "This is a preview description for the ErrorPaperlessOptions composable.",
                idForTracking = "previewState",
                onDone = {},
                isInterstitial = false,
            )
        }
}
