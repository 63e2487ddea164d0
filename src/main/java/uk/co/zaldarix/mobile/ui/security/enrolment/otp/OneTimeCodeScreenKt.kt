/*
 * Shows the one-time code step of enrolment. OneTimeCodeScreen collects the view model's UI state
 * and turns each emission into plain values and callbacks for OneTimeCodeScreenContent. That
 * composable keeps no state of its own. User actions go back as references to view model methods
 * such as setOtp and authenticate, and each new state they cause recomposes the content. The
 * screen's accessibility description is a fixed string with a state-supplied suffix appended.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.message.ui.MessageModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.BannerType
import app.ui.compose.NavHandlers
import app.ui.compose.Screen
import app.ui.compose.TitledMessage
import app.ui.compose.bodyText
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.tertiaryButton
import app.ui.compose2.MessageDialog
import co.uk.Nationwide.Mobile.R
import design.textfield.InputTextField

/** One time code screen. */
@Composable
fun OneTimeCodeScreen(model: OneTimeCodeViewModel = viewModel()) {
  // Collection follows the lifecycle, so state updates stop reaching the UI while the screen is
  // below its active lifecycle state.
  val state by model.uiStateFlow.collectAsStateWithLifecycle()
  // showBackButton is passed as true so that back navigation reaches navigateBackFromOtp, because
  // the content's default of false would drop onBackPress.
  OneTimeCodeScreenContent(
    accessibilityDescription =
      stringResource(R.string.otp_accessibility_description) +
        state.notMyNumberAccessibilityDescription,
    otpSubTitle = stringResource(R.string.otp_description, state.maskedPhoneNumber),
    contactSupportOption = stringResource(R.string.otp_not_the_right_number_link),
    otp = state.otp,
    showError = state.showError,
    isMaxAttemptsReached = state.isMaxAttemptsReached,
    loading = state.loading,
    messageModel = state.messageModel,
    onEnterOneTimeCode = model::setOtp,
    showBackButton = true,
    onContinue = model::authenticate,
    onDidNotGetCode = model::showResendDialog,
    onNotTheRightNumber = model::navigateToMobileNumber,
    onBackPress = model::navigateBackFromOtp,
  )
}

/**
 * The content is stateless: the field shows only the otp passed in, so typed text appears only if
 * onEnterOneTimeCode leads to a new otp being passed back.
 */
@Composable
fun OneTimeCodeScreenContent(
  accessibilityDescription: String?,
  otpSubTitle: String,
  contactSupportOption: String,
  otp: String,
  showError: Boolean,
  isMaxAttemptsReached: Boolean,
  loading: Boolean,
  messageModel: MessageModel?,
  onEnterOneTimeCode: (String) -> Unit,
  onBackPress: () -> Unit = {},
  showBackButton: Boolean = false,
  onNotTheRightNumber: () -> Unit,
  onDidNotGetCode: () -> Unit,
  onContinue: () -> Unit,
) {
  Screen(
    title = stringResource(R.string.opt_app_bar_title),
    onNavigationClick = if (showBackButton) onBackPress else NavHandlers.noOpNavHandler(),
    scrollable = false,
  ) {
    Spacer(modifier = Modifier.height(16.dp))

    Text(
      modifier = Modifier.padding(horizontal = 16.dp),
      text = stringResource(R.string.otp_title),
      style = AppTypography.headlineMediumEmphasized,
      color = ColorTokens.textText,
    )

    otpSubTitle.bodyText(
      Modifier.padding(16.dp).semantics {
        // A null description leaves the content description unset rather than setting it to an
        // empty value.
        accessibilityDescription?.apply {
          contentDescription = this
        }
      }
    )

    Text(
      modifier =
        Modifier.padding(bottom = 32.dp)
          .padding(horizontal = 16.dp)
          .clickable(role = Role.Button) { onNotTheRightNumber() },
      text = contactSupportOption,
      style = AppTypography.titleSmall,
      color = ColorTokens.textInteraction,
    )

    // The error text and its content description use the same string, and both are null whenever
    // showError is false.
    InputTextField(
      modifier = Modifier.padding(bottom = 16.dp).padding(horizontal = 16.dp),
      contentDescription = stringResource(R.string.otp_label),
      value = otp,
      onValueChange = { onEnterOneTimeCode(it) },
      maxLength = 6,
      errorText = if (showError) stringResource(R.string.otp_input_field_error) else null,
      errorContentDescription =
        if (showError) stringResource(R.string.otp_input_field_error) else null,
      showErrorIcon = true,
      trailingIcon = null,
    )

    // Reaching the attempt limit shows this note and also hides the resend button below, while the
    // continue button stays enabled.
    if (isMaxAttemptsReached) {
      TitledMessage(
        modifier =
          Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
        body = stringResource(R.string.otp_max_attempts_reached),
        type = BannerType.NOTE,
      )
    }

    // Takes up the remaining height so the buttons sit at the bottom, which relies on the column
    // having a bounded height because scrollable is false.
    Spacer(modifier = Modifier.weight(1f))

    // enabled needs at least one non-blank character: "   " disables the button, while " 12"
    // enables it even though the otp is not trimmed when it is sent.
    primaryButton(
      text = stringResource(R.string.otp_primary_button_text),
      onClick = { onContinue() },
      modifier =
        Modifier.fillMaxWidth()
          .padding(horizontal = 16.dp)
          .padding(top = 16.dp, bottom = 8.dp),
      enabled = otp.trim().isNotEmpty(),
    )

    if (!isMaxAttemptsReached) {
      tertiaryButton(
        text = stringResource(R.string.otp_tertiary_button_text),
        onClick = { onDidNotGetCode() },
        modifier =
          Modifier.fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
      )
    }

    // The dialog shows whenever messageModel is non-null, so it goes away only when the state
    // clears it.
    messageModel?.let { MessageDialog(messageModel = it) }
  }

  // The overlay is drawn after Screen so that it covers the whole screen.
  if (loading) {
    loadingOverlay()
  }
}
