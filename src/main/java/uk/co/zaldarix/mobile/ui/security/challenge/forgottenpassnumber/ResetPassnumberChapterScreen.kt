/*
 * Shows the introductory step of resetting a passnumber: a full-width image, a title, a short list
 * of number patterns to avoid and a "Get Started" button. ResetPassnumberChapterScreen gets the
 * view model and hands only its click handler to ResetPassnumberChapterScreenContent, so the
 * layout depends on a plain callback rather than on the view model. The content composable calls
 * WithBottomNav and trackScreen, then draws the layout, with DescriptionSection and
 * SuggestionImageRow building the list.
 */
package uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.Screen
import app.ui.screens.ButtonPriority
import app.ui.compose.WithBottomNav
import app.ui.screens.InformationScreen as InformationScreenLayout
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
internal fun ResetPassnumberChapterScreen() {
    // viewModel ties the instance to the nearest ViewModelStoreOwner, so recompositions and
    // configuration changes reuse the same model.
    val model = viewModel<ResetPassnumberChapterViewModel>()
    ResetPassnumberChapterScreenContent(onGetStartedClick = model::onGetStartedClick)
}

@Composable
internal fun ResetPassnumberChapterScreenContent(onGetStartedClick: () -> Unit) {
    WithBottomNav(false)
    trackScreen(AnalyticsCategory.SECURITY, "forgottenpassnumber", "changepassnumberchapter")
    // Scrolling is off, so the image, the description and the button share the available height.
    Screen(
        scrollable = false,
    ) {
        // The image goes in its own slot and DescriptionSection in the content slot. The single
        // high-priority button forwards the click to the callback this composable received. The
        // image has a null contentDescription, so accessibility services treat it as decorative.
        InformationScreenLayout(
            imageContent = {
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding(),
                    painter = painterResource(R.drawable.img_reset_passnumber_chapter),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    alignment = Alignment.TopEnd,
                )
            },
            content = {
                DescriptionSection()
            },
            title = "Your passnumber is important",
            primaryText = "Get Started",
            priority = ButtonPriority.HIGH,
            // The value handed to the button callback is not needed here.
            onPrimaryClick = { onGetStartedClick() }
        )
    }
}

@Composable
internal fun DescriptionSection() {
    // spacedBy adds 16dp between neighbouring children only: between the heading and the first
    // row, and between rows, with none above or below.
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "Do not use the following:",
            style = AppTypography.getTitleMedium(),
            textAlign = TextAlign.Left,
            color = ColorTokens.instance.getTextText(),
        )
        // Each row shows the same stop icon with its own line of text, in this fixed order.
        SuggestionImageRow("your date of birth")
        SuggestionImageRow("incremental numbers, eg: 345678")
        SuggestionImageRow("repeated numbers 555555")
    }
}

@Composable
private fun SuggestionImageRow(text: String) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Every row uses the same test tag, so a test that looks up this tag matches three nodes.
        Image(
            painter = painterResource(R.drawable.ic_information_stop),
            contentDescription = null,
            modifier = Modifier.testTag("reset passnumber chapter screen info icon")
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text,
            color = ColorTokens.instance.getTextWeak(),
            style = AppTypography.getTitleSmall()
        )
    }
}
