/*
 * Shows the paperless offer screen and routes its buttons and failures through a view model's
 * observed state. GoPaperlessScreen reads the state and picks what to draw: a loading overlay, the
 * offer content, a one-time navigation, an error screen or a waiting screen. The offer content
 * sends button taps back as view model callbacks, and "Ask me later" has to pass a confirmation
 * dialog before its callback runs. When the flow comes from an interstitial, back is turned off
 * and both error states call showInterstitial instead of drawing an error screen.
 */
package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.NavigationIcons
import app.ui.compose.BannerType
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.secondaryButton
import app.ui.compose.sectionHeaderText
import app.ui.compose.tertiaryButton
import app.ui.compose.TitledMessage
import app.ui.compose2.DisableBackAction
import app.ui.compose2.MessageDialog
import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.NoInternetErrorScreen
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import co.uk.Nationwide.Mobile.R as UiR

@Composable
fun GoPaperlessScreen() {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so it outlives
    // recompositions and configuration changes.
    val viewModel = viewModel<GoPaperlessViewModel>()
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background are only seen on return.
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    
    // The delegated value is copied into a local so each branch can smart-cast it and read that
    // subtype's fields.
    when (val state = viewState) {
        is GoPaperlessViewModel.ViewState.LoadingState -> loadingOverlay("Loading...")
        is GoPaperlessViewModel.ViewState.SuccessState -> {GoPaperlessScreenContent(
            goPaperlessClick = viewModel::navigateToPaperlessSettingsWithFlag,
            customiseOptionsClick = viewModel::navigateToPaperlessSettings,
            askMeLaterClick = if (state.canShowAskMeLater) viewModel::onAskMeLaterClicked else null,
            backEnabled = viewModel.isFromInterstitial.not()
        )}
        is GoPaperlessViewModel.ViewState.FullyPaperlessState -> {
            // This branch must stay in step with the SuccessState branch, because both draw the
            // same offer with the same callbacks.
            if (state.fromInterstitial) {
                // When from interstitial, show the default GoPaperlessScreen content
                GoPaperlessScreenContent(
                    goPaperlessClick = viewModel::navigateToPaperlessSettingsWithFlag,
                    customiseOptionsClick = viewModel::navigateToPaperlessSettings,
                    askMeLaterClick = if (state.canShowAskMeLater) viewModel::onAskMeLaterClicked else null,
                    backEnabled = viewModel.isFromInterstitial.not()
                )
            } else {
                // Fully paperless outside an interstitial draws nothing here. Navigation runs
                // once as an effect when this state enters composition.
                LaunchedEffect(Unit) {
                    // The effect is keyed on Unit, so it runs once for each time this branch
                    // enters composition. If the state leaves and comes back, it navigates again.
                    viewModel.navigateToFullyPaperless()
                }
            }
        }
        is GoPaperlessViewModel.ViewState.ErrorState -> GenericError(
            onClose = viewModel::navigateBack, // Navigate back to app
            onRetry = viewModel::loadState, // Retry
            fromInterstitial = viewModel.isFromInterstitial,
            onContinue = viewModel::showInterstitial
        )

        is GoPaperlessViewModel.ViewState.NoInternetState -> ErrorNoInternet(
            onTryAgain = viewModel::loadState, // Retry
            fromInterstitial = viewModel.isFromInterstitial,
            onContinue = viewModel::showInterstitial
        )
        is GoPaperlessViewModel.ViewState.LockedState -> PaperlessUpdateWaitingContent()
    }
}

/**
 * Holds no state except the dialog flag. Passing null for askMeLaterClick hides the tertiary
 * button, so the dialog cannot be opened from this screen.
 */
@Composable
fun GoPaperlessScreenContent(
    goPaperlessClick: () -> Unit,
    customiseOptionsClick: () -> Unit,
    askMeLaterClick: (() -> Unit)?,
    backEnabled: Boolean
) {
    trackScreen(AnalyticsCategory.COMMUNICATION, "paperless", "gopaperless")

    // rememberSaveable keeps an open dialog open across configuration changes and saved-state
    // restoration.
    var showAskMeLaterDialog by rememberSaveable { mutableStateOf(false) }

    Screen(
        title = "Go paperless",
        navigationIcon = if (backEnabled) NavigationIcons.back else null
    ) {
        // It is composed only when back is off, together with the null navigation icon passed
        // above.
        if (backEnabled.not()) {
            DisableBackAction()
        }

        Spacer(Modifier.height(12.dp))

        bodyText(
            text = "Going paperless helps keep your statements and documents:",
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        //space after  text
        Spacer(Modifier.height(32.dp))

        // The three benefit rows are separated by 32dp gaps, and the last row has a 20dp gap
        // before the banner.
        GoPaperlessInfo(
            iconRes = UiR.drawable.ic_phone_6_digit_pass,
            title = "Organised",
            description = "Access online at any time"
        )

        //space after 1st icon text
        Spacer(Modifier.height(32.dp))

        GoPaperlessInfo(
            iconRes = UiR.drawable.ic_secure,
            title = "Secure",
            description = "Only you can log in and view"
        )

        //space after 2nd icon text
        Spacer(Modifier.height(32.dp))

        GoPaperlessInfo(
            iconRes = UiR.drawable.ic_timely,
            title = "Timely",
            description = "Get notified instantly - no waiting for post"
        )

        //space after 3rd icon text
        Spacer(Modifier.height(20.dp))

        TitledMessage(
            modifier = Modifier.padding(16.dp),
            type = BannerType.INFO,
            body = "If you go paperless, we will stop sending you statements and documents by post where possible."
        )

        //space after info banner
        Spacer(Modifier.weight(1f))

        // The weighted spacer above takes the leftover height of the Screen column, which pushes
        // the buttons to the bottom when the content is shorter than the screen.
        primaryButton(
            text = "Go paperless",
            onClick = { goPaperlessClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        )

        secondaryButton(
            text = "Customise options",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            onClick = { customiseOptionsClick() }
        )

        // Ask Me Later button shown only when a callback is given
        askMeLaterClick?.let {
            // Tapping only raises the dialog flag. The callback itself runs later, from the
            // dialog's Ok button.
            tertiaryButton(
                text = "Ask me later",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                onClick = {showAskMeLaterDialog = true}
            )
        }

        Spacer(Modifier.height(8.dp))
    }

    // Show confirmation dialog when ask later is clicked
    if (showAskMeLaterDialog) {
        // Ok closes the dialog and then calls the callback. Cancel and outside dismissal only
        // close it. The null-safe invoke means that if a recomposition passes null while the saved
        // flag keeps the dialog open, Ok just closes it.
        MessageDialog(
            message = MessageModel(
                title = "We will ask you again next time you log in",
                body = "You will have to choose your paperless settings before you can continue.",
                primaryButtonText = "Ok",
                primaryButtonAction = {
                    showAskMeLaterDialog = false
                    askMeLaterClick?.invoke()
                },
                secondaryButtonText = "Cancel",
                secondaryButtonAction = {showAskMeLaterDialog = false},
                dismissDialog ={showAskMeLaterDialog = false},
                messageType = MessageType2.InformationType
            )
        )
    }
}

/**
 * Displays information for the GoPaperlessScreen.
 *
 * @param iconRes The resource ID of the icon image.
 * @param title The title of the information item.
 * @param description The description of the information item.
 */
@Composable
private fun GoPaperlessInfo(iconRes: Int, title: String, description: String) {
    // Lays out the icon beside a text column, aligned to the top, so a description that wraps
    // grows downward. The icon has a null content description and is treated as decorative.
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp), //space between icon with text
        verticalAlignment = Alignment.Top,
    ) {
        //icon
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
        )

        // The title and the weaker-coloured description sit 4dp apart.
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
            sectionHeaderText(text = title)
            Text(
                text = description,
                color = ColorTokens.textWeak,
                style = AppTypography.bodyMedium
            )
        }
    }
}

/**
 * Shows a waiting screen while paperless settings are being updated.
 */
@Composable
private fun PaperlessUpdateWaitingContent() {
    // Records the locked state under its own analytics path, separate from the offer and error
    // screens.
    trackScreen(AnalyticsCategory.COMMUNICATION, "paperless", "settings", "settingsarebeingupdated")
    // Scrolling is off so the overlay fills a fixed screen.
    Screen(
        title = "Paperless settings",
        scrollable = false
    ) {
        // The newline breaks the message onto two lines.
        loadingOverlay(message = "We are updating your paperless settings\nPlease wait a moment.")
    }
}

/**
 * Displays an error screen for no internet.
 *
 * @param onTryAgain Callback when user clicks "Try Again" from button.
 */
@Composable
private fun ErrorNoInternet(onTryAgain: () -> Unit, fromInterstitial: Boolean, onContinue: () -> Unit) {
    // From an interstitial, no error UI is drawn, and the flow continues instead of offering a
    // retry.
    if (fromInterstitial) {
        // The call runs inside an effect so it fires once when this branch enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            onContinue()
        }
    } else {
        // With no navigation icon, the only way out on this screen is the try-again handler.
        Screen(
            scrollable = false,
            navigationIcon = null
        ) {
            NoInternetErrorScreen(tryAgainHandler = onTryAgain)
        }
    }
}

/**
 * Displays an error screen for technical issues.
 *
 * @param onClose Callback when user clicks "Close" from button.
 * @param onRetry Callback when user clicks "Try again" from button.
 */
@Composable
private fun GenericError(onClose: () -> Unit, onRetry: () -> Unit, fromInterstitial: Boolean, onContinue: () -> Unit) {
    // This uses the same interstitial rule as ErrorNoInternet: it skips the screen and calls
    // onContinue once from an effect.
    if (fromInterstitial) {
        LaunchedEffect(Unit) {
            onContinue()
        }
    } else {
        // The error is tracked only on the branch that is actually shown, not when the
        // interstitial path skips it.
        trackScreen(AnalyticsCategory.COMMUNICATION, "paperless", "error", "tryagain")
        Screen(
            scrollable = false,
            navigationIcon = null
        ) {
            // Close maps to onClose and "Try again" maps to onRetry. The screen passes
            // navigateBack and loadState for these.
            ErrorInfoScreen(
                title = "Sorry, there was a technical problem",
                description = "Please try again later.",
                primaryButtonText = "Close",
                secondaryButtonText = "Try again",
                onPrimaryClick = { onClose() },
                onSecondaryClick = { onRetry() }
            )
        }
    }
}
