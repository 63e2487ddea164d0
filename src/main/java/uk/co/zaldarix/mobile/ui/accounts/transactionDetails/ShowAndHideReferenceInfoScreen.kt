/*
 * Renders the screen for showing or hiding payment references on an account, driven by the view
 * model's uiState. The top-level composable picks one branch in priority order: error, then no
 * internet, then loading, then content for the screen type. Every branch except loading reports a
 * screen view through trackScreen, but only when an account type is present. The Confirm buttons
 * call toggleReferenceVisibility and the no-internet retry calls clearError on the same view
 * model, so the outcome comes back through uiState and the screen recomposes.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import app.ui.compose.BannerType
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.BulletPoint
import app.ui.compose.MessageCard
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText

import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.ui.screens.NoInternetErrorScreen

import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun ShowAndHideReferenceInfoScreen() {
    val viewModel = viewModel<ShowAndHideReferenceInfoViewModel>()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates pause while the screen is in the background.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // The error check comes first, so if errorModel is set and isNoInternetScreen is also true,
    // the error screen wins.
    if (uiState.value.errorModel != null) {
        Screen(
            showBackButton = false,
            isScrollable = false
        ) {
            uiState.value.accountType?.let { accountType ->
                val isSecondaryButtonAvailable = uiState.value.errorModel?.secondaryButtonText != null
                // The analytics name depends on whether the error offers a second action: a
                // non-null secondaryButtonText reports "errorretry", otherwise "error".
                val screenName = if(isSecondaryButtonAvailable) "errorretry" else "error"
                trackScreen(AnalyticsCategory.TRANSACTION_INFO, accountType, "info", screenName)
            }
            // The outer condition already checked that errorModel is non-null, which is what the
            // !! relies on.
            ErrorMessageScreen(errorMessageModel = uiState.value.errorModel!!)
        }
    } else if (uiState.value.isNoInternetScreen) {
        // Any screen type other than SHOW gets the hide title, so MAX_LIMIT also shows "Hide
        // references" here.
        val title = if(uiState.value.screenType == ShowHideReferenceScreenType.SHOW) "Show references" else "Hide references"
        uiState.value.accountType?.let { accountType ->
            trackScreen(AnalyticsCategory.TRANSACTION_INFO, accountType, "info", "nointernet")
        }
        // Retry only clears the error, and the view model's next uiState decides what appears
        // after that.
        ErrorNoInternet(
            title = title,
            onRetry = viewModel::clearError
        )
    }
    else if (uiState.value.loading){
        loadingOverlay()
    }
    else {
        // Any screen type other than show or max limit falls back to the hide screen
        val screen = when (uiState.value.screenType) {
            ShowHideReferenceScreenType.SHOW -> {
                ShowPaymentReferenceScreenContent(viewModel::toggleReferenceVisibility)
                "showreferences"
            }
            ShowHideReferenceScreenType.MAX_LIMIT -> {
                HideReferenceMaxLimitInfoScreenContent()
                "hidereferences"
            }
            else -> {
                HideReferenceInfoScreenContent(viewModel::toggleReferenceVisibility)
                "hidereferences"
            }
        }
        // Unlike the error and no-internet calls, this one passes the screen name in the third
        // position and null in the last.
        uiState.value.accountType?.let { trackScreen(AnalyticsCategory.TRANSACTION_INFO, it, screen, null) }
    }
}

/**
 * Wraps the shared no-internet content in a titled frame with no back button and a no-op
 * navigation click.
 */
@Composable
fun ErrorNoInternet(
    title: String,
    onRetry: () -> Unit
) {
    // Navigation events from this screen's chrome are ignored, so Retry is the way forward.
    Screen(
        title = title,
        showBackButton = false,
        onNavigationClick = {},
        isScrollable = false
    ) {
        // Padding is applied on the start, top and end only, with none at the bottom.
        NoInternetErrorScreen(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            tryAgainHandler = onRetry
        )
    }
}

/**
 * This is the confirmation content for hiding references; onConfirm is wired only to the Confirm
 * button.
 */
@Composable
fun HideReferenceInfoScreenContent(onConfirm: () -> Unit){
    Screen(
        title = "Hide references",
        isScrollable = false
    ) {
        screenHeaderText(
            text = "Hide payment references from this account?",
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        bodyText(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = "You will no longer see payment references on past and future transactions from this account.\n\nPayment references will only be hidden in your banking app.\n\nIf there is a joint account holder they will still see references, unless they hide them themselves.\n\nYou can show these references at any time.",
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = "Where your references could still show",
            color = ColorTokens.textWeak,
            style = AppTypography.titleMedium
        )

        Spacer(modifier = Modifier.height(16.dp))
        BulletPoint(
            text = "in the internet bank",
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        // The vertical padding on alternate bullets spaces the four items evenly, so no Spacers
        // are needed between them.
        BulletPoint(
            text = "in paper and PDF statements",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)
        )
        BulletPoint(
            text = "on transactions from any other accounts held by the person who paid you",
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        BulletPoint(
            text = "on another app that uses saved data about your Examplebank transactions",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)
        )
        MessageCard(
            modifier = Modifier.padding(horizontal = 16.dp),
            type = BannerType.INFO,
            null,
            body = {}
        )
        // The weighted spacer takes the remaining height of the non-scrolling column, which pins
        // Confirm to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        primaryButton(
            text = "Confirm",
            onClick = onConfirm,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp)
        )
    }
}

@Composable
fun HideReferenceMaxLimitInfoScreenContent(){
    Screen(
        title = "Hide references",
        isScrollable = false
    ) {}
}

/**
 * This is the confirmation content for showing references again, and it uses the same toggle
 * callback as the hide content.
 */
@Composable
fun ShowPaymentReferenceScreenContent(onConfirm: () -> Unit) {
    Screen(
        title = "Show references",
        isScrollable = false
    ) {
        screenHeaderText(
            text = "Show payment references from this account?",
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        bodyText(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = "References from this account will show in your banking app and internet bank.",
        )
        // This spacer is weighted, so it fills the leftover height and pushes Confirm to the
        // bottom, just as in the hide content.
        Spacer(
            modifier = Modifier
                .height(16.dp)
                .weight(1f)
        )
        primaryButton(
            text = "Confirm",
            onClick = onConfirm,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )
    }
}
