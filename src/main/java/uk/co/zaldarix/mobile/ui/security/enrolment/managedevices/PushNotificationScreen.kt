/*
 * Shows the enrolment step that offers push notifications and sends the user's choice to the view
 * model. PushNotificationScreen reads the loading flag and message from the view model's uiState.
 * It passes them, with two button labels and two callbacks, to the stateless
 * PushNotificationScreenContent, which the preview also drives with fixed values. Turning
 * notifications on first asks for the notification permission where the platform has it, and the
 * permission result, like the "no thanks" button, ends in either ensurePushRegistered or
 * navigateToComplete.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.message.ui.MessageModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.BulletPoint
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.sectionHeaderText
import app.ui.compose.tertiaryButton
import app.ui.compose2.MessageDialog

@Composable
fun PushNotificationScreen(model: PushNotificationViewModel = viewModel()) {
    // Collection runs only while the lifecycle is at least STARTED, and reading state.value here
    // makes this function recompose on each new uiState.
    val state = model.uiState.collectAsStateWithLifecycle()
    val loading = state.value.loading
    val messageModel = state.value.messageModel
    val noThanksText = stringResource(R.string.enrolment_push_notification_tertiary_button_text)
    val turnOnNotificationText = stringResource(R.string.enrolment_push_notification_primary_button_text)
    // Enabling maps to ensurePushRegistered and declining to navigateToComplete, so a denied
    // permission follows the same path as "no thanks".
    PushNotificationScreenContent(loading, messageModel, noThanksText, turnOnNotificationText, model::ensurePushRegistered, model::navigateToComplete)
}

@Composable
fun PushNotificationScreenContent(
    loading: Boolean,
    messageModel: MessageModel?,
    noThanksText: String,
    turnOnNotificationText: String,
    onEnablePushNotification: () -> Unit,
    onDisablePushNotification: () -> Unit,
) {
    val context = LocalContext.current

    // The launcher is registered during composition and remembered, so the button click can launch
    // it later. A granted result enables push and a refused one takes the decline path.
    val requestNotificationPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                onEnablePushNotification()
            } else {
                onDisablePushNotification()
            }
        }

    // The navigation click handler is an empty lambda, so it has no effect on this screen.
    Screen(stringResource(R.string.enrolment_push_notification_app_bar_title), onNavigationClick = {}) {
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.enrolment_push_notification_title), modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
            color = ColorTokens.textText,
            style = AppTypography.headlineMediumEmphasized,
        )
        Image(
            painterResource(R.drawable.ic_push_notification),
            null,
            Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 24.dp),
            contentScale = ContentScale.FillBounds,
        )
        sectionHeaderText(stringResource(R.string.enrolment_push_notification_subtitle), modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp))
        BulletPoint(Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp), stringResource(R.string.enrolment_push_notification_description_1))
        BulletPoint(Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp), stringResource(R.string.enrolment_push_notification_description_2))
        BulletPoint(Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp), stringResource(R.string.enrolment_push_notification_description_3))
        bodyText(stringResource(R.string.enrolment_push_notification_information), modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp))
        Spacer(Modifier.height(16.dp).weight(1f, fill = false))
        primaryButton(turnOnNotificationText, onClick = {
            // The runtime permission only exists from Android 13 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission(context)) {
                requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                onEnablePushNotification()
            }
        },
            Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp),
        )
        tertiaryButton(noThanksText, onClick = { onDisablePushNotification() },
            Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 8.dp),
        )
    }
    // Both are drawn after Screen, so they appear over its content. A null message shows no
    // dialog.
    messageModel?.let { MessageDialog(it) }
    if (loading) loadingOverlay()
}

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun hasNotificationPermission(context: Context) = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

@Composable
fun PushNotificationContentPreview() {
    val noThanksText = stringResource(R.string.enrolment_push_notification_tertiary_button_text)
    val turnOnNotificationText = stringResource(R.string.enrolment_push_notification_primary_button_text)
    // Uses loading false and a null message, so no dialog or overlay appears, and passes no-op
    // callbacks so the buttons do nothing.
    PushNotificationScreenContent(false, null, noThanksText, turnOnNotificationText, {}, {})
}
