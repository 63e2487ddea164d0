package uk.co.zaldarix.mobile.ui.payments.savedpayees

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.payments.models.SingleAndRegularPayeeModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.Screen
import app.ui.compose.loadingOverlay
import app.ui.screens.NoInternetErrorScreen
import kotlinx.coroutines.flow.StateFlow

/**
 * The saved payees of one account: a search field over the list, each row opening the payee's
 * details. Loading, no payees and the two errors take the whole screen.
 */
@Composable
fun SavedPayeesScreen(viewModel: SavedPayeesViewModel = viewModel()) {
    LaunchedEffect(Unit) { viewModel.loadPayees() }
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    when (val current = state) {
        is SavedPayeesViewModel.UiState.Loading -> loadingOverlay("Loading...")
        is SavedPayeesViewModel.UiState.NoSavedPayee -> Screen(title = TITLE) {
            ComposableSingletonsSavedPayeesScreenKt.noPayeesContent(this)
        }
        is SavedPayeesViewModel.UiState.Error -> Screen(title = TITLE) {
            // M009 is a lost connection, which can be retried; any other code is a load error.
            if (current.code == "M009") {
                NoInternetErrorScreen(tryAgainHandler = viewModel::loadPayees)
            } else {
                ComposableSingletonsSavedPayeesScreenKt.loadErrorContent(this)
            }
        }
        is SavedPayeesViewModel.UiState.Success -> SavedPayeesContent(
            current.payeeList,
            viewModel.searchQuery,
            viewModel::searchPayees,
            viewModel::openPayeeDetails,
        )
    }
}

/**
 * onPayeeClick receives the payee's id and type ("Single" or "Regular"). A search that matches
 * nothing shows a line saying so.
 */
@Composable
fun SavedPayeesContent(
    payees: List<SingleAndRegularPayeeModel>?,
    searchQuery: StateFlow<String>,
    onSearch: (String) -> Unit,
    onPayeeClick: (String, String) -> Unit,
) {
    val query by searchQuery.collectAsStateWithLifecycle()
    Screen(title = TITLE) {
        OutlinedTextField(
            value = query,
            onValueChange = onSearch,
            label = { Text("Search by name or reference") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        )
        if (payees.isNullOrEmpty()) {
            Text(
                text = "No payees match your search",
                style = AppTypography.bodyMedium,
                color = ColorTokens.textWeak,
                modifier = Modifier.padding(16.dp),
            )
        }
        payees.orEmpty().forEach { payee ->
            PayeeRow(payee, onPayeeClick)
            HorizontalDivider()
        }
    }
}

@Composable
private fun PayeeRow(payee: SingleAndRegularPayeeModel, onPayeeClick: (String, String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = payee.payeeId != null) {
                onPayeeClick(payee.payeeId.orEmpty(), payee.payeeType.orEmpty())
            }
            .padding(16.dp),
    ) {
        Text(text = payee.payeeName.orEmpty(), style = AppTypography.titleSmall, color = ColorTokens.textStrong)
        listOfNotNull(payee.description?.takeIf { it.isNotBlank() }, listOfNotNull(payee.sortCode, payee.accountNumber).joinToString(" "))
            .filter { it.isNotBlank() }
            .forEach { line -> Text(text = line, style = AppTypography.bodyMedium, color = ColorTokens.textWeak) }
    }
}

private const val TITLE = "Saved payees"
