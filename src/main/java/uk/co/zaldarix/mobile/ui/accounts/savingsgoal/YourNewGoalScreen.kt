/*
 * Shows the last step of savings goal setup by turning the view model's goal state into one of
 * four screens: goal review, loading overlay, no-internet error or confirmation. YourNewGoalScreen
 * collects the state and passes three view model methods down as callbacks. saveGoal serves as
 * both the "Save goal" action and the error retry, refreshState closes the error, and
 * navigateToSavingsGoal finishes the flow. Every state except loading records its own analytics
 * screen name.
 */
package uk.co.zaldarix.mobile.ui.accounts.savingsgoal

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen
import app.ui.compose.NavigationIcons
import app.ui.compose.WithBottomNav
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import savingsgoal.GoalDetailsView as GoalSummary
import app.ui.compose2.DisableBackAction
import app.ui.screens.InformationScreen
import app.ui.screens.NoInternetErrorScreen

@Composable
internal fun YourNewGoalScreen() {
    // viewModel() returns the instance already held by the current ViewModelStoreOwner, so
    // recomposition does not reset the goal state.
    val yourNewGoalViewModel = viewModel<YourNewGoalViewModel>()
    // Collection pauses while the lifecycle is below STARTED, and the delegated read recomposes
    // this screen on each new state.
    val viewState by yourNewGoalViewModel.uiState.collectAsStateWithLifecycle()

    YourNewGoalScreenContent(
        goalState = viewState,
        onSaveGoalClick = yourNewGoalViewModel::saveGoal,
        onCloseErrorClick = yourNewGoalViewModel::refreshState,
        onDoneClick = yourNewGoalViewModel::navigateToSavingsGoal
    )
}

@Composable
private fun YourNewGoalScreenContent(
    goalState: YourNewGoalViewModel.GoalState,
    onSaveGoalClick: () -> Unit,
    onCloseErrorClick: () -> Unit,
    onDoneClick: () -> Unit,
) {
    // Only GoalDetails is matched by type and carries data. The other three cases are matched by
    // equality.
    when (goalState) {
        is YourNewGoalViewModel.GoalState.GoalDetails -> GoalDetailsView(
            goalState,
            onSaveGoalClick
        )

        YourNewGoalViewModel.GoalState.LoadingState -> loadingOverlay(
            "Loading..."
        )

        // Try again reuses onSaveGoalClick, so a retry calls saveGoal again instead of reloading
        // the goal details.
        YourNewGoalViewModel.GoalState.NoInternetState -> NoInternetView(
            onCloseErrorClick,
            onSaveGoalClick
        )

        YourNewGoalViewModel.GoalState.SuccessState -> ConfirmationView(onDoneClick)
    }
}

@Composable
private fun GoalDetailsView(goalDetails: YourNewGoalViewModel.GoalState.GoalDetails, onSaveGoalClick: () -> Unit) {
    // The step name "setup:goalreview" separates this view from the "setup:nointernet" and
    // "setup:success" events reported by the sibling views.
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "savingsgoals",
        "setup:goalreview",
    )

    // The bottom bar stays hidden throughout setup. The weighted spacer inside pushes the save
    // button to the bottom of the screen.
    Screen(
        title = "Your new goal",
        withBottomNav = false,
    ) {
        // Goal details
        GoalSummary(
            imageIndex = goalDetails.imageIndex,
            savedAmount = goalDetails.goalName,
            targetGoalAmount = goalDetails.targetGoalAmount,
            targetGoalDate = goalDetails.targetGoalDate,
            status = "Your savings goal" to goalDetails.status,
            progress = goalDetails.progress,
        )

        // Spacing
        Spacer(Modifier.weight(1f))

        // Save goal button
        SaveGoalButton(onSaveGoalClick)
        // Padding at the bottom of the screen
        Spacer(Modifier.padding(bottom = 24.dp))
    }
}

@Composable
private fun SaveGoalButton(onSaveGoalClick: () -> Unit) {
    // The button fills the width minus a 16dp inset on each side.
    primaryButton(
        text = "Save goal",
        onClick = onSaveGoalClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    )
}

@Composable
private fun NoInternetView(
    onCloseErrorClick: () -> Unit,
    onTryAgainClick: () -> Unit,
) {
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "savingsgoals",
        "setup:nointernet",
    )

    // The close icon takes the place of the back button and is the only way out of the error
    // state.
    Screen(
        title = "Your new goal",
        navigationIcon = NavigationIcons.close,
        onNavigationClick = onCloseErrorClick,
        withBottomNav = false,
    ) {
        // No Internet message
        NoInternetErrorScreen(
            tryAgainHandler = onTryAgainClick,
        )
    }
}

@Composable
private fun ConfirmationView(onDone: () -> Unit) {
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "savingsgoals",
        "setup:success",
    )

    // System back is disabled on the success screen, which leaves Done as the exit that leads to
    // navigateToSavingsGoal.
    DisableBackAction()
    // InformationScreen is not wrapped in Screen, so the bottom bar is hidden here rather than
    // through withBottomNav.
    WithBottomNav(false)
    // The lambda only forwards to onDone, so passing onDone directly would behave the same.
    InformationScreen(
        imageContent = { Image(Icons.Default.CheckCircle, contentDescription = null) },
        title = "You're all set",
        body = "Your savings goal has been added. Start saving and watch your progress bar update.",
        primaryText = "Done",
        onPrimaryClick = { onDone() },
    )
}
