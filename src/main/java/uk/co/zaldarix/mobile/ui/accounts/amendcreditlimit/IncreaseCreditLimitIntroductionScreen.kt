/*
 * Shows the introduction step of raising a credit limit: a header, an HTML-formatted body and an
 * info banner, all looked up by key from LocalStringResolver, above a full-width "Apply now"
 * button. The public entry point obtains IncreaseCreditLimitIntroductionViewModel and hands only
 * its onApplyAction into IntroductionScreenContent, so the content itself holds no view model. A
 * key with no value shows as empty text because of orEmpty.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.BannerType
import app.ui.compose.Screen
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton
import app.ui.compose.sectionHeaderText
import app.util2.LocalStringResolver

@Composable
fun IncreaseCreditLimitIntroductionScreen() {
    // The bound reference fixes the view model instance obtained here as the button's click
    // target.
    IntroductionScreenContent(viewModel<IncreaseCreditLimitIntroductionViewModel>()::onApplyAction)
}

@Composable
internal fun IntroductionScreenContent(
    onApplyAction: () -> Unit,
) {
    val currentKeyValueStore = LocalStringResolver.current
    // The screen itself stays still: only the column below scrolls, above the pinned button.
    Screen(title = "Increase credit limit", scrollable = false) {
        // weight(1f) gives the column all height left over after the button, so the button stays
        // at the bottom while long text scrolls; weight only exists in a column or row scope, so
        // Screen's content lambda must supply one.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .verticalScroll(
                    state = rememberScrollState()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            sectionHeaderText(
                text = currentKeyValueStore.get("BACT0977").orEmpty(),
                modifier = Modifier.padding(16.dp),
            )
            // The looked-up string is parsed as HTML into an AnnotatedString, and a missing key
            // parses as empty.
            bodyText(
                text = currentKeyValueStore.get("BACT0978").orEmpty().htmlToAnnotatedString(),
                modifier = Modifier.padding(horizontal = 16.dp),
            )
            TitledAnnotatedMessage(
                type = BannerType.INFO,
                modifier = Modifier.padding(16.dp),
                body = currentKeyValueStore.get("BACT0979").orEmpty().htmlToAnnotatedString()
            )
        }
        // The button sits outside the scrolling column. Because fillMaxWidth comes after both
        // paddings, the button fills the width left inside the 16dp side margins.
        primaryButton(
            text = "Apply now",
            onClick = onApplyAction,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp)
                .fillMaxWidth()
        )
    }
}
