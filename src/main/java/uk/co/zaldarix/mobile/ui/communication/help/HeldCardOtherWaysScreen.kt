/*
 * Shows a single body of text on other ways to report a held card. HeldCardOtherWaysScreen takes
 * the link handler from its Hilt view model and hands it to HeldCardOtherWaysScreenContent, which
 * logs a screen view and renders a localized HTML string as styled text under a fixed title.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString

@Composable
fun HeldCardOtherWaysScreen() {
    val viewModel: HeldCardOtherWaysViewModel = hiltViewModel()
    HeldCardOtherWaysScreenContent(
        onExternalLinkClick = viewModel::onExternalLinkClick
    )
}

@Composable
fun HeldCardOtherWaysScreenContent(onExternalLinkClick: (String) -> Unit) {
    trackScreen(AnalyticsCategory.COMMUNICATION, "help", "heldcardotherways")
    Screen(
        title = "Other ways to report your card"
    ) {
        bodyText(
            text = htmlToAnnotatedString(Localization.HELDCARDOTHERWAYS_LOSTCARDS_TEXT),
            modifier = Modifier
                .testTag("HeldCardOtherWays_Body")
        )
    }
}
