/*
 * Shows a full-screen layout with a fixed-height image, a centred title and description, then a
 * full-width primary button at the bottom. The whole column scrolls vertically, so the content
 * stays reachable on short screens. When the button is tapped, it passes its own label text back
 * to the caller. Two previews render the screen in a default portrait frame and in a wide, short
 * frame.
 */
package uk.co.zaldarix.mobile.ui.compose.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.theme.AppTheme
import app.theme.AppTypography
import app.theme.ColorTokens
import co.uk.Nationwide.Mobile.R

@Deprecated("Should use InformationScreen instead")
@Composable
fun ChapterScreen(
    @DrawableRes imageRes: Int,
    title: String,
    description: String,
    buttonText: String,
    buttonAction: (String) -> Unit,
    buttonDescription: String = buttonText,
) {
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        Spacer(Modifier.weight(1f))
        Column(
            Modifier.fillMaxWidth()
        ) {
            // A null contentDescription marks the image as decorative for accessibility. The test
            // tag is the drawable id turned into a string, so tests can find the image by its
            // resource id.
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .requiredHeight(200.dp)
                    .testTag(imageRes.toString()),
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = ColorTokens.textStrong,
                textAlign = TextAlign.Center,
                style = AppTypography.displayHeroEmphasized,
            )
            Spacer(Modifier.height(16.dp))
            // bodyText takes textAlign so the description lines up centred under the title.
            bodyText(description, Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
        }
        Spacer(Modifier.weight(1f))
        // The click hands buttonText, not buttonDescription, to buttonAction. The semantics block
        // replaces the text screen readers announce with buttonDescription.
        primaryButton(
            text = buttonText,
            onClick = { buttonAction(buttonText) },
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = buttonDescription },
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ChapterScreenPreview() {
    AppTheme {
        // The sample call leaves buttonDescription at its default, so the preview's button
        // announces "Next".
        ChapterScreen(
            R.drawable.ttc_one,
            "Easier than ever to open a bank account",
            "Our new journey makes your banking journey easier than ever. " +
                "Sit back and see it for yourself by signing up today.",
            "Next",
            buttonAction = {},
        )
    }
}

@Preview(showBackground = true, widthDp = 800, heightDp = 360)
@Composable
fun ChapterScreenLandscapePreview() {
    // Reuses the portrait preview at 800 by 360 dp to check how the scrolling layout behaves when
    // height is scarce.
    ChapterScreenPreview()
}
