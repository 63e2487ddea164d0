/*
 * Renders the savings-goal set-up form, with its discard-confirmation dialog, in Jetpack Compose.
 * SetUpGoalScreen gets the view model, collects its UiState and passes that state and the view
 * model's method references to SetUpGoalScreenContent, which holds no state of its own. Each field
 * sends raw input back through a callback, and the view model is expected to publish a new
 * UiState. That state flows back down as the goal name, amount, date, milestone text and the
 * button and dialog flags. The only local state is whether the date picker is open, which
 * TargetDatePicker keeps.
 */
package uk.co.zaldarix.mobile.ui.accounts.savingsgoal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose2.MessageDialog
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.BannerType
import app.ui.compose.NavigationIcons
import app.ui.compose.AppDatePicker as NbsDatePicker
import app.ui.compose.Screen
import app.ui.compose.TitledMessage
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.util2.AnalyticsCategory
import app.util2.formatDate
import app.util2.toEpochMillis
import app.util2.trackScreen
import design.textfield.NbsTextField
import savingsgoal.GoalName
import savingsgoal.TargetDate
import savingsgoal.TargetGoalAmount
import java.time.LocalDateTime

@Composable
fun SetUpGoalScreen() {
    trackScreen(AnalyticsCategory.ACCOUNTS, "savingsgoals", "setup")

    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the same view
    // model is reused across recompositions and configuration changes.
    val viewModel: SetUpGoalViewModel = viewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new UiState read through the delegate triggers recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The content composable gets a plain UiState and lambdas, with no view model dependency.
    SetUpGoalScreenContent(
        uiState = uiState,
        onCloseClick = viewModel::onCloseRequested,
        onDismissDialog = viewModel::clearContinueButton,
        onDiscardJourney = viewModel::navigateToSavingsGoalGraph,
        onGoalNameChange = viewModel::onGoalNameChanged,
        onTargetGoalAmountChange = viewModel::onTargetAmountChanged,
        onTargetDateChange = viewModel::onTargetDateChanged,
        onContinueClick = viewModel::onContinueClicked
    )
}

@Composable
fun SetUpGoalScreenContent(
    uiState: SetUpGoalViewModel.UiState,
    onCloseClick: () -> Unit,
    onDismissDialog: () -> Unit,
    onDiscardJourney: () -> Unit,
    onGoalNameChange: (String) -> Unit,
    onTargetGoalAmountChange: (String) -> Unit,
    onTargetDateChange: (LocalDateTime) -> Unit,
    onContinueClick: () -> Unit
) {

    // The dialog is drawn on top of the screen while the flag is set; it is hidden only when the
    // view model clears showDismissDialog, since the dialog has no local visibility state.
    if (uiState.showDismissDialog) {
        ConfirmationDialog(onDismissDialog, onDiscardJourney)
    }

    // With scrolling off, the content has a bounded height, which the weighted Spacer below needs
    // in order to take the leftover space.
    Screen(
        title = "Set up goal",
        navigationIcon = NavigationIcons.close,
        onNavigationClick = onCloseClick,
        scrollable = false
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            bodyText("Enter a target date and amount, then we'll tell you how much you'll need to save each month to reach your goal.")

            GoalNameTextField(
                goalName = uiState.goalName,
                onGoalNameChange = onGoalNameChange
            )
            TargetGoalAmountTextField(
                targetGoalAmount = uiState.targetGoalAmount,
                onTargetGoalAmountChange = onTargetGoalAmountChange
            )
            TargetDatePicker(
                targetDate = uiState.targetDate,
                onTargetDateChange = onTargetDateChange
            )
            // The milestone banner is shown only while the view model supplies non-null text.
            uiState.monthlyMilestone?.let { MilestoneView(it) }
        }

        // Pushes the continue button to the bottom of the screen
        Spacer(modifier = Modifier.weight(1f))

        ContinueButton(
            continueButtonEnabled = uiState.enableContinueButton,
            onButtonClicked = onContinueClick
        )
    }
}

@Composable
fun GoalNameTextField(
    goalName: GoalName,
    onGoalNameChange: (String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    // Input is capped at 25 characters. The red error styling depends on errorContainDescription
    // being non-null, while the supporting text shown comes from error.
    NbsTextField(
        text = goalName.name,
        onValueChange = { onGoalNameChange(it) },
        maxLength = 25,
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() }
        ),
        supportingText = goalName.error,
        isError = goalName.errorContainDescription != null,
        labelText = "Goal name (optional)",
        modifier = Modifier.padding(top = 32.dp),
        testTag = "Goal Name TextField Test Tag",
        interactionSource = null,
    )
}

@Composable
fun TargetGoalAmountTextField(
    targetGoalAmount: TargetGoalAmount,
    onTargetGoalAmountChange: (String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    // The amount is kept as a String. The decimal keyboard only shapes the on-screen keys, so
    // pasted or other non-numeric text can still reach onTargetGoalAmountChange. The "£" is
    // decoration and is not part of the value.
    NbsTextField(
        text = targetGoalAmount.amount,
        onValueChange = { onTargetGoalAmountChange(it) },
        labelText = "Target goal amount",
        supportingText = targetGoalAmount.error,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Decimal,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() }
        ),
        leadingIcon = { Text(text = "£") },
        modifier = Modifier.padding(top = 32.dp),
        testTag = "Target Amount TextField Test Tag",
        interactionSource = null
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TargetDatePicker(
    targetDate: TargetDate,
    onTargetDateChange: (LocalDateTime) -> Unit
) {
    // remember keeps the open/closed flag across recompositions only; unlike rememberSaveable, it
    // resets to closed after a configuration change.
    var showDatePicker by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.padding(top = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        Text(
            text = "Target date",
            color = ColorTokens.textText,
            style = AppTypography.titleMedium
        )
        // The field is disabled and read-only, so it never takes focus or typing. Taps reach the
        // clickable modifier instead, and the disabled border colour is overridden so the field
        // does not look greyed out. When formatDate returns null, the field shows empty text.
        OutlinedTextField(
            value = targetDate.date.formatDate() ?: "",
            onValueChange = {},
            enabled = false,
            readOnly = true,
            textStyle = AppTypography.titleSmall.merge(
                color = ColorTokens.textStrong
            ),
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                disabledBorderColor = ColorTokens.getBorderDefault()
            ),
            modifier = Modifier
                .testTag("Date Picker OutlinedTextField Test Tag")
                .padding(top = 8.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .clickable(
                    role = Role.Button
                ) { showDatePicker = true }
                .clearAndSetSemantics {
                    // Accessibility services hear only the formatted date, or nothing when no date
                    // is set, in place of the text field's own semantics.
                    contentDescription = targetDate.date.formatDate() ?: ""
                }
        )
        // The picker can confirm with no selection. In that case nothing is forwarded, and the
        // picker closes either way.
        if (showDatePicker) {
            // The bounds are converted to LocalDate, so selection is limited by whole days between
            // minDate and maxDate. The picker opens on the current target date, converted to epoch
            // millis.
            NbsDatePicker(
                dismissButtonAction = { showDatePicker = false },
                confirmButtonAction = { date ->
                    date?.let { onTargetDateChange(it) }
                    showDatePicker = false
                },
                minDate = targetDate.minDate.toLocalDate(),
                maxDate = targetDate.maxDate.toLocalDate(),
                dateFormatter = DatePickerDefaults.dateFormatter(selectedDateSkeleton = "MMMEEd"),
                initialSelectedDateMillis = targetDate.date.toEpochMillis()
            )
        }
    }
}


@Composable
fun ConfirmationDialog(
    onDismiss: () -> Unit,
    onDiscard: () -> Unit,
) {
    // "Keep editing" and dismissing the dialog from outside both call onDismiss. Only the
    // secondary "Discard changes" button calls onDiscard.
    MessageDialog(
        MessageModel(
            title = "Are you sure you want to discard your changes?",
            primaryButtonText = "Keep editing",
            primaryButtonAction = onDismiss,
            secondaryButtonText = "Discard changes",
            secondaryButtonAction = onDiscard,
            dismissDialog = onDismiss,
            messageType = MessageType2.InformationType
        )
    )
}

@Composable
fun MilestoneView(monthlyMilestone: String) {
    // The milestone text is shown unchanged as the body of an informational banner.
    TitledMessage(
        modifier = Modifier.padding(top = 16.dp),
        type = BannerType.INFO,
        title = "Your savings goal",
        body = monthlyMilestone
    )
}

@Composable
fun ContinueButton(
    continueButtonEnabled: Boolean,
    onButtonClicked: () -> Unit
) {
    // The controller can be null when no software keyboard is available, hence the safe call
    // below.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The keyboard is hidden before the click is passed on, so it is already closing when the view
    // model acts on Continue. The button accepts taps only while the view model's
    // enableContinueButton flag is true.
    primaryButton(
        text = "Continue",
        onClick = {
            keyboardController?.hide()
            onButtonClicked()
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        enabled = continueButtonEnabled,
    )
}
