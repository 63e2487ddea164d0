/*
 * Shows a Compose screen that asks the customer to confirm their details, choosing its banner,
 * icon, title, body text and buttons from an integer severity held in a view model's UI state.
 * CddInterceptScreen gets the view model from the current ViewModelStoreOwner and collects its
 * uiState in a lifecycle-aware way. While severity is zero or below it shows only a loading
 * overlay. Once severity is positive, it passes the state values and view-model method references
 * to CddInterceptScreenContent, which reports an analytics screen view and lays out the content.
 * Titles and HTML bodies come from two private lists indexed by severity minus one, and every
 * button tap goes straight back to the view model.
 */
package uk.co.zaldarix.mobile.ui.customer

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.BannerType
import app.ui.compose.TitledAnnotatedMessage
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.secondaryButton
import app.ui.compose.tertiaryButton
import app.ui.compose.ScreenScaffold
import app.util2.AnalyticsCategory
import app.util2.trackScreen

/**
 * Client Due Diligence (CDD) intercept screen.
 *
 * Shows one of six severity levels, each with its own title, body text and actions.
 */

@Composable
fun CddInterceptScreen() {
    // The view model is scoped to this owner, so one is required; composing with no owner throws
    // IllegalStateException with the message below.
    val owner = LocalViewModelStoreOwner.current
    checkNotNull(owner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }

    // An owner that implements HasDefaultViewModelProviderFactory passes its default creation
    // extras to the view model factory; any other owner passes empty extras.
    val extras = if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }

    // For a given owner, viewModel returns the same CddInterceptViewModel instance on every
    // recomposition and creates it only on the first request.
    val viewModel: CddInterceptViewModel = viewModel(
        viewModelStoreOwner = owner,
        extras = extras
    )
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // this function.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Don't render until severity is determined
    if (state.severity <= 0) {
        // Returning early keeps the content composable from running, so the titles and bodies
        // lists are never indexed with a severity of 0 or less.
        loadingOverlay()
        return
    }

    // The callbacks are bound method references on the view model, so this content holds no state
    // apart from its scroll position.
    CddInterceptScreenContent(
        isLoading = state.loading,
        severity = state.severity,
        daysRemaining = state.daysRemaining,
        onConfirmDetails = viewModel::openCddHandoff,
        onSkip = viewModel::skipCdd,
        onViewStatements = viewModel::openDigitalVault,
        onManageCards = viewModel::openManageCards
    )
}

/**
 * A stateless layout driven entirely by its parameters. For example, severity 4 gives the
 * analytics band band3, an ERROR days-left banner, the warning icon, the fourth title and body,
 * and a destructive "Continue without confirming" skip button.
 */
@Composable
private fun CddInterceptScreenContent(
    isLoading: Boolean,
    severity: Int,
    daysRemaining: Int,
    onConfirmDetails: () -> Unit,
    onSkip: () -> Unit,
    onViewStatements: () -> Unit,
    onManageCards: () -> Unit
) {
    // Severity 1 maps to band1 and severity 2 to band2. Severities 3 and 4 both map to band3, and
    // 5, 6 or any other value maps to band4.
    val severityBand = when (severity) {
        1 -> "band1"
        2 -> "band2"
        3 -> "band3"
        4 -> "band3" // grouped with severity 3
        else -> "band4"
    }

    // Reports the screen view with the band computed above, so severities 3 and 4 are reported the
    // same way even though their banners differ.
    trackScreen(AnalyticsCategory.CUSTOMER, "cdd", severityBand)

    // Registered disabled, so back presses are not intercepted here
    BackHandler(enabled = false) { onSkip() }

    // The inner Column takes weight(1f), so the scrolling message area fills whatever space the
    // buttons below leave. The buttons stay at the bottom while a long body scrolls.
    ScreenScaffold(
        topBar = {},
        withBottomNav = false,
        screenContent = {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Severity 3 and 4: days-left banner
                if (severity == 3 || severity == 4) {
                    // Severity 3 shows a NOTE banner and severity 4 an ERROR banner. The day count
                    // is pluralised only for exactly 1, so 1 gives "1 day" and 0 gives "0 days".
                    TitledAnnotatedMessage(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        type = if (severity == 3) BannerType.NOTE else BannerType.ERROR,
                        body = "<b>You have $daysRemaining ${if (daysRemaining == 1) "day" else "days"} left</b>"
                            .htmlToAnnotatedString()
                    )
                }

                // Warning icon from severity 3 upwards
                val iconRes = if (severity >= 3) {
                    // Severities 3 and above use the warning drawable, and severities 1 and 2 use
                    // the branch staff drawable.
                    R.drawable.cdd_warning
                } else {
                    R.drawable.branch_staff
                }
                val image = painterResource(iconRes)
                // A null contentDescription marks the image as decorative for accessibility. The
                // test tag is the drawable resource id as a decimal string, which lets tests check
                // which icon was chosen.
                Image(
                    painter = image,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 24.dp)
                        .testTag(iconRes.toString())
                )

                // Title based on severity
                Text(
                    text = titles[severity - 1],
                    style = AppTypography.headlineMediumEmphasized,
                    textAlign = TextAlign.Center,
                    color = ColorTokens.textStrong,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Body text based on severity
                val body = bodies[severity - 1]
                // Bodies are stored as HTML paragraphs, and the bold "Why are we asking" and
                // warning parts come through as annotated spans.
                bodyText(
                    text = body.htmlToAnnotatedString(),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    textAlign = TextAlign.Center
                )

            }

            Spacer(modifier = Modifier.height(16.dp))

            // Primary CTA: "Confirm your details" (all severities)
            primaryButton(
                text = "Confirm your details",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                onClick = onConfirmDetails
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Secondary/Tertiary CTAs based on severity
            if (severity < 6) {
                // Below severity 6: single skip button
                secondaryButton(
                    text = if (severity >= 3) "Continue without confirming" else "Continue to your accounts",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    destructive = severity >= 3,
                    onClick = onSkip
                )
            } else {
                // Severity 6: view statements and manage cards
                Spacer(modifier = Modifier.height(16.dp))

                // At severity 6 the skip button is replaced by two tertiary buttons, so this level
                // offers no way to continue without confirming. It offers statements and card
                // management instead.
                tertiaryButton(
                    text = "View your statements",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    onClick = onViewStatements
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Kept separate from the statements button by the spacer above, with the same full
                // width and horizontal padding.
                tertiaryButton(
                    text = "Manage cards",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    onClick = onManageCards
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    )

    // The overlay is composed after the scaffold, so it is drawn on top of the screen content
    // whenever the view model reports loading, for example after a button triggers work.
    if (isLoading) {
        loadingOverlay(message = "Loading")
    }
}

// Body text for each severity band (HTML format), indexed by severity - 1
private val bodies = listOf(
    "<p>We need to make sure your details are up to date and accurate.</p><p><b>Why are we asking you this?</b></p><p>Holding up to date information helps us prevent financial crime and keep your money safe from fraud.</p>",

    "<p>Please check your details and confirm whether they are correct.</p><p><b>Why are we asking you this?</b></p><p>We are legally required to keep your details up to date and accurate. Holding up to date information helps us prevent financial crime and keep your money safe from fraud.</p>",

    "<p>We have a legal requirement to keep your details up to date and accurate. This helps us prevent crime such as fraud and corruption.</p><p>Please check your details and confirm whether they are correct.</p><p><b>If you do not confirm your details we have to restrict your usage of the banking app. You won’t be able to access parts of the app and/or send money through the app.</b></p>",

    "<p>We have a legal requirement to keep your details up to date and accurate. This helps us prevent crime such as fraud and corruption.</p><p>Please check your details and confirm whether they are correct.</p><p><b>If you do not confirm your details we have to restrict your usage of the banking app. You won’t be able to access parts of the app and/or send money through the app.</b></p>",

    "<p>We have a legal requirement to keep your details up to date and accurate. This helps us prevent crime such as fraud and corruption.</p><p>Please check your details and confirm whether they are correct.</p><p><b>If you do not confirm your details your access to our banking app will be restricted the next time you log in. You won’t be able to access parts of the app and/or send money through the app.</b></p>",

    "<p>We have a legal requirement to keep your details up to date and accurate, which we have been unable to confirm with you. This means we can only offer you limited access to our banking app.</p><p>Please check your details and confirm whether they are correct.</p><p>This is a legal requirement that helps us prevent crime such as fraud and corruption.</p>"
)

// Titles for each severity band, indexed by severity - 1
private val titles = listOf(
    "Are your details up to date?",
    "You need to confirm your details",
    "You need to confirm your details",
    "You need to confirm your details to continue using the app",
    "You need to confirm your details to continue using the app",
    "Confirm your details to continue using the app"
)
