/*
 * Shows the screen for managing an existing savings goal, driven by a view model's UI state.
 * ManageGoalScreen collects that state and hands its current value, plus three view-model
 * callbacks, to a content function that draws one view per state. The goal-details view shows the
 * goal card with edit and remove buttons. Removal first goes through a confirmation dialog, whose
 * visibility is held locally in composition. The no-internet view sends its back action to the
 * view model's updateGoalDetails.
 */
package uk.co.zaldarix.mobile.ui.accounts.savingsgoal

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose2.MessageDialog
import app.message.ui.MessageModel
import messages.MessageType
import savingsgoal.GoalDetailsView as GoalCard
import app.ui.screens.NoInternetErrorScreen
import app.ui.compose.NavigationIcons
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.secondaryButton

@Composable
fun ManageGoalScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same view model rather than creating a new one.
    val viewModel = viewModel<ManageGoalViewModel>()
    // Collection runs only while the lifecycle is at least STARTED, and each newly emitted state
    // triggers recomposition with the new value.
    val uiState: State<ManageGoalViewModel.GoalState> =
        viewModel.uiState.collectAsStateWithLifecycle()

    // The content receives only the plain state value and lambdas, so it keeps no reference to the
    // view model.
    ManageGoalScreenContent(
        state = uiState.value,
        onCloseErrorClick = viewModel::updateGoalDetails,
        onEditGoalClick = viewModel::onSetUpGoalClicked,
        onRemoveGoalClick = viewModel::removeGoal
    )
}

@Composable
private fun ManageGoalScreenContent(
    state: ManageGoalViewModel.GoalState,
    onCloseErrorClick: () -> Unit,
    onEditGoalClick: () -> Unit,
    onRemoveGoalClick: () -> Unit
) {
    when (state) {
        // Nothing is drawn for the error state
        ManageGoalViewModel.GoalState.Error -> {}
        // Going back from this view asks the view model to refresh the goal details.
        ManageGoalViewModel.GoalState.NoInternet -> {
            // Trying again repeats the goal removal
            NoInternetView(
                onBackClick = { onCloseErrorClick() },
                onTryAgainClick = { onRemoveGoalClick() })
        }

        ManageGoalViewModel.GoalState.Loading -> {
            loadingOverlay(
                message = "Loading..."
            )
        }

        is ManageGoalViewModel.GoalState.GoalDetails -> {
            GoalDetailsView(
                goalDetails = state,
                onEditGoalClick = onEditGoalClick,
                onRemoveGoalClick = onRemoveGoalClick
            )
        }
    }
}

@Composable
private fun NoInternetView(onBackClick: () -> Unit, onTryAgainClick: () -> Unit) {
    // Logs the view under the accounts category with the savings-goal setup no-internet screen
    // name.
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "savingsgoals",
        "setup:nointernet"
    )
    // Closing uses the close icon, and loading is fixed off because this view only shows the
    // error.
    Screen(
        title = "Manage goal",
        isLoading = false,
        navigationIcon = NavigationIcons.close,
        onNavigationClick = { onBackClick() },
        scrollable = false
    ) {
        NoInternetErrorScreen(
            tryAgainHandler = {
                onTryAgainClick()
            })
    }
}

@Composable
private fun GoalDetailsView(
    goalDetails: ManageGoalViewModel.GoalState.GoalDetails,
    onEditGoalClick: () -> Unit,
    onRemoveGoalClick: () -> Unit,
) {
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "savingsgoals",
        "edit"
    )
    // With scrolling off, the weighted spacer below can take the leftover height and push the two
    // buttons toward the bottom.
    Screen(
        title = "Manage goal",
        scrollable = false
    ) {
        // Passes the GoalDetails fields straight to the shared card view.
        GoalCard(
            imageIndex = goalDetails.imageIndex,
            savedAmount = goalDetails.goalName,
            targetGoalAmount = goalDetails.targetGoalAmount,
            targetGoalDate = goalDetails.targetGoalDate,
            status = goalDetails.status,
            progress = goalDetails.progress
        )

        Spacer(
            modifier = Modifier.weight(1f)
        )

        EditGoalButton(onEditGoalClick)
        RemoveGoalButton(onRemoveGoalClick)

        // Leaves a 24dp gap below the remove button.
        Spacer(
            modifier = Modifier.padding(bottom = 24.dp)
        )
    }
}


@Composable
fun EditGoalButton(onEditGoalClick: () -> Unit) {
    // Fills the width less 16dp on each side, and the 16dp below separates it from the remove
    // button.
    primaryButton(
        text = "Edit goal",
        onClick = onEditGoalClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    )
}

// Asks for confirmation in a dialog before removing the goal
@Composable
fun RemoveGoalButton(onRemoveGoalClick: () -> Unit) {
    // remember keeps the flag across recompositions but not across configuration changes, so after
    // a rotation the dialog starts hidden again.
    var isRemoveGoalDialogShown by remember { mutableStateOf(false) }

    // A tap only opens the dialog; nothing is removed until the user confirms.
    secondaryButton(
        text = "Remove goal",
        onClick = { isRemoveGoalDialogShown = true },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
    )

    if (isRemoveGoalDialogShown) {
        // Confirm calls the removal callback without clearing the flag, so the dialog stays up
        // until this button leaves composition, for example when the state moves to Loading.
        MessageDialog(
            model = MessageModel(
                title = "Are you sure you want to remove your savings goal?",
                body = "This won't affect your savings balance or anything else in your account. You can set up a new goal at any time.",
                messageType = MessageType.InformationType,
                primaryButtonText = "Confirm",
                primaryButtonAction = { onRemoveGoalClick() },
                secondaryButtonText = "Cancel",
                secondaryButtonAction = { isRemoveGoalDialogShown = false },
                dismissDialog = { isRemoveGoalDialogShown = false }
            )
        )
    }
}
