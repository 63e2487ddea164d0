/*
 * Shows a single announcement page made of an illustration, a centred heading, HTML-formatted body
 * text and a Continue button. WhatsNewScreen gets a WhatsNewViewModel and hands its dismiss and
 * confirm functions to the stateless content composable, which knows nothing about the ViewModel.
 * The system back gesture and the toolbar navigation icon both lead to dismiss, and the button
 * leads to confirm. Each composition also reports the screen to analytics.
 */
package uk.co.zaldarix.mobile.ui.communication

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R

import app.theme.AppTypography
import app.theme.ColorTokens

import app.util2.AnalyticsCategory
import app.util2.trackScreen

import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton

/**
 * One resource id feeds both the painter and the test tag, so tests can find the image by its id
 * turned into a string.
 */
private val illustrationRes = R.drawable.illustration_hide_show_reference

@Suppress("FunctionNaming")
@Composable
internal fun WhatsNewScreen() {
    // viewModel() ties the instance to the nearest ViewModelStoreOwner, so recomposition reuses
    // the same ViewModel.
    val viewModel: WhatsNewViewModel = viewModel()
    WhatsNewScreenContent(
        onDismiss = viewModel::dismiss,
        onConfirm = viewModel::confirm,
    )
}

@Suppress("FunctionNaming", "LongMethod")
@Composable
private fun WhatsNewScreenContent(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Always enabled, so a back press calls onDismiss instead of the default back navigation,
    // which matches the navigation icon.
    BackHandler(enabled = true) { onDismiss() }

    trackScreen(AnalyticsCategory.COMMUNICATION, "whatsnew")

    Screen(
        title = "What's new",
        onNavigationClick = onDismiss,
    ) {
        // weight(1f) gives this column the height left over after the button, and verticalScroll
        // lets long text scroll inside it. Centre arrangement only shows when the content is
        // shorter than that height.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription makes accessibility services treat the illustration as
            // decorative.
            Image(
                painter = painterResource(id = illustrationRes),
                contentDescription = null,
                modifier =
                    Modifier
                        .padding(bottom = 24.dp)
                        .testTag(illustrationRes.toString()),
            )

            Text(
                text = "Hide payment references",
                modifier = Modifier.padding(bottom = 16.dp),
                color = ColorTokens.textText,
                textAlign = TextAlign.Center,
                style = AppTypography.headlineMediumEmphasized,
            )

            // The copy is HTML with line breaks and bold runs, and htmlToAnnotatedString turns it
            // into styled text.
            bodyText(
                text = htmlToAnnotatedString(
                    html =
                        "You can now hide payment references so they won't appear in your " +
                            "transactions list.<br><br>" +
                            "<b>Go to an account</b> and <b>select a transaction</b> that has a " +
                            "reference. Tap the <b>eye</b> icon to hide references on all " +
                            "transactions from that account.",
                ),
                modifier = Modifier.padding(bottom = 16.dp),
                textAlign = TextAlign.Center,
            )
        }

        // The button sits outside the scrolling column, so it stays pinned below the message
        // however long the text is.
        primaryButton(
            text = "Continue",
            onClick = onConfirm,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        )
    }
}
