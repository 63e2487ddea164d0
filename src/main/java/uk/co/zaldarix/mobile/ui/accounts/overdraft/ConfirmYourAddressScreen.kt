/*
 * Builds the overdraft details-check step, where the user confirms the applicant names and the
 * address before going on. ConfirmYourAddressScreen reads UiState from
 * ConfirmYourAddressViewModel. It hands ViewModel method references down through
 * ConfirmYourAddressScreenContent into DisplayNameRow, so these composables keep no state of their
 * own beyond scroll position. UiState flags choose between a loading overlay, the no-internet view
 * and the details list. Cancel, Edit and Change name each call showDialog with a confirm action
 * rather than acting at once. Any messageModel in UiState is drawn as a MessageDialog.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.bodyText
import app.ui.compose.loadingOverlay
import app.ui.compose.primaryButton
import app.ui.compose.screenHeaderText
import app.ui.compose.Screen

import app.ui.compose2.MessageDialog

import app.ui.screens.NoInternetErrorScreen

import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun ConfirmYourAddressScreen() {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so the same
    // ViewModel and its state survive recomposition and configuration changes.
    val viewModel: ConfirmYourAddressViewModel = viewModel()
    // Collection runs only while the lifecycle is at least STARTED, and each new UiState
    // recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // While isError is true this composable emits nothing at all: no content, no dialog and no
    // toolbar.
    if (!uiState.isError) {
        // The back-end actions are renamed here: toolbar cancel is wired to onDoneClicked,
        // Continue to navigateToEnterDesiredLimit, and the no-internet retry to showLoading.
        ConfirmYourAddressScreenContent(
            uiState = uiState,
            showDialog = viewModel::showDialog,
            onChangeNameClicked = viewModel::onChangeNameClicked,
            onToolbarCancelClick = viewModel::onDoneClicked,
            onContinueClick = viewModel::navigateToEnterDesiredLimit,
            onTryAgainClick = viewModel::showLoading,)
    }
}

/**
 * Shows the shared no-internet error view with a retry handler and records its own analytics
 * screen name.
 */
@Composable
private fun NoInternetScreen(
    onTryAgainClick: () -> Unit,
) {
    NoInternetErrorScreen(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        tryAgainHandler = onTryAgainClick,
    )

    // The extra "nointernet" segment separates this view from the plain "detailscheck" screen
    // tracked in the details branch.
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "overdraft",
        "detailscheck",
        "nointernet",
    )
}

/**
 * Stateless body of the screen: it draws whatever UiState holds and reports every user action
 * through the callbacks. showDialog takes a nullable title, a body, the action to run on accept,
 * and the accept and dismiss labels.
 */
@Composable
private fun ConfirmYourAddressScreenContent(
    uiState: ConfirmYourAddressViewModel.UiState,
    showDialog: (
        title: String?,
        body: String,
        acceptAction: () -> Unit,
        acceptButtonText: String,
        dismissButtonText: String,
    ) -> Unit,
    onChangeNameClicked: (
        isNameChange: Boolean,
    ) -> Unit,
    onToolbarCancelClick: () -> Unit,
    onContinueClick: () -> Unit,
    onTryAgainClick: () -> Unit,
) {
    // The dialog sits outside the when below, so it can appear over the loading, no-internet or
    // details content alike.
    uiState.messageModel?.also{
        MessageDialog(it)
    }

    // scrollable is false because only the inner details Column scrolls, which keeps the Continue
    // button fixed below it. The toolbar Cancel button does not leave at once. It asks showDialog
    // for an untitled exit prompt whose accept action runs onToolbarCancelClick, and the dismiss
    // label offers to keep editing.
    Screen(
        title = stringResource(R.string.overdraft_title),
        actions = {
            val exitJourneyBody = stringResource(R.string.overdraft_exit_journey_body)
            val exitWithoutSavingText = stringResource(R.string.overdraft_exit_without_saving)
            val keepEditingText = stringResource(R.string.overdraft_keep_editing)

            TextButton(
                onClick = {
                    showDialog(
                        null,
                        exitJourneyBody,
                        { onToolbarCancelClick() },
                        exitWithoutSavingText,
                        keepEditingText
                    )
                },
                contentPadding = PaddingValues(horizontal = 16.dp),
            ) {
                // The exit-dialog strings are resolved in the composable actions block above,
                // because stringResource cannot be called inside the non-composable onClick
                // lambda.
                Text(stringResource(R.string.overdraft_cancel))
            }
        },
        scrollable = false,
    ) {
        // weight(1f) needs the ColumnScope that Screen's content lambda gives. It makes this
        // Column take the height left under the toolbar.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The order of the branches sets priority: isLoading wins even when isNoInternetScreen
            // is also true, and the details appear only when both are false.
            when {
                // show loading spinner
                uiState.isLoading -> loadingOverlay("Loading...")

                // show no internet screen
                uiState.isNoInternetScreen -> NoInternetScreen(onTryAgainClick)

                else -> {
                    // This is tracked only when the details are on screen, not during loading or
                    // the no-internet view.
                    trackScreen(
                        AnalyticsCategory.ACCOUNTS,
                        "overdraft",
                        "detailscheck",
                    )

                    // Taking the remaining height and scrolling here, rather than in Screen, lets
                    // long address text scroll while the primaryButton after this Column stays
                    // visible.
                    Column(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .verticalScroll(
                                    rememberScrollState(),
                                ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        screenHeaderText(
                            stringResource(R.string.overdraft_are_these_details_correct_title),
                            modifier =
                                Modifier.padding(
                                    12.dp,
                                ),
                        )

                        bodyText(
                            stringResource(R.string.overdraft_are_these_details_correct_description),
                            modifier =
                                Modifier.padding(
                                    start = 16.dp,
                                    end = 16.dp,
                                    bottom = 24.dp,
                                ),
                        )

                        // The "Applicant 1" heading appears only when a second applicant exists. A
                        // single applicant sees their name with no heading.
                        if (uiState.applicant2Name != null) {
                            screenHeaderText(
                                stringResource(R.string.overdraft_applicant_1),
                                modifier =
                                    Modifier.padding(
                                        start = 16.dp,
                                        end = 16.dp,
                                        bottom = 12.dp,
                                    ),
                                textAlign = TextAlign.Start,
                            )
                        }

                        // When applicant1Name is null the name row and its top divider are
                        // skipped, but the divider and address row below still show.
                        uiState.applicant1Name?.run {
                            DisplayNameRow(
                                displayName = this,
                                showDialog = showDialog,
                                onChangeNameClicked = onChangeNameClicked,
                            )
                        }

                        HorizontalDivider(
                            modifier = Modifier.padding(start=16.dp)
                        )

                        // Only one address row is drawn, shared by all applicants. Its Edit link
                        // sits to the right of the address text, which takes all remaining width.
                        Row(
                            modifier =
                                Modifier.padding(
                                    start = 16.dp,
                                    top = 12.dp,
                                    end = 16.dp,
                                    bottom = 12.dp,
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Address lines are joined with a comma and a line break. For example,
                            // ["1 High St", "Town", "AB1 2CD"] becomes three lines with commas
                            // after the first two. A null list shows an empty string through
                            // orEmpty.
                            Text(
                                modifier = Modifier.weight(1f),
                                color = ColorTokens.getTextText(),
                                text =
                                    uiState.addressLines?.joinToString(",\n").orEmpty(),
                                style = AppTypography.bodyLarge,
                                textAlign = TextAlign.Start,
                            )

                            // These strings are read here in composable scope so that the
                            // clickable lambda below only captures plain values.
                            val changeAddressTitle =
                                stringResource(R.string.overdraft_change_address_dialog_title)
                            val changeAddressBody =
                                stringResource(R.string.overdraft_change_address_dialog_body)
                            val continueText =
                                stringResource(R.string.overdraft_continue)
                            val cancelText =
                                stringResource(R.string.overdraft_cancel)

                            // Edit address reuses the name-change callback. Its confirm action
                            // passes false, which marks the request as an address change rather
                            // than a name change.
                            Text(
                                modifier =
                                    Modifier.clickable(
                                        role = Role.Button,
                                    ) {
                                        showDialog(
                                            changeAddressTitle,
                                            changeAddressBody,
                                            { onChangeNameClicked(false) },
                                            continueText,
                                            cancelText,
                                        )
                                    },
                                color = ColorTokens.getTextInteraction(),
                                text = stringResource(R.string.overdraft_edit),
                                style = AppTypography.bodyMedium,
                            )
                        }

                        // Without padding, this divider spans the full width and closes the first
                        // applicant's block.
                        HorizontalDivider()

                        // The whole second-applicant section, with heading, name row and closing
                        // divider, exists only when applicant2Name is non-null. Inside run, this
                        // is that name.
                        uiState.applicant2Name?.run {
                            screenHeaderText(
                                stringResource(R.string.overdraft_applicant_2),
                                modifier =
                                    Modifier.padding(
                                        start = 16.dp,
                                        end = 16.dp,
                                        top = 24.dp,
                                        bottom = 12.dp,
                                    ),
                                textAlign = TextAlign.Start,
                            )

                            DisplayNameRow(
                                displayName = this,
                                showDialog = showDialog,
                                onChangeNameClicked = onChangeNameClicked,
                            )

                            HorizontalDivider()
                        }
                    }

                    // This is placed outside the scrolling Column, so Continue is always
                    // reachable. It calls onContinueClick without checking any UiState field
                    // first.
                    primaryButton(
                        text = "Continue",
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 16.dp,
                                    top = 16.dp,
                                    end = 16.dp,
                                    bottom = 8.dp,
                                ),
                        onClick = { onContinueClick() },
                    )
                }
            }
        }
    }
}

/**
 * Draws one applicant's name with a "change name" link and a divider above it. Callers add any
 * divider below. The link opens a confirmation dialog whose accept action reports a name change.
 */
@Composable
private fun DisplayNameRow(
    displayName: String,
    showDialog: (
        title: String?,
        body: String,
        acceptAction: () -> Unit,
        acceptButtonText: String,
        dismissButtonText: String,
    ) -> Unit,
    onChangeNameClicked: (
        isNameChange: Boolean,
    ) -> Unit,
){
    // The divider drawn above each name separates it from the text or heading before it. The first
    // applicant's row has no heading divider in between.
    HorizontalDivider()

    Row(
        modifier =
            Modifier.padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 12.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            modifier = Modifier.weight(1f),
            color = ColorTokens.getTextText(),
            text = displayName,
            style = AppTypography.bodyLarge,
            textAlign = TextAlign.Start,
        )

        // The dialog strings are resolved once per composition outside the click lambda, since
        // stringResource is composable-only.
        val changeNameTitle =
            stringResource(R.string.overdraft_change_name_dialog_title)
        val changeNameBody =
            stringResource(R.string.overdraft_change_name_dialog_body)
        val continueText =
            stringResource(R.string.overdraft_continue)
        val cancelText =
            stringResource(R.string.overdraft_cancel)

        // Confirming this dialog calls onChangeNameClicked(true). The address Edit link uses the
        // same callback with false.
        Text(
            modifier =
                Modifier.clickable(
                    role = Role.Button,
                ) {
                    showDialog(
                        changeNameTitle,
                        changeNameBody,
                        { onChangeNameClicked(true) },
                        continueText,
                        cancelText,
                    )
                },
            color = ColorTokens.getTextInteraction(),
            text = stringResource(R.string.overdraft_change_name),
            style = AppTypography.bodyMedium,
        )
    }
}
