package uk.co.zaldarix.mobile.ui.security.challenge

import android.Manifest
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import app.ui.compose2.MessageDialog
import app.ui.screens.ButtonPriority
import app.ui.screens.InformationScreen
import co.uk.Nationwide.Mobile.R

/**
 * The chapter screen of the selfie challenge. Taking the photo asks for the camera first: granted,
 * the selfie journey starts; declined, the declined screen follows. Back asks for confirmation.
 */
@Composable
fun SelfieChapterScreen(model: SelfieChapterViewModel = viewModel()) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    BackHandler { model.showBackConfirmationDialog() }
    SelfieChapterContent(
        uiState,
        stringResource(R.string.selfie_chapter_button),
        model::navigateToSelfieNavigationGraph,
        model::showBackConfirmationDialog,
        model::navigateToRequestDenied,
    )
}

/**
 * onPermissionDenied is told whether the system would still show its own rationale, so the
 * declined screen can tell the user how to allow the camera.
 */
@Composable
fun SelfieChapterContent(
    uiState: SelfieChapterViewModel.UiState,
    buttonText: String,
    onPermissionGranted: () -> Unit,
    onBackClick: () -> Unit,
    onPermissionDenied: (Boolean) -> Unit,
) {
    val activity = LocalContext.current as? Activity
    val cameraPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            onPermissionGranted()
        } else {
            onPermissionDenied(
                activity?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.CAMERA) } ?: false
            )
        }
    }
    Screen(onNavigationClick = onBackClick) {
        InformationScreen(
            imageContent = iconLambda,
            title = stringResource(R.string.selfie_chapter_title),
            body = stringResource(R.string.selfie_chapter_description),
            primaryText = buttonText,
            onPrimaryClick = { cameraPermission.launch(Manifest.permission.CAMERA) },
            priority = ButtonPriority.HIGH,
        )
    }
    uiState.messageModel?.let { MessageDialog(messageModel = it) }
    if (uiState.loading) {
        loadingOverlay()
    }
}
