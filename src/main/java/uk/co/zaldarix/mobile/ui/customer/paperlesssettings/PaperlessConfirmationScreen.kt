/*
 * Shows the outcome of a paperless-settings update by collecting the view model's UiState and
 * mapping each state to a success, partial-save, no-internet or technical-error screen. The entry
 * composable gets the view model and passes its routeAfterConfirmation and loadPaperlessSettings
 * references down as button callbacks, so navigation and retry logic stay in the view model. Every
 * screen sits in Screen with the back button hidden. On interstitial journeys, DisableBackAction
 * is also composed. All screens except the no-internet one report an analytics screen view under
 * the COMMUNICATION category with a tracking id.
 */
package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.customer.paperlesssettings.PaperlessConfirmationViewModel.UiState

import app.util2.AnalyticsCategory
import app.util2.trackScreen

import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.Screen

import app.ui.screens.ErrorScreen as ErrorInfoScreen
import app.ui.screens.InformationScreen as InformationScreenLayout
import app.ui.screens.NoInternetErrorScreen

import app.ui.compose2.DisableBackAction

@Composable
fun PaperlessConfirmationScreen() {
    val viewModel: PaperlessConfirmationViewModel = viewModel()
    // Collection follows the lifecycle, so the when below recomposes with each new state the view
    // model emits.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This is read on every recomposition rather than coming from uiState, and the same flag is
    // passed to each screen.
    val isInterstitial = viewModel.isInterstitialJourney()

    when (uiState) {
        UiState.Loading                              -> loadingOverlay("Loading...")
        UiState.Success                              -> PaperlessConfirmationScreenContent(onDone = viewModel::routeAfterConfirmation, isInterstitial = isInterstitial)
        // Nothing is drawn for a cancelled challenge. LaunchedEffect keyed on uiState calls
        // routeAfterConfirmation once on entering this state, where a direct call in the body
        // would fire again on every recomposition.
        UiState.ChallengeCancelled                   -> LaunchedEffect(uiState) { viewModel.routeAfterConfirmation() }
        // On this error screen, Close routes onward and Try again reloads the settings.
        UiState.FailedToUpdatePaperlessPreference    -> ErrorPaperless("Your changes have not been saved.", "changesnotsaved", viewModel::routeAfterConfirmation, viewModel::loadPaperlessSettings, isInterstitial)
        // Partial saves use an informational layout with only a Done button and no retry. The body
        // strings contain HTML tags that ErrorPaperlessOptions converts with
        // htmlToAnnotatedString.
        UiState.UnableToSaveDocumentPreference       -> ErrorPaperlessOptions("Sorry, we could only update some of your paperless settings", "We have saved your paperless settings for statements, but have not been able to save your preferences on your documents.<p>You will need to wait 48 hours before you can view your paperless settings and try again.</p>", "settingsincomplete", viewModel::routeAfterConfirmation, isInterstitial)
        UiState.UnableToSaveStatementPreference      -> ErrorPaperlessOptions("Sorry, we could only update some of your accounts", "You can check which accounts have gone paperless. Go to <b>Profile and settings</b> then <b>Communication settings.</b>", "accountsincomplete", viewModel::routeAfterConfirmation, isInterstitial )
        UiState.NoInternet                           -> ErrorNoInternet(viewModel::loadPaperlessSettings, isInterstitial)
        // This shares its layout and callbacks with the failed-update case and differs only in
        // description and tracking id.
        UiState.Error                                -> ErrorPaperless("Please try again later.", "tryagain", viewModel::routeAfterConfirmation, viewModel::loadPaperlessSettings, isInterstitial)
    }
}

@Composable
internal fun PaperlessConfirmationScreenContent(onDone: () -> Unit, isInterstitial: Boolean) {
    trackScreen(AnalyticsCategory.COMMUNICATION, "paperless", "confirmation", "success")
    Screen(showBackButton = false, scrollable = false) {
        // Back handling is disabled only for interstitial journeys, so there Done is the exit this
        // screen offers.
        if (isInterstitial) { DisableBackAction() }
        InformationScreenLayout(
            imageContent = { Image(painter = painterResource(id = R.drawable.pca_hanging_card), contentDescription = null) },
            title = "Your paperless settings have been updated",
            onPrimaryClick = { onDone() },
            primaryText = "Done",
            content = {
                bodyText(
                    text = "We'll send a message to your inbox when going paperless for documents and statements so not to worry. Anything else you need help with, just give me a call.".htmlToAnnotatedString(),
                    modifier = Modifier.testTag("information screen body test tag"),
                    textAlign = TextAlign.Center,
                )
            }
        )
    }
}

@Composable
internal fun ErrorNoInternet(onTryAgain: () -> Unit, isInterstitial: Boolean) {
    Screen(showBackButton = false, scrollable = false) {
        if (isInterstitial) { DisableBackAction() }
        // Unlike the other screens, this one reports no analytics view. Its only action is the
        // retry handler.
        NoInternetErrorScreen(tryAgainHandler = onTryAgain)
    }
}

@Composable
fun ErrorPaperless(description: String, idForTracking: String? = null, onClose: () -> Unit, onTryAgain: () -> Unit, isInterstitial: Boolean) {
    trackScreen(AnalyticsCategory.COMMUNICATION, "paperless", "error", idForTracking)
    Screen(showBackButton = false, scrollable = false) {
        if (isInterstitial) { DisableBackAction() }
        ErrorInfoScreen(
            title = "Sorry, there was a technical problem",
            description = description,
            primaryButtonText = "Close",
            onPrimaryClick = { onClose() },
            secondaryButtonText = "Try again",
            onSecondaryClick = { onTryAgain() }
        )
    }
}

@Composable
internal fun ErrorPaperlessOptions(title: String, body: String, idForTracking: String? = null,  onDone: () -> Unit, isInterstitial: Boolean) {
    // Partial-save screens are tracked under "confirmation" rather than "error", so they count as
    // completed confirmations with ids such as settingsincomplete or accountsincomplete.
    trackScreen(AnalyticsCategory.COMMUNICATION, "paperless", "confirmation", idForTracking)
    Screen(showBackButton = false, scrollable = false) {
        if (isInterstitial) { DisableBackAction() }
        InformationScreenLayout(
            imageContent = { Image(painter = painterResource(id = R.drawable.pca_magnifying_glass), contentDescription = null) },
            title = title,
            onPrimaryClick = { onDone() },
            primaryText = "Done",
            content = {
                bodyText(
                    text = body.htmlToAnnotatedString(),
                    modifier = Modifier.testTag("information screen body test tag"),
                    textAlign = TextAlign.Center,
                )
            }
        )
    }
}
