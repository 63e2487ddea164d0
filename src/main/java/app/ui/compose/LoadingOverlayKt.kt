/*
 * Draws a full-screen overlay that dims whatever lies behind it and shows a centred spinner,
 * optionally followed by a caption. A Box fills the screen and centres a Column, which stacks the
 * spinner and, only when text is given, a spacer and the caption.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.theme.AppTypography
import app.theme.ColorTokens

@Suppress("unused")
@Composable
fun LoadingOverlay(initialText: String? = null, screenPadding: Dp = 16.dp) {
    // copy(0.9f) sets the neutral background's alpha to 90%, so the content underneath stays
    // faintly visible.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorTokens.neutralBackground.copy(0.9f)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The test tag lets UI tests locate the spinner.
            CircularProgressIndicator(
                modifier = Modifier.size(55.dp).testTag("loading_spinner_test_tag"),
                color = ColorTokens.feedbackFeedback,
                strokeWidth = 3.dp
            )
            // With a null initialText neither the spacer nor the caption is drawn, so only the
            // spinner shows.
            initialText?.let {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing)))
                // The caption spans the full width minus screenPadding on each side (16dp by
                // default), so centred text wraps inside that padded area.
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = screenPadding),
                    color = ColorTokens.textText,
                    style = AppTypography.headlineMediumEmphasized,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
