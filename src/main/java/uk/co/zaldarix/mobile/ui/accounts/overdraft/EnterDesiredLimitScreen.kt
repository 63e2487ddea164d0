/*
 * Renders the screen where the customer enters an overdraft limit, in either a first-time flow or
 * an edit flow. The stateful entry point gets the view model, collects its UI state and passes the
 * fields and view-model callbacks to a stateless content composable. It also shows a message
 * dialog when the state carries one, and it records the screen view. The isEditLimitScreen flag
 * drives all mode differences: close versus back icon, whether the Cancel action appears, and
 * whether the button reads Confirm or Continue.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.editlimit.EditEnterDesiredLimitItem
import app.ui.compose.BodyText
import app.ui.compose.NavigationIcons
import app.ui.compose.PrimaryButton
import app.ui.compose.ScreenHeaderText
import app.ui.compose.Screen
import app.ui.compose2.MessageDialog
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import design.textfield.FormTextField

@Composable
fun EnterDesiredLimitScreen() {
    val viewModel = viewModel<EnterDesiredLimitViewModel>()
    // Collection follows the lifecycle, so emissions are not collected while the screen is below
    // the started state, and each collected emission recomposes the screen.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    EnterDesiredLimitScreenContent(
        editEnterDesiredLimitItem = uiState.value.enterDesiredLimitItem,
        isNextButtonEnabled = uiState.value.isNextButtonEnabled,
        onContinueButtonClick = viewModel::onNextClicked,
        enteredOverdraftLimit = viewModel::onEnteredLimitChanged,
        onCancelAction = viewModel::onExitRequested,
        onBackAction = viewModel::onBackPressed,
        isEditLimitScreen = uiState.value.isEditLimitScreen
    )

    // The dialog is drawn over the content only while the state holds a message model, and it
    // disappears once the state clears it.
    uiState.value.messageModel?.let { messageModel ->
        MessageDialog(messageModel = messageModel)
    }

    // Called from the composable body, so it is reached on every recomposition of this screen, not
    // just the first.
    trackScreen(AnalyticsCategory.ACCOUNTS, "overdraft", "requiredamount")
}

@Composable
fun EnterDesiredLimitScreenContent(
    editEnterDesiredLimitItem: EditEnterDesiredLimitItem,
    isNextButtonEnabled: Boolean,
    onContinueButtonClick: () -> Unit,
    enteredOverdraftLimit: (String) -> Unit,
    onCancelAction: () -> Unit,
    onBackAction: () -> Unit,
    isEditLimitScreen: Boolean
) {
    // In both modes the navigation click goes to onBackAction, so the close icon in edit mode
    // still calls onBackPressed.
    Screen(
        title = SUBSCREEN,
        showBackButton = true,
        // The content column scrolls itself and weights the field area over the button.
        scrollable = false,
        navigationIcon = if (isEditLimitScreen) NavigationIcons.close else NavigationIcons.back,
        onNavigationClick = onBackAction,
        actions = if (!isEditLimitScreen) {
            {
                // Only the non-edit flow gets a Cancel action, which calls onExitRequested; the
                // edit flow passes an empty actions lambda instead.
                TextButton(
                    onClick = {
                        onCancelAction()
                    },
                    content = {
                        Text("Cancel")
                    },
                    contentPadding = PaddingValues(horizontal = 16.dp)
                )
            }
        } else {
            {}
        },
        isLoading = false,
        screenContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null screen title renders as an empty header rather than hiding it.
                ScreenHeaderText(
                    text = editEnterDesiredLimitItem.screenTitle ?: "",
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 8.dp)
                )

                // Joins the description and the amount with a pound sign, so description "X" and
                // amount 50 render as "X £50".
                val bodyText = "${editEnterDesiredLimitItem.limitDescription} £${editEnterDesiredLimitItem.modulusAmount}"

                BodyText(bodyText, modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 16.dp))

                // The field shows setLimit from state, so any input that the filter below rejects
                // never appears on screen; maxLength caps the entry at eight characters.
                FormTextField(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
                    label = "Amount",
                    maxLength = 8,
                    value = editEnterDesiredLimitItem.setLimit ?: "",
                    onValueChange = { newValue ->
                        // Only digit input that differs from the current limit is forwarded
                        if (TextUtils.isDigitsOnly(newValue) && newValue != editEnterDesiredLimitItem.setLimit) {
                            // isDigitsOnly returns true for an empty string, so clearing the field
                            // is forwarded as "". With a current value of "150", typing "150a" is
                            // dropped, while deleting back to "15" is sent.
                            enteredOverdraftLimit(newValue)
                        }
                    },
                    prefix = { Text("£") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    isError = editEnterDesiredLimitItem.errorMessage != null,
                    errorMessage = editEnterDesiredLimitItem.errorMessage,
                    // A null description means no supporting text is rendered under the field.
                    description = editEnterDesiredLimitItem.supportingText
                )
            }

            PrimaryButton(
                text = if (isEditLimitScreen) "Confirm" else "Continue",
                onClick = { onContinueButtonClick.invoke() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
                enabled = isNextButtonEnabled
            )
        }
    )
}

/**
 * Used as the top bar title in both modes.
 */
private const val SUBSCREEN = "Overdraft"
