package uk.co.zaldarix.mobile.ui.security.login

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.security.login.LoginForgottenPassnumberViewModel.JourneyUiState

/**
 * Holds the preview content as fixed lambdas. Each of the three differs only in the JourneyUiState
 * it passes.
 */
object ComposableSingletonsLoginForgottenPassnumberScreenKt {
  /**
   * Arguments are positional. The order must match LoginForgottenPassnumberContent's parameters,
   * and the sixth is the only one that receives a String.
   */
  val forgottenPassnumberPreviewDefault: @Composable () -> Unit = {
    LoginForgottenPassnumberContent(
      JourneyUiState(isEnabled = true),
      { onDefaultFirstAction() },
      { onDefaultSecondAction() },
      { onDefaultThirdAction() },
      { onDefaultFourthAction() },
      { onDefaultFifthAction() },
      { onDefaultTextChanged(it) },
      { onDefaultSixthAction() },
    )
  }

  val forgottenPassnumberPreviewLoading: @Composable () -> Unit = {
    LoginForgottenPassnumberContent(
      JourneyUiState(isLoading = true),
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
   * Only isLoading is set, to false. Every other field keeps its JourneyUiState default.
   */
  val forgottenPassnumberPreviewError: @Composable () -> Unit = {
    LoginForgottenPassnumberContent(
      JourneyUiState(isLoading = false),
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
   * All handlers below have empty bodies, so taps and text input in these previews change nothing.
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
