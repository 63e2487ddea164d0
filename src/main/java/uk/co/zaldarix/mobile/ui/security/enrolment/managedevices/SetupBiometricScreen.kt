/*
 * Renders a biometric set-up screen with Jetpack Compose. SetupBiometricScreen collects the view
 * model's UI state and passes plain values, resolved button labels and the view model's
 * enableBiometric and skip functions to SetupBiometricScreenContent, which keeps no state of its
 * own. The content lays out a title, an illustration, a description, an info note and two buttons
 * inside Screen. After that body it adds a message dialog and a loading overlay when the state
 * asks for them. The last function drives the content with fixed strings and no-op callbacks.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.BannerType
import app.ui.compose.Screen
import app.ui.compose.TitledMessage
import app.ui.compose.bodyText
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.tertiaryButton
import app.ui.compose2.MessageDialog
import app.message.ui.MessageModel
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun SetupBiometricScreen(model: SetupBiometricViewModel = viewModel()) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. Because
    // of the by delegate, each read of uiState takes the latest value, and a new value triggers
    // recomposition.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The button labels are resolved here and passed in as strings, so the content can also be
    // driven with literal text, as the preview function does.
    SetupBiometricScreenContent(
        showLoading = uiState.loading,
        messageModel = uiState.messageModel,
        turnOnBiometricText = stringResource(id = R.string.setup_biometric_primary_button),
        noThanksText = stringResource(id = R.string.setup_biometric_tertiary_button),
        onClickPrimaryButton = model::enableBiometric,
        onClickTertiaryButton = model::skip,
    )
}

@Composable
fun SetupBiometricScreenContent(
    showLoading: Boolean,
    messageModel: MessageModel?,
    turnOnBiometricText: String,
    noThanksText: String,
    onClickPrimaryButton: () -> Unit,
    onClickTertiaryButton: () -> Unit,
) {
    Screen(
        title = stringResource(id = R.string.setup_biometric_appbar_title),
        onNavigationClick = {},
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            text = stringResource(id = R.string.setup_biometric_title),
            style = AppTypography.headlineMediumEmphasized,
            color = ColorTokens.textText,
        )

        // requiredHeight fixes the box at 110dp whatever constraints it gets. The 80dp image is
        // centred in it, which leaves 15dp above and 15dp below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 24.dp)
                .requiredHeight(110.dp)
                .background(
                    color = ColorTokens.brandBackgroundSecondary,
                    shape = RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_biometric_icon),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .requiredHeight(80.dp),
            )
        }

        bodyText(
            text = stringResource(id = R.string.setup_biometric_description),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
        )

        TitledMessage(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .testTag("NOTE"),
            type = BannerType.INFO,
            body = stringResource(id = R.string.setup_biometric_info_message)
        )

        // weight(1f) makes this spacer absorb the leftover vertical space, so the buttons sit at
        // the bottom when the content above is short.
        Spacer(modifier = Modifier
            .height(16.dp)
            .weight(1f))

        primaryButton(
            text = turnOnBiometricText,
            onClick = { onClickPrimaryButton() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
        )
        tertiaryButton(
            text = noThanksText,
            onClick = { onClickTertiaryButton() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp)
        )
    }

    // The dialog is composed after Screen, outside its body. A null messageModel shows no dialog.
    messageModel?.let {
        MessageDialog(messageModel = messageModel)
    }

    // The overlay is composed last, after the dialog, and appears only while the state reports
    // loading.
    if (showLoading) {
        loadingOverlay()
    }
}

/**
 * Shows the idle state: no loading overlay, no dialog, fixed English labels and buttons that do
 * nothing.
 */
@Composable
fun SetupBiometricContentScreenPreview() {
    SetupBiometricScreenContent(
        showLoading = false,
        messageModel = null,
        turnOnBiometricText = "Turn on Biometrics",
        noThanksText = "No thanks",
        onClickPrimaryButton = {},
        onClickTertiaryButton = {}
    )
}
