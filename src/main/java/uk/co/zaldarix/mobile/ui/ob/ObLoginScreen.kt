/*
 * Shows the passnumber login screen. ObLoginScreen gets ObLoginViewModel, collects its UiState as
 * Compose state, and passes the requested digit positions and the view model's two callbacks to a
 * stateless content composable. The content lays out a centred header, the passnumber input, a
 * forgotten-passnumber button and a tinted logo pushed to the bottom. User actions flow back only
 * through the passed lambdas, so the content holds no state of its own.
 */
package uk.co.zaldarix.mobile.ui.ob

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.ScreenHeaderText
import app.ui.compose.TertiaryButton
import app.ui.compose2.PassnumberInput
import app.theme.ColorTokens

@Composable
fun ObLoginScreen() {
  // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so recomposition
  // and configuration changes reuse the same state instead of resetting it.
  val viewModel: ObLoginViewModel = viewModel()
  // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, and each
  // new passnumberPositions value recomposes the content.
  val uiState by viewModel.uiState.collectAsStateWithLifecycle()

  ObLoginScreenContent(
    passnumberPositions = uiState.passnumberPositions,
    onPassnumberSubmit = viewModel::onPassnumberSubmit,
    onForgottenPassnumberClick = viewModel::onForgottenPassnumberClick,
  )
}

@Composable
private fun ObLoginScreenContent(
  passnumberPositions: List<Int>,
  onPassnumberSubmit: (IntArray) -> Unit,
  onForgottenPassnumberClick: () -> Unit,
) {
  Screen(
    title = "Passnumber",
    scrollable = false,
  ) {
    ScreenHeaderText(
      text = "Enter these numbers from your passnumber",
      modifier = Modifier
        .padding(start = 16.dp, top = 72.dp, end = 16.dp)
        .align(Alignment.CenterHorizontally),
      textAlign = TextAlign.Center,
    )

    Spacer(Modifier.height(32.dp))

    // The input's completion callback is wired directly to onPassnumberSubmit, so its IntArray
    // goes to the view model with no handling in between.
    PassnumberInput(
      passnumberPositions = passnumberPositions,
      onPassnumberComplete = onPassnumberSubmit,
      modifier = Modifier.align(Alignment.CenterHorizontally),
    )

    Spacer(Modifier.height(32.dp))

    TertiaryButton(
      onClick = onForgottenPassnumberClick,
      modifier = Modifier.fillMaxWidth(),
      text = "Forgotten passnumber",
    )

    // Pushes the logo to the bottom of the screen
    Spacer(modifier = Modifier.weight(1f))

    // The tint recolours the drawable with the theme's interaction text colour, so the logo
    // follows the theme tokens rather than the drawable's own colours.
    Image(
      modifier = Modifier
        .align(alignment = Alignment.CenterHorizontally)
        .padding(bottom = 32.dp),
      painter = painterResource(id = R.drawable.fscs_logo),
      contentDescription = stringResource(R.string.fscs_content_description),
      colorFilter = ColorFilter.tint(ColorTokens.textInteraction),
    )
  }
}

// PREVIEW ====================================================================
private val obLoginScreenPreviewContent: @Composable () -> Unit = {
  ObLoginScreenContent(
    passnumberPositions = listOf(2, 4, 6),
    onPassnumberSubmit = {},
    onForgottenPassnumberClick = {},
  )
}
