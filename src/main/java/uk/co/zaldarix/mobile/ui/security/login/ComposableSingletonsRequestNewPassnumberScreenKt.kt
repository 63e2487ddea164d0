/*
 * Holds two composable lambdas for the request-new-passnumber screen: one lays out a heading text
 * and a call-us description with fixed spacing, the other renders
 * RequestNewPassnumberScreenContent with two do-nothing callbacks.
 */
package uk.co.zaldarix.mobile.ui.security.login

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.ui.compose.bodyText
import app.theme.AppTypography
import app.theme.ColorTokens

object ComposableSingletonsRequestNewPassnumberScreenKt {
  /**
   * Both texts share 16dp horizontal padding; the 16dp spacer separates them, and the trailing
   * 24dp spacer adds a gap before whatever the caller places next.
   */
  val requestNewPassnumberContent: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.request_new_passnumber),
      modifier = Modifier.padding(horizontal = 16.dp),
      style = AppTypography.bodyMedium,
      color = ColorTokens.textText,
    )
    Spacer(Modifier.height(16.dp))
    bodyText(stringResource(R.string.call_us_description), Modifier.padding(horizontal = 16.dp))
    Spacer(Modifier.height(24.dp))
  }
  /**
   * Both callbacks are empty lambdas, so actions on the rendered screen do nothing.
   */
  val requestNewPassnumberWithCallbacks: @Composable () -> Unit = {
    RequestNewPassnumberScreenContent({}, {})
  }
}
