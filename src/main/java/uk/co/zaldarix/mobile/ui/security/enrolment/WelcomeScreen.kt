/*
 * Draws the enrolment welcome screen and wires it to WelcomeScreenViewModel. The model-backed
 * overload collects the model's UI state, passes the model's methods to the stateless overload as
 * click callbacks, shows a MessageDialog whenever the state holds a message model, and records a
 * screen view. The stateless overload holds all the layout, so the preview and the live screen
 * draw the same content.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppTheme
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.Screen
import app.ui.compose.primaryButton
import app.ui.compose.secondaryButton
import app.ui.compose2.MessageDialog
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import co.uk.Nationwide.Mobile.R

/**
 * Wraps the stateless overload in AppTheme with no-op callbacks, so it renders without a view
 * model or navigator.
 */
@Composable
fun WelcomeScreenPreview() {
    AppTheme {
        WelcomeScreen(
            onFscsLogoClick = {},
            onPrimaryClick = {},
            onSecondaryClick = {},
            onBackClick = {},
        )
    }
}

@Composable
fun WelcomeScreen(model: WelcomeScreenViewModel = viewModel()) {
    // Collection follows the lifecycle, so updates are gathered only while the host is at least
    // started, and each new value recomposes this function.
    val state by model.uiStateFlow.collectAsStateWithLifecycle()
    WelcomeScreen(
        onFscsLogoClick = model::openFscsGuidelines,
        onPrimaryClick = model::onContinue,
        onSecondaryClick = model::onOpenAccount,
        onBackClick = model::goBack,
    )

    // A null message model shows no dialog; the dialog stays on screen only while the state keeps
    // a non-null model.
    state.messageModel?.let { MessageDialog(messageModel = it) }

    trackScreen(AnalyticsCategory.SECURITY, "enrolment", "Welcome")
}

@Composable
fun WelcomeScreen(
    onFscsLogoClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // Back presses go to onBackClick, and no title is shown.
    Screen(
        title = null,
        // The content scrolls itself.
        scrollable = false,
        onNavigationClick = onBackClick,
    ) {
        // Scrolling is applied before the padding, so the padding lies inside the scrolled content
        // and moves with it; the bottom has no padding, and the last spacer gives that gap
        // instead.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This spacer and the one above the lower logo have equal weight, so they split any
            // spare height the column is given equally.
            Spacer(modifier = Modifier.weight(1f))
            // A null description makes accessibility services skip this logo, and the test tag
            // lets UI tests find it.
            Image(
                painter = painterResource(id = R.drawable.ic_nationwide_logo),
                contentDescription = null,
                modifier = Modifier.testTag("nationwide logo image tag"),
            )
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                modifier = Modifier.fillMaxWidth(),
                style = AppTypography.displayHero,
                text = stringResource(id = R.string.welcome_screen_title),
                textAlign = TextAlign.Center,
                color = ColorTokens.getTextStrong(),
            )
            Spacer(modifier = Modifier.height(40.dp))
            // In the model-backed screen this button runs onContinue, and the secondary button
            // below runs onOpenAccount.
            primaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.welcome_screen_primary_button_txt),
                onClick = { onPrimaryClick() },
            )
            Spacer(modifier = Modifier.height(16.dp))
            secondaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.welcome_screen_secondary_button_txt),
                onClick = { onSecondaryClick() },
            )
            // This fixed gap keeps the buttons at least 40dp from the lower logo even when the
            // weighted spacer gets no height.
            Spacer(modifier = Modifier.height(40.dp))
            Spacer(modifier = Modifier.weight(1f))
            // This is the only clickable image on the screen, and it runs openFscsGuidelines in
            // the model-backed screen. Because the padding comes before clickable, the 16dp side
            // margins are not part of the touch target.
            Image(
                painter = painterResource(id = R.drawable.ic_fscs_logo),
                contentDescription = stringResource(id = R.string.welcome_screen_fscs_logo_content_description),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable(role = Role.Image, onClick = { onFscsLogoClick() }),
                colorFilter = ColorFilter
                    .tint(color = ColorTokens.getTextInteraction()),
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
