/*
 * Shows the overdraft request details for the user to review, with Edit, Cancel and Continue
 * actions. CheckYourDetailsScreen gets its view model, collects the UI state in a lifecycle-aware
 * way, and passes the user input and view-model callbacks to CheckYourDetailsScreenContent. The
 * content builds three sections from label/value pairs through YourDetailSection. Each section's
 * SectionHeader Edit action passes a fixed section number (1, 2 or 3) back to the view model's
 * edit navigation. DataField draws each label above its value.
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
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.util2.AnalyticsCategory
import app.util2.formatCurrency
import app.util2.trackScreen

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.ForEachWithDivider
import app.ui.compose.primaryButton
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.sectionHeaderText
import app.ui.compose.screenHeaderText

import app.ui.compose2.MessageDialog

import overdraft.viewmodel.UserInputForOverdraftRequest

@Composable
internal fun CheckYourDetailsScreen() {
    val viewModel: CheckYourDetailsViewModel = viewModel()
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The content is drawn only while the user input is non-null. If it is null, the screen shows
    // nothing here, but the dialog and screen tracking below still run.
    state.userInputForOverdraftRequest?.run {
        CheckYourDetailsScreenContent(
            userInput = this,
            headerText = state.headerText,
            dependantsFieldText = state.dependantsFieldText,
            onCancel = viewModel::showExitDialog,
            onContinue = viewModel::onContinueClicked,
            onEdit = viewModel::navigateToEditScreen
        )
    }
    // This check is separate from the content check, so a message dialog can appear over the
    // details or on its own when there is no user input.
    state.messageModel?.run {
        MessageDialog(model = this)
    }
    // This runs on every composition of this function and passes the current analytic state with
    // fixed category and screen identifiers.
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "overdraft",
        "checkyourdetails",
        state.analyticState
    )
}

@Composable
internal fun CheckYourDetailsScreenContent(
    userInput: UserInputForOverdraftRequest,
    headerText: String?,
    dependantsFieldText: String?,
    onCancel: () -> Unit,
    onContinue: () -> Unit,
    onEdit: (Int) -> Unit
) {
    // Screen scrolling is turned off because the inner Column scrolls by itself. That lets the
    // Continue button sit below the scroll area and stay in view.
    Screen(
        title = "Overdraft",
        actions = {
            TextButton(
                onClick = { onCancel() },
                contentPadding = PaddingValues(horizontal = 16.dp)
            ) {
                Text(
                    text = "Cancel"
                )
            }
        },
        scrollable = false
    ) {
        // weight(1f) makes the scrolling column take the height left over after the Continue
        // button. That needs the Screen content lambda to run in a column scope.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            headerText?.let { screenHeaderText(text = it, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) }
            bodyText(
                text = "Make sure the information you've given us is correct.",
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)
            )
            // The number given to onEdit says which part of the request to edit: 1 for the
            // overdraft amount, 2 for employment and income, 3 for outgoings.
            YourDetailSection(
                sectionTitle = "Arranged overdraft",
                onEdit = { onEdit(1) },
                items = listOf(
                    Pair(
                        "Required overdraft",
                        userInput.overdraftLimit?.formatCurrency(true)
                    )
                )
            )
            val annualIncome = userInput.annualIncome
            val incomeDropIn2Years = userInput.incomeDropIn2Years
            // A missing new income becomes the text "-1" so the filter below can drop that row.
            // For example, a null newIncomeAfterDrop leaves six rows instead of seven.
            val newIncomeAfterDrop = userInput.newIncomeAfterDrop?.formatCurrency(true) ?: "-1"
            val employmentStatus = userInput.employmentStatus
            val maritalStatus = userInput.maritalStatus
            val residentialStatus = userInput.residentialStatus
            // The filter drops any row whose value equals "-1", not just the new-income row. Other
            // null values stay in, so their row shows a label with no value.
            YourDetailSection(
                sectionTitle = "Your employment and income",
                onEdit = { onEdit(2) },
                items = listOf(
                    Pair("Annual Income (before tax)", annualIncome?.formatCurrency(true)),
                    Pair("Is your income likely to go down in the next 2 years?", incomeDropIn2Years),
                    Pair("What will your new income be? (before tax)", newIncomeAfterDrop),
                    Pair("Employment status", employmentStatus?.first),
                    Pair("Marital status", maritalStatus?.first),
                    Pair("Residential status", residentialStatus?.first),
                    Pair(dependantsFieldText, userInput.noOfDependants)
                    // Rows holding the "-1" placeholder are not shown
                ).filter { item -> item.second != "-1" }
            )
            // These rows are not filtered. A null amount still shows its label, and DataField
            // leaves out the value line.
            YourDetailSection(
                sectionTitle = "Your monthly outgoings",
                onEdit = { onEdit(3) },
                items = listOf(
                    Pair("Your mortgage or rent", userInput.mortgageOrRent?.formatCurrency(true)),
                    Pair("Property services charges or ground rents", userInput.propertyServicesCharges?.formatCurrency(true)),
                    Pair("Childcare costs and school fees", userInput.childCareCosts?.formatCurrency(true)),
                    Pair("Maintenance to support a previous partner or children", userInput.maintenanceToPrevPartner?.formatCurrency(true)),
                    Pair("Student loan repayments", userInput.studentLoanRepayments?.formatCurrency(true))
                )
            )
        }

        // The button is a sibling of the scrolling column, so it does not scroll with the details.
        primaryButton(
            text = "Continue",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            onClick = onContinue
        )
    }
}

/**
 * Draws a header with an Edit action, then the rows between two dividers. A pair's label or value
 * may be null, and DataField handles each case.
 */
@Composable
private fun YourDetailSection(
    sectionTitle: String,
    onEdit: () -> Unit,
    items: List<Pair<String?, String?>>
) {
    // Header
    SectionHeader(
        sectionTitle = sectionTitle,
        onEdit = onEdit
    )

    // The top divider separates the header from the first row even when the list is empty.
    HorizontalDivider()
    items.ForEachWithDivider { item ->
        DataField(
            label = item.first,
            value = item.second
        )
    }
    // The bottom padding adds space before the next section's header.
    HorizontalDivider(modifier = Modifier.padding(bottom = 8.dp))
}

@Composable
private fun SectionHeader(
    sectionTitle: String,
    onEdit: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        sectionHeaderText(text = sectionTitle)
        // Role.Button gives this clickable text button semantics for accessibility services.
        Text(
            text = "Edit",
            modifier = Modifier
                .clickable(
                    role = Role.Button,
                    onClick = { onEdit() }
                ),
            color = ColorTokens.textInteraction,
            style = AppTypography.bodyMedium,
            textAlign = TextAlign.End
        )
    }
}

/**
 * Each part is drawn only when non-null. A null label, such as a missing dependants field text,
 * leaves just the value, and a null value leaves just the label.
 */
@Composable
internal fun DataField(
    label: String?,
    value: String?
) {
    label?.let { labelTxt ->
        Text(
            labelTxt,
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp),
            color = ColorTokens.textText,
            style = AppTypography.bodyLargeEmphasized
        )
    }
    // The value has no top padding, so it sits right under its label, and its bottom padding
    // spaces it from the next row.
    value?.let { valueTxt ->
        Text(
            valueTxt,
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp),
            color = ColorTokens.textWeak,
            style = AppTypography.bodyMedium
        )
    }
}
