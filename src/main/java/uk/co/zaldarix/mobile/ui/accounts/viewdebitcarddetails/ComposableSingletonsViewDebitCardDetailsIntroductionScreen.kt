/*
 * Holds preview lambdas for the card details introduction screen, which render the shared intro
 * content with a no-op click handler, both bare and wrapped in a Screen.
 */
package uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.ui.compose.Screen
import app.ui.compose.ScreenStyle

internal val introductionScreenContentPreview: @Composable ColumnScope.() -> Unit = @Composable {
  CardDetailsIntroductionScreenContent(
      onClick = {},
  )
}

internal val introductionScreenPreview: @Composable () -> Unit = @Composable {
  // Reuses introductionScreenContentPreview as the content, so the framed preview and the bare one
  // show the same body.
  Screen(
      title = "Card details",
      style = ScreenStyle.Default,
      content = introductionScreenContentPreview,
  )
}
