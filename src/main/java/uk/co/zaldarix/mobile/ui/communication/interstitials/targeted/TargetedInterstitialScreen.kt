/*
 * Renders a targeted interstitial from the view model's UI state and draws nothing until that
 * state holds content. The screen composable gets the view model, collects its state flow with
 * lifecycle awareness, sends one impression when content appears, and passes the content and
 * view-model method references to the stateless content composable. That composable stacks a
 * scrollable image, headline and body above a fixed button column, adds the secondary and tertiary
 * buttons only when their texts are present, and shows a bottom sheet when the dismiss info says
 * so. previewContent holds sample data.
 */
package uk.co.zaldarix.mobile.ui.communication.interstitials.targeted

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose2.DismissBottomSheet
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton
import app.ui.compose.secondaryButton
import app.ui.compose.tertiaryButton
import app.interstitial2.DismissDialogInfo
import app.interstitial2.TargetedInterstitialContent as TargetedInterstitialData
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun TargetedInterstitialScreen() {
  // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so recompositions
  // reuse the same view model and its state.
  val viewModel: TargetedInterstitialViewModel = viewModel()
  // Collection pauses while the lifecycle is below STARTED; the latest state is picked up again on
  // return.
  val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

  // While content is null, nothing is drawn, not even the Screen scaffold.
  uiState.content?.let {
    // Keyed on Unit, the effect runs once each time this branch enters composition, not on every
    // content change; if content turns null and back, a second impression is sent.
    LaunchedEffect(Unit) {
      viewModel.sendImpression()
    }

    // Method references keep the content composable stateless, so it only reports clicks back to
    // the view model.
    TargetedInterstitialContent(
      content = it,
      primaryClick = viewModel::onPrimaryClicked,
      secondaryClick = viewModel::onSecondaryClicked,
      tertiaryClick = viewModel::onScreenShown,
      dismissClick = viewModel::onDismiss,
      remindMeClick = viewModel::onRemindMe,
      dismissDialogClick = viewModel::hide
    )
  }
}

/**
 * The sample texts state the length limits meant for the title, headline and body.
 */
val previewContent = TargetedInterstitialData(
  stateName = "",
  titleText = "Title (max 20 chars)",
  imageBitmap = ImageBitmap(200, 200),
  headlineText = "Headline text (max 40 chars)",
  secondaryText = "Body text can be a maximum of 140 characters including spaces, as anything more than " +
    "that will break over too many lines.",
  primaryButtonActionText = "Primary button",
  secondaryButtonActionText = "Secondary button",
  tertiaryButtonText = "Dismiss",
  dismissDialogInfo = DismissDialogInfo(
    askMeAgainText = "Dismiss one",
    notInterestedText = "Dismiss two"
  )
)

@Composable
fun TargetedInterstitialContent(
  content: TargetedInterstitialData,
  primaryClick: () -> Unit,
  secondaryClick: () -> Unit,
  tertiaryClick: () -> Unit,
  dismissClick: () -> Unit,
  remindMeClick: () -> Unit,
  dismissDialogClick: () -> Unit
) {
  // Tags the screen view under the communication category using the content's stateName.
  trackScreen(AnalyticsCategory.COMMUNICATION, content.stateName)

  Screen(
    title = content.titleText,
    showBackButton = false
  ) {
    val scrollState = rememberScrollState()

    // weight(1f) gives this column the height left over after the button column, so the buttons
    // stay at the bottom while only this part scrolls. Arrangement.Center centres short content
    // vertically.
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .weight(1f)
        .verticalScroll(scrollState)
        .padding(horizontal = 16.dp),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // widthIn(max = 600.dp) before fillMaxWidth caps the width on wide screens, and FillWidth
      // scales the height to keep the aspect ratio. A null contentDescription leaves the image out
      // of accessibility services.
      Image(
        bitmap = content.imageBitmap,
        contentDescription = null,
        modifier = Modifier
          .widthIn(max = 600.dp)
          .fillMaxWidth()
          .testTag("targeted_interstitial_image"),
        contentScale = ContentScale.FillWidth
      )

      Spacer(Modifier.height(24.dp))

      Text(
        text = content.headlineText,
        color = ColorTokens.getTextText(),
        textAlign = TextAlign.Center,
        style = AppTypography.headlineLargeEmphasized
      )

      Spacer(Modifier.height(16.dp))

      // secondaryText is parsed as HTML, so markup in it renders as styled text rather than raw
      // tags.
      bodyText(
        text = htmlToAnnotatedString(content.secondaryText),
        textAlign = TextAlign.Center,
        modifier = Modifier.testTag("information screen body test tag")
      )
    }

    // canScrollForward is true while body content lies below the visible area, so the divider
    // shows that more text remains and disappears once scrolled to the end.
    if (scrollState.canScrollForward) {
      HorizontalDivider(color = ColorTokens.getNeutralBorderWeak())
    }

    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Spacer(Modifier.height(16.dp))
      primaryButton(
        text = content.primaryButtonActionText,
        modifier = Modifier.fillMaxWidth(),
        onClick = { primaryClick() },
      )

      // A null text omits both the button and its spacer, which keeps the gaps even.
      content.secondaryButtonActionText?.let { secondaryButtonActionText ->
        Spacer(Modifier.height(16.dp))
        secondaryButton(
          text = secondaryButtonActionText,
          modifier = Modifier.fillMaxWidth(),
          onClick = { secondaryClick() },
        )
      }

      content.tertiaryButtonText?.let { tertiaryButtonText ->
        Spacer(Modifier.height(16.dp))
        tertiaryButton(
          text = tertiaryButtonText,
          modifier = Modifier.fillMaxWidth(),
          onClick = { tertiaryClick() }
        )
      }
    }

    // The sheet appears only when dismiss info exists and isShowing is true. Its actions route to
    // the remind, dismiss and hide callbacks.
    content.dismissDialogInfo?.let {
      if (it.isShowing) {
        DismissBottomSheet(
          it.askMeAgainText,
          notInterestedText = it.notInterestedText,
          remindMeAction = { remindMeClick() },
          notInterestedAction = { dismissClick() },
          dismissBottomSheetAction = { dismissDialogClick() }
        )
      }
    }
  }
}
