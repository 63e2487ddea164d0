/*
 * Renders a verification prompt with an icon, a title, an optional HTML description and up to
 * three full-width buttons, all driven by state from VerifyPaymentViewModel. VerifyPaymentScreen
 * collects the view model's state flow and passes plain values and view-model callbacks to
 * VerifyPaymentScreenContent. On top of that content it adds a message dialog, screen tracking and
 * a loading overlay when the state asks for them. VerifyPaymentScreenContent depends only on its
 * parameters and holds no state of its own.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.NavHandlers
import app.ui.compose.Screen
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.secondaryButton
import app.ui.compose.tertiaryButton
import app.ui.compose2.MessageDialog
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun VerifyPaymentScreen() {
    val vm = viewModel<VerifyPaymentViewModel>()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates made while the screen is stopped show when it returns.
    val state by vm.uiStateFlow.collectAsStateWithLifecycle()

    // Each button maps to one view-model action: primary calls navigateToPassNumber, secondary
    // calls onNotMeClicked and tertiary calls onCancelPressed.
    VerifyPaymentScreenContent(
        title = state.title,
        description = state.description,
        primaryText = state.primaryText,
        secondaryText = state.secondaryText,
        tertiaryText = state.tertiaryText,
        showCancel = state.showCancel,
        onConfirm = vm::navigateToPassNumber,
        onReject = vm::onNotMeClicked,
        onCancel = vm::onCancelPressed
    )

    // The dialog stays composed only while messageModel is non-null, so clearing it in state
    // removes the dialog.
    state.messageModel?.let { model ->
        MessageDialog(messageModel = model)
    }

    // Tracking is requested only when analyticState is non-null, and that value is passed as the
    // last argument.
    state.analyticState?.let {
        trackScreen(
            AnalyticsCategory.SECURITY,
            "verificationmessages",
            "activemessage",
            it
        )
    }

    // The overlay is added only while showLoader is true, and the content above stays composed
    // underneath it.
    if (state.showLoader) {
        loadingOverlay()
    }
}

@Composable
internal fun VerifyPaymentScreenContent(
    title: String,
    description: String?,
    primaryText: String?,
    secondaryText: String?,
    tertiaryText: String?,
    showCancel: Boolean,
    onConfirm: () -> Unit,
    onReject: () -> Unit,
    onCancel: () -> Unit
) {
    Screen(
        title = "Verification messages",
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer and the one after the description share the free height equally. With
            // 200dp spare, each gets 100dp, which centres the icon and text vertically and pushes
            // the buttons down.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.payment_security_icon),
                contentDescription = null,
                modifier = Modifier.testTag("Payment Security Icon")
            )
            Text(
                text = title,
                color = ColorTokens.textText,
                textAlign = TextAlign.Center,
                style = AppTypography.headlineMediumEmphasized
            )
            // A null description skips the Text entirely; otherwise the HTML is turned into styled
            // text first.
            description?.let {
                Text(
                    text = it.htmlToAnnotatedString(),
                    color = ColorTokens.textWeak,
                    textAlign = TextAlign.Center,
                    style = AppTypography.titleSmall
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // Each button appears only when its label is non-null, with a 16dp gap above it.
            primaryText?.let {
                Spacer(modifier = Modifier.height(16.dp))
                primaryButton(
                    text = it,
                    onClick = onConfirm,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            secondaryText?.let {
                Spacer(modifier = Modifier.height(16.dp))
                secondaryButton(
                    text = it,
                    onClick = onReject,
                    modifier = Modifier
                        .fillMaxWidth(),
                    destructive = true
                )
            }
            // The cancel button needs both showCancel set to true and a non-null tertiaryText.
            if (showCancel) {
                tertiaryText?.let {
                    Spacer(modifier = Modifier.height(16.dp))
                    tertiaryButton(
                        text = it,
                        onClick = onCancel,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}
