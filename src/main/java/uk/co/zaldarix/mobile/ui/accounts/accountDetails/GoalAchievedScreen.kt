/*
 * Shows a congratulations screen once a savings goal is reached, with a scrollable message area
 * and buttons to finish or edit the goal. GoalAchievedScreen records the screen for analytics and
 * collects the view model's UI state. It passes the message, the edit-button flag and two view
 * model callbacks to the stateless GoalAchievedScreenContent. It then adds an error screen or a
 * loading overlay when the state calls for them.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.secondaryButton
import app.ui.screens.ErrorScreen as ErrorMessageScreen
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun GoalAchievedScreen() {
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "savingsgoals",
        "goalreached",
    )

    // The view model is scoped to the nearest ViewModelStoreOwner, so the same instance is kept
    // across recompositions.
    val viewModel: GoalAchievedViewModel = viewModel()

    // Collection pauses while the lifecycle is below STARTED, and each new state triggers
    // recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val congratulationsMessage: String = uiState.message
    val showEditButton = uiState.showEditButton

    GoalAchievedScreenContent(
        message = congratulationsMessage,
        showEditButton = showEditButton,
        markFeedbackForSavingsGoalAsSeenAndClose = viewModel::markGoalsAsSeenAndClose,
        openEditSavingsGoalAndClose = viewModel::openManageSavingsGoal,
    )

    // Composed after the content, and only while the state holds a non-null error model.
    uiState.errorMessageModel?.let { errorMessageModel ->
        ErrorMessageScreen(errorMessageModel = errorMessageModel)
    }

    // The overlay is added on top while loading, and the content stays composed beneath it.
    when (uiState.loading) {
        true -> loadingOverlay()
        false -> {}
    }
}

/**
 * Takes plain values and callbacks instead of reading the view model, so it can be rendered with
 * any state.
 */
@Composable
fun GoalAchievedScreenContent(
    message: String,
    showEditButton: Boolean,
    markFeedbackForSavingsGoalAsSeenAndClose: () -> Unit,
    openEditSavingsGoalAndClose: () -> Unit,
) {
    // Outer scrolling is turned off because the column below scrolls by itself while the buttons
    // stay fixed beneath it.
    Screen(
        title = null,
        showBackButton = false,
        onBackClick = {},
        scrollable = false,
    ) {
        val scrollState = rememberScrollState()
        // weight(1f) gives the column all height left after the buttons, so a long message scrolls
        // instead of pushing them off screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .verticalScroll(
                    state = scrollState,
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null description marks the image as decorative for accessibility services.
            Image(
                painter = painterResource(id = R.drawable.savings_goal_achieved),
                contentDescription = null,
            )

            Text(
                text = "Congratulations!",
                style = AppTypography.headlineLargeEmphasized,
                color = ColorTokens.textText,
                textAlign = TextAlign.Center,
            )

            bodyText(
                text = message,
                modifier = Modifier.padding(16.dp),
                textAlign = TextAlign.Center,
            )
        }

        primaryButton(
            text = "Done",
            onClick = { markFeedbackForSavingsGoalAsSeenAndClose() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        )

        // The secondary button is left out entirely when the flag is false.
        if (showEditButton) {
            secondaryButton(
                text = "Edit savings goal",
                onClick = { openEditSavingsGoalAndClose() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
            )
        }
    }
}
