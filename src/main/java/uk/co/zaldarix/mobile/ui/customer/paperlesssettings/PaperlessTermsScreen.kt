/*
 * Shows the paperless terms: the screen entry point gets the view model and hands its CMS text and
 * confirm action to a stateless content composable. The content composable records the screen for
 * analytics and draws the page. The header, web view and confirm button appear only when the text
 * is non-null and non-blank, so a null or blank value leaves an empty padded column under the
 * title bar.
 */
package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.CMSWebView
import app.ui.compose.Screen
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText

@Composable
fun PaperlessTermsContent(
    cmsContent: String?,
    onConfirm: () -> Unit
) {
    trackScreen(
        AnalyticsCategory.COMMUNICATION,
        "paperless",
        "terms"
    )
    Screen(
        title = "Paperless settings",
        showBackButton = false,
        scrollable = false
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .testTag(tag = "paperless_terms")
                .fillMaxSize()
                .padding(horizontal = 16.dp)
        ) {
            // Header, content and confirm button are only shown once there is CMS content
            cmsContent?.takeIf { it.isNotBlank() }?.let { html ->
                screenHeaderText(text = "Paperless terms")

                // The weight(1f) gives the web view all column height left after the header, which
                // keeps the confirm button at the bottom; the Screen is set as not scrollable, so
                // the web view handles long text.
                CMSWebView(
                    body = html,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(vertical = 8.dp)
                )

                ConfirmButton(onConfirm)
            }
        }
    }
}

@Composable
fun PaperlessTermsScreen() {
    // The viewModel() call returns the instance scoped to the current ViewModelStoreOwner, so
    // recomposition reuses it and its CMS lookup.
    val model = viewModel<PaperlessTermsViewModel>()

    // Because uiState is a plain property rather than observable Compose state, this passes the
    // value read at composition time.
    PaperlessTermsContent(
        cmsContent = model.uiState.cmsContent,
        onConfirm = model::onConfirmAction
    )
}

@Composable
fun ConfirmButton(onConfirmAction: () -> Unit) {
    // The modifier adds another 16dp of horizontal padding on top of the column's 16dp, so the
    // button sits inset from the web view edges.
    primaryButton(
        text = "Confirm",
        onClick = { onConfirmAction() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    )
}
