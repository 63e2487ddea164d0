/*
 * Keeps ready-made composable lambdas, each wrapping a no-argument render function, so fixed
 * eligibility icons and screens can be passed around as values. The icon functions draw a drawable
 * with no content description, and each screen function calls CloseAccountEligibilityScreenContent
 * with one fixed CloseAccountState.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountOptions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R

/**
 * As top-level vals these are created once, so every caller shares the same lambda instance.
 */
val errorIconLambda: @Composable () -> Unit = {
  renderErrorIcon()
}

val notEligibleIconLambda: @Composable () -> Unit = {
  renderNotEligibleIcon()
}

val unavailableLambda: @Composable () -> Unit = {
  renderUnavailableScreen()
}

val genericErrorLambda: @Composable () -> Unit = {
  renderGenericErrorScreen()
}

val notClosableLambda: @Composable () -> Unit = {
  renderNotClosableScreen()
}

val negativeBalanceLambda: @Composable () -> Unit = {
  renderNegativeBalanceScreen()
}

@Composable
fun renderNotEligibleIcon() {
  // Shares its test tag with the error icon, so a tag lookup can match either image, and it keeps
  // the drawable's own size.
  Image(
    painter = painterResource(id = R.drawable.illustrations_not_eligible_account),
    contentDescription = null,
    modifier = Modifier.testTag("error screen icon test tag")
  )
}

@Composable
fun renderErrorIcon() {
  // Sized to 60 dp in both width and height.
  Image(
    painter = painterResource(id = R.drawable.ic_information_error),
    contentDescription = null,
    modifier = Modifier
      .testTag("error screen icon test tag")
      .size(60.dp)
  )
}

// The screens below are rendered with no-op callbacks.
@Composable
fun renderNotClosableScreen() {
  // Only the state argument differs between these four functions, and the empty callbacks are
  // passed by position.
  CloseAccountEligibilityScreenContent(
    CloseAccountEligibilityViewModel.CloseAccountState.NotClosableState, {}, {}, {}, {}
  )
}

@Composable
fun renderGenericErrorScreen() {
  CloseAccountEligibilityScreenContent(
    CloseAccountEligibilityViewModel.CloseAccountState.GenericErrorState, {}, {}, {}, {}
  )
}

@Composable
fun renderUnavailableScreen() {
  CloseAccountEligibilityScreenContent(
    CloseAccountEligibilityViewModel.CloseAccountState.UnavailableState, {}, {}, {}, {}
  )
}

@Composable
fun renderNegativeBalanceScreen() {
  CloseAccountEligibilityScreenContent(
    CloseAccountEligibilityViewModel.CloseAccountState.NegativeBalanceState, {}, {}, {}, {}
  )
}
