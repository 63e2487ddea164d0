/*
 * Renders the biometric settings screen from a BiometricsScreenViewModel's UiState and routes
 * every user action back to that model. BiometricSettingsScreen collects uiState and always
 * composes ScreenContent with the toggle and save button. It then adds an optional message dialog
 * and a loading, success or error view chosen by screenState. ScreenContent only forwards
 * callbacks: tapping the toggle calls toggleState, saving calls saveBiometricSetting, and back or
 * close calls handleBack, so the ViewModel owns all mutable state. HandleError maps a string error
 * code to a full error screen, a dialog, an effect or an empty screen, and sends null and unlisted
 * codes to an else branch.
 */
package uk.co.zaldarix.mobile.ui.customer.biometrics

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose.BannerType
import app.ui.compose.NavigationIcons
import app.ui.compose.Screen
import app.ui.compose.TitledMessage
import app.ui.compose.bodyText
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose2.DisableBackAction
import app.ui.compose2.MessageDialog
import app.message.ui.MessageModel
import app.message.ui.MessageType
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.SuccessScreen as SuccessScreenWithBody
import switches.ToggleSwitch
import app.theme.AppTypography
import app.theme.ColorTokens
import app.util3.findMainActivity

/**
 * Entry composable. The default model comes from viewModel(), so it is scoped to the nearest
 * ViewModelStoreOwner and outlives recomposition and configuration changes. All three layers below
 * read the same collected state, so one UiState emission updates the content, the dialog and the
 * screen state together.
 */
@Composable
fun BiometricSettingsScreen(
        model: BiometricsScreenViewModel = viewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Emissions
    // made in the background are therefore seen only as the latest value when the screen returns
    // to the foreground.
    val state =
            model.uiState.collectAsStateWithLifecycle()

    // ScreenContent is composed whatever screenState is. Its toggle callback drops the switch's
    // Boolean and calls toggleState, so the ViewModel flips its own flag instead of taking the
    // switch's value.
    ScreenContent(
            currentState(state).biometricSettingEnabled,
            currentState(state).buttonEnabled,
            onCloseClick = { model.handleBack() },
            onChange = { model.toggleState() },
            onSaveClick = { model.saveBiometricSetting() }
    )

    // This dialog depends only on messageModel, not on screenState, so it can be composed at the
    // same time as the loading, success or error views below.
    currentState(state).messageModel?.let { messageModel -> MessageDialog(messageModel = messageModel) }

    // Binding screenState with val lets the Error branch smart-cast and read its code.
    when (val screenState = currentState(state).screenState) {
        null -> {} // No screen state
        BiometricsScreenViewModel.ScreenState.Loading -> {
            // The overlay is emitted after ScreenContent, which stays composed with its callbacks
            // while loading is in progress.
            loadingOverlay(message = "Loading...")
        }
        BiometricsScreenViewModel.ScreenState.Success -> {
            // This branch sends its own analytics event with the saved suffix, in addition to the
            // plain event that ScreenContent sends.
            trackScreen(
                AnalyticsCategory.CUSTOMER,
                "biometrysettings:saved"
            )
            DisableBackAction()
            // The background is white at 0.9 alpha, so it is 90% opaque rather than solid.
            SuccessScreenWithBody(
                    title =
                            stringResource(
                                    R.string.saved
                            ),
                    modifier =
                            androidx.compose.ui.Modifier
                                    .fillMaxSize()
                                    .background(
                                            androidx.compose.ui.graphics.Color
                                                    .White.copy(alpha = 0.9f)
                                    )
            )
        }
        is BiometricsScreenViewModel.ScreenState.Error -> {
            // code can be null. HandleError sends null to its else branch, which shows the generic
            // error screen.
            HandleError(screenState.code, model)
        }
    }
}

/**
 * Reading state.value during composition subscribes the caller to changes, so
 * BiometricSettingsScreen recomposes whenever uiState emits. Each call returns the same current
 * value within one composition.
 */
private fun currentState(state: State<BiometricsScreenViewModel.UiState>) =
        state.value

/**
 * Stateless layout: every displayed value arrives as a parameter and every action leaves through a
 * callback. It holds no reference to the ViewModel.
 */
@Composable
internal fun ScreenContent(
        isBiometricSettingEnabled: Boolean,
        isButtonEnabled: Boolean,
        onCloseClick: () -> Unit,
        onChange: () -> Unit,
        onSaveClick: () -> Unit
) {
    // System back goes to the same onCloseClick as the toolbar close icon, so both exits call
    // model.handleBack() with its default argument.
    BackHandler { onCloseClick() }
    trackScreen(
        AnalyticsCategory.CUSTOMER,
        "biometrysettings"
    )
    Screen(
            title =
                    stringResource(
                            R.string.profile_and_settings_settings_security_device_biometrics
                    ),
            navigationIcon = NavigationIcons.close,
            onNavigationClick = { onCloseClick() }
    ) {
        // weight(1f) gives this scrolling column all the height the save button leaves, so the
        // button stays fixed below while the text scrolls. weight is only callable because
        // Screen's content lambda provides a Column or Row scope.
        Column(
                modifier =
                        androidx.compose.ui.Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // fillMaxWidth with TextAlign.Start keeps the title at the start edge, even though the
            // column centres its children horizontally.
            Text(
                    modifier =
                            Modifier
                                    .fillMaxWidth()
                                    .padding(
                                            start = 16.dp,
                                            end = 16.dp,
                                            top = 16.dp
                                    ),
                    text =
                            stringResource(
                                    R.string
                                            .biometrics_settings_title
                            ),
                    color = ColorTokens.textText,
                    textAlign = TextAlign.Start,
                    style = AppTypography.titleLargeEmphasized
            )
            FaceIcon()
            bodyText(
                    modifier =
                            Modifier.padding(
                                    start = 16.dp,
                                    end = 16.dp,
                                    top = 24.dp,
                                    bottom = 16.dp
                            ),
                    text =
                            stringResource(
                                    R.string
                                            .setup_biometric_description
                            )
            )
            // The Boolean passed to onToggle is ignored here. onChange only signals that the
            // switch was tapped.
            SettingsToggle(isBiometricSettingEnabled = isBiometricSettingEnabled, onToggle = { onChange() })
            // The NOTE test tag lets UI tests locate the info banner.
            TitledMessage(
                    body =
                            stringResource(
                                    R.string
                                            .setup_biometric_info_message
                            ),
                    type = BannerType.INFO,
                    modifier =
                            Modifier.padding(16.dp).testTag("NOTE")
            )
        }
        // Placed outside the scrolling column, so it stays visible at every scroll position. Its
        // enabled flag comes straight from buttonEnabled in UiState.
        primaryButton(
                modifier =
                        Modifier.fillMaxWidth()
                                .padding(
                                        start = 16.dp,
                                        end = 16.dp,
                                        top = 16.dp,
                                        bottom = 8.dp
                                ),
                text = stringResource(R.string.save_changes),
                enabled = isButtonEnabled,
                onClick = onSaveClick
        )
    }
}

/**
 * One settings row between two dividers. The label takes weight 1, which pushes the switch to the
 * end, with an 8dp gap between them and 16dp padding at each outer edge.
 */
@Composable
private fun SettingsToggle(
        isBiometricSettingEnabled: Boolean,
        onToggle: (Boolean) -> Unit
) {
    Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
    ) {
        HorizontalDivider()
        Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier =
                        Modifier.padding(vertical = 12.dp)
        ) {
            Text(
                    modifier =
                            Modifier
                                    .weight(1f)
                                    .padding(start = 16.dp),
                    text =
                            stringResource(
                                    R.string
                                            .settings_biometrics_title
                            ),
                    color = ColorTokens.textText,
                    style = AppTypography.bodyLarge
            )
            Spacer(modifier = Modifier.width(8.dp))
            // checked comes only from the passed flag. The value from a tap goes out through
            // onToggle and is not stored here.
            ToggleSwitch(
                    checked = isBiometricSettingEnabled,
                    onCheckedChange = onToggle,
                    modifier =
                            Modifier.padding(end = 16.dp)
            )
        }
        HorizontalDivider()
    }
}

/**
 * Decorative banner. padding comes before background in the modifier chain, so the tinted
 * 8dp-rounded box is inset 16dp from the sides and top instead of reaching the screen edges.
 */
@Composable
private fun FaceIcon() {
    Box(
            contentAlignment = Alignment.BottomEnd,
            modifier =
                    Modifier
                            .fillMaxWidth()
                            .padding(
                                    start = 16.dp,
                                    end = 16.dp,
                                    top = 16.dp
                            )
                            .background(
                                    ColorTokens.brandBackgroundSecondary,
                                    shape = RoundedCornerShape(8.dp)
                            )
    ) {
        // A null contentDescription marks the image as decorative for accessibility services. The
        // 20dp top and bottom padding sets the box's height around the drawable.
        Image(
                painter =
                        painterResource(
                                id =
                                        R
                                                .drawable
                                                .ic_biometric_icon
                        ),
                contentDescription = null,
                modifier =
                        Modifier
                                .fillMaxWidth()
                                .padding(
                                        top = 20.dp,
                                        bottom = 20.dp
                                )
                                .testTag("2131231660")
        )
    }
}

/**
 * Wraps ErrorInfoScreen in the standard Screen chrome with scrolling off. It gets its own model
 * through viewModel(). That is the same instance as BiometricSettingsScreen's default only when
 * both calls resolve from the same ViewModelStoreOwner. With the default null button texts and
 * no-op clicks, callers can omit buttons.
 */
@Composable
private fun ErrorScreen(
        title: String,
        body: String,
        buttonText: String? = null,
        onButtonClick: (String) -> Unit = {},
        secondaryButtonText: String? = null,
        onSecondaryButtonClick: (String) -> Unit = {}
) {
    val model: BiometricsScreenViewModel = viewModel()
    Screen(
            title =
                    stringResource(
                            R.string
                                    .settings_device_biometrics_title
                    ),
            navigationIcon = NavigationIcons.close,
            scrollable = false,
            onNavigationClick = { model.handleBack(false) }
    ) {
        // ErrorInfoScreen's click callbacks receive a String argument. The callers in this file
        // ignore it.
        ErrorInfoScreen(
                modifier =
                        androidx.compose.ui.Modifier
                                .fillMaxSize()
                                .background(androidx.compose.ui.graphics.Color.White)
                                .padding(16.dp),
                title = title,
                description = body,
                primaryButtonText = buttonText,
                onPrimaryClick = onButtonClick,
                secondaryButtonText = secondaryButtonText,
                onSecondaryClick = onSecondaryButtonClick
        )
    }
}

/**
 * Screen chrome with an empty body, so for this code only the title and a close icon are shown.
 * The close icon calls handleBack() with its default argument, while the other error paths pass
 * false.
 */
@Composable
private fun NoBiometricsSavedScreen(model: BiometricsScreenViewModel) {
    Screen(
        title = stringResource(R.string.settings_device_biometrics_title),
        navigationIcon = NavigationIcons.close,
        scrollable = false,
        onNavigationClick = { model.handleBack() }
    ) {}
}

/**
 * Maps a screen error code to a UI response. Full screens are composed in place of nothing else,
 * dialogs are emitted alongside the content, and M011 triggers a ViewModel call without drawing
 * anything. Any other code, including null, falls to the else branch. Dialog buttons leave the
 * error state through dismissDialog, handleBack(false), logoutUser or openLink.
 */
@Composable
private fun HandleError(
        code: String?,
        model: BiometricsScreenViewModel
) {
    when (code) {
        "M347" -> {
            // Title and body come from model.getCmsMessage with fixed keys rather than from string
            // resources. The OK button calls handleBack(false).
            ErrorScreen(
                    title = model.getCmsMessage("BAMSG0036"),
                    body = model.getCmsMessage("BAMSG0006"),
                    buttonText = stringResource(R.string.login_error_ok_button),
                    onButtonClick = { model.handleBack(false) }
            )
        }
        "M009" -> {
            // The dismiss callback is empty, so a dismiss request from the dialog leaves the model
            // state unchanged. Only the primary button, which calls dismissDialog, clears it.
            MessageDialog(
                    MessageModel(
                            title =
                                    stringResource(
                                            R.string
                                                    .payments_no_internet_connection_title
                                    ),
                            body =
                                    stringResource(
                                            R.string
                                                    .payments_no_internet_connection_body
                                    ),
                            primaryButtonText =
                                    stringResource(
                                            R.string
                                                    .message_default_primary_button_text
                                    ),
                            primaryButtonAction = { model.dismissDialog() },
                            secondaryButtonText = null,
                            secondaryButtonAction = null,
                            dismissDialog = { /* Do nothing */ },
                            messageType =
                                    MessageType.ERROR(code = "M009", category = "system")
                    )
            )
        }
        "M011" -> {
            // Keyed on code, so showErrorScreen runs once when this branch enters composition, not
            // on every recomposition. It runs again only if the branch leaves composition and
            // later returns.
            LaunchedEffect(code) { model.showErrorScreen("M011") }
        }
        "M374" -> {
            NoBiometricsSavedScreen(model)
        }
        "M375" -> {
            // Same structure as the M009 dialog: one button that calls dismissDialog, and an empty
            // dismiss callback.
            MessageDialog(
                    MessageModel(
                            title =
                                    stringResource(
                                            R.string
                                                    .biometrics_error_m375_title
                                    ),
                            body =
                                    stringResource(
                                            R.string
                                                    .biometrics_error_m375_description
                                    ),
                            primaryButtonText =
                                    stringResource(
                                            R.string
                                                    .biometrics_error_try_again
                                    ),
                            primaryButtonAction = { model.dismissDialog() },
                            secondaryButtonText = null,
                            secondaryButtonAction = null,
                            dismissDialog = { /* Do nothing */ },
                            messageType =
                                    MessageType.ERROR(code = "M375", category = "system")
                    )
            )
        }
        "M504" -> {
            DisableBackAction()
            // LocalContext has to be read here because composition locals are only available
            // during composition, not inside the effect's coroutine.
            val context = androidx.compose.ui.platform.LocalContext.current
            // Runs once when this branch enters composition. The ?. call skips onSessionExpired
            // when findMainActivity returns null, and the error screen below is shown either way.
            LaunchedEffect(code) { context.findMainActivity()?.onSessionExpired() }
            // Composed directly rather than through ErrorScreen, so it has no Screen toolbar or
            // close icon. Its only button calls logoutUser.
            ErrorInfoScreen(
                    modifier =
                            androidx.compose.ui.Modifier
                                    .fillMaxSize()
                                    .background(androidx.compose.ui.graphics.Color.White)
                                    .padding(16.dp),
                    title =
                            stringResource(
                                    R.string
                                            .biometrics_auth_challenge_error_m504_title
                            ),
                    description =
                            stringResource(
                                    R.string
                                            .biometrics_auth_challenge_error_m504_description
                            ),
                    primaryButtonText =
                            stringResource(
                                    R.string
                                            .biometrics_error_cta_login
                            ),
                    onPrimaryClick = { _ -> model.logoutUser() }
            )
        }
        "M508" -> {
            // Resolved during composition because stringResource is composable and cannot be
            // called inside the plain button lambda. The lambda captures the resolved String
            // instead.
            val serviceAvailabilityUrl = stringResource(R.string.service_availability_url)
            // Two buttons: the primary passes the captured URL to openLink, and the secondary
            // leaves through handleBack(false). The dismiss callback is empty, as in the other
            // dialogs.
            MessageDialog(
                    MessageModel(
                            title =
                                    stringResource(
                                            R.string
                                                    .default_sorry_message_title
                                    ),
                            body =
                                    stringResource(
                                            R.string
                                                    .paperless_settings_service_unavailable_error_body
                                    ),
                            primaryButtonText =
                                    stringResource(
                                            R.string
                                                    .message_service_availability_button_text
                                    ),
                            primaryButtonAction = {
                                model.openLink(serviceAvailabilityUrl)
                            },
                            secondaryButtonText =
                                    stringResource(
                                            R.string
                                                    .message_default_primary_button_text
                                    ),
                            secondaryButtonAction = { model.handleBack(false) },
                            dismissDialog = { /* Do nothing */ },
                            messageType =
                                    MessageType.ERROR(code = "M508", category = "system")
                    )
            )
        }
        else -> {
            // Fallback for null and for every code not listed above. It shows the m445 strings
            // with an OK button that calls handleBack(false).
            ErrorScreen(
                    title =
                            stringResource(
                                    R.string
                                            .biometrics_error_m445_title
                            ),
                    body =
                            stringResource(
                                    R.string
                                            .biometrics_error_m445_description
                            ),
                    buttonText =
                            stringResource(
                                    R.string.login_error_ok_button
                            ),
                    onButtonClick = { _ -> model.handleBack(false) }
            )
        }
    }
}
