/*
 * Supplies ready-made composable lambdas that each render LoginForgottenPassnumberScreenContent
 * with a fixed JourneyUiState and seven callbacks, passed by position, that forward to empty
 * handler functions on this object. Interaction with any of these renders therefore has no effect;
 * only the state passed in decides what is drawn.
 */
package uk.co.zaldarix.mobile.ui.security.login

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.login.LoginForgottenPassnumberViewModel.UiState as JourneyUiState

object ComposableSingletonsLoginForgottenPassnumberScreenKt {
  /**
   * This is the only variant that changes the state: it sets isRCAEnabledAndUseZaltaNex to true
   * and leaves every other JourneyUiState field at its default.
   */
  val forgottenPassnumberPreviewDefault: @Composable () -> Unit = {
    LoginForgottenPassnumberScreenContent(
      JourneyUiState(isRCAEnabledAndUseZaltaNex = true),
      { onDefaultFirstAction() },
      { onDefaultSecondAction() },
      { onDefaultThirdAction() },
      { onDefaultFourthAction() },
      { onDefaultFifthAction() },
      { onDefaultTextChanged(it) },
      { onDefaultSixthAction() },
    )
  }

  /**
   * Builds the same all-default JourneyUiState as forgottenPassnumberPreviewError, so the two
   * renders differ only in which empty handlers their callbacks reach.
   */
  val forgottenPassnumberPreviewLoading: @Composable () -> Unit = {
    LoginForgottenPassnumberScreenContent(
      JourneyUiState(),
      { onLoadingFirstAction() },
      { onLoadingSecondAction() },
      { onLoadingThirdAction() },
      { onLoadingFourthAction() },
      { onLoadingFifthAction() },
      { onLoadingTextChanged(it) },
      { onLoadingSixthAction() },
    )
  }

  /**
   * Every field keeps its JourneyUiState default.
   */
  val forgottenPassnumberPreviewError: @Composable () -> Unit = {
    LoginForgottenPassnumberScreenContent(
      JourneyUiState(),
      { onErrorFirstAction() },
      { onErrorSecondAction() },
      { onErrorThirdAction() },
      { onErrorFourthAction() },
      { onErrorFifthAction() },
      { onErrorTextChanged(it) },
      { onErrorSixthAction() },
    )
  }

  /**
   * Every handler below has an empty body; the Default, Error and Loading groups give each lambda
   * above its own set to route to.
   */
  fun onDefaultFirstAction() {
  }

  fun onDefaultSecondAction() {
  }

  fun onDefaultThirdAction() {
  }

  fun onDefaultFourthAction() {
  }

  fun onDefaultFifthAction() {
  }

  /**
   * Receives the String passed to the sixth callback and discards it here.
   */
  fun onDefaultTextChanged(it: String) {
  }

  fun onDefaultSixthAction() {
  }

  fun onErrorFirstAction() {
  }

  fun onErrorSecondAction() {
  }

  fun onErrorThirdAction() {
  }

  fun onErrorFourthAction() {
  }

  fun onErrorFifthAction() {
  }

  fun onErrorTextChanged(it: String) {
  }

  fun onErrorSixthAction() {
  }

  fun onLoadingFirstAction() {
  }

  fun onLoadingSecondAction() {
  }

  fun onLoadingThirdAction() {
  }

  fun onLoadingFourthAction() {
  }

  fun onLoadingFifthAction() {
  }

  fun onLoadingTextChanged(it: String) {
  }

  fun onLoadingSixthAction() {
  }
}
