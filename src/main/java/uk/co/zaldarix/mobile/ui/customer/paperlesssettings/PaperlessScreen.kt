/*
 * Builds the paperless settings screen in Jetpack Compose. PaperlessScreen gets a
 * PaperlessViewModel and collects its UI state. It passes the option list, the document flag and
 * three view-model method references down to the stateless PaperlessContent. PaperlessContent lays
 * out a scrolling list (description, one row per option, then the document section) above a fixed
 * Continue button. Row selections, document changes and Continue taps all go back up as callbacks
 * and are not kept as local state. The preview drives the same content with fixed sample options
 * and no-op callbacks.
 */
package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import account.paperless.PaperlessEligibility
import account.paperless.PaperlessOptionModel as PaperlessOption
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppTheme
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.primaryButton
import app.ui.compose2.PaperlessSelectionOptions as paperlessSelectionOptions
import app.ui.compose2.PaperlessSettingsRow as paperlessSettingsRow
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun PaperlessScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same view model instead of creating a new one.
    val viewModel: PaperlessViewModel = viewModel()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and each
    // new emission recomposes this function with fresh state.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    PaperlessContent(
        list = uiState.paperlessOptions,
        paperlessDocumentSettings = uiState.documentSettings,
        onPaperlessSelectionChange = viewModel::updateAccountPaperless,
        onDocumentSettingsChange = viewModel::setDocumentSettings,
        onContinueAction = viewModel::submitSelection,
    )
}

@Composable
fun PaperlessContent(
    list: List<PaperlessOption>,
    paperlessDocumentSettings: Boolean,
    onPaperlessSelectionChange: (Int, Boolean) -> Unit,
    onDocumentSettingsChange: (Boolean) -> Unit,
    onContinueAction: () -> Unit,
) {
    // Called straight from the composable body, so whatever trackScreen does happens each time
    // this content is composed or recomposed.
    trackScreen(
        AnalyticsCategory.COMMUNICATION,
        "paperless",
        "settings"
    )
    Screen(title = "Paperless settings", navigationIcon = null, scrollable = false) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the list only the height left over after the button, so the
            // Continue button stays at the bottom while the list scrolls.
            LazyColumn(
                modifier = Modifier
                    .testTag("paperless_settings_list")
                    .weight(1f),
                contentPadding = PaddingValues(bottom = 16.dp)
            ) {
                item {
                    DescriptionText()
                }

                itemsIndexed(list) { index, option ->
                    // true for every row except the last one
                    val isNotLastItem = index < list.lastIndex
                    // The row's own first lambda argument is ignored, and option.accountIndex is
                    // reported instead of the list position, because the two need not match. With
                    // four options lastIndex is 3, so rows 0 to 2 get true and the row at position
                    // 3 gets false.
                    paperlessSettingsRow(option, isNotLastItem) { _, isSelected ->
                        onPaperlessSelectionChange(option.accountIndex, isSelected)
                    }

                }

                // The document section is the last lazy item, so it scrolls together with the
                // option rows rather than staying fixed.
                item {
                    DocumentSection(paperlessDocumentSettings, onDocumentSettingsChange)
                }
            }

            // Placed outside the LazyColumn, so the button is never scrolled away.
            ContinueButton(onContinueAction)
        }


    }
}

@Composable
@Preview
fun PaperlessScreenPreview() {
    // The samples include both PaperlessEligibility values, so the preview shows how each one
    // looks.
    val options =
        listOf(
            PaperlessOption(
                0,
                "Current Account",
                "Current",
                "070030 / 87654321",
                true,
                1,
                PaperlessEligibility.ELIGIBLE
            ),
            PaperlessOption(
                1,
                "Savings Account",
                "Savings",
                "070030 / 87654321",
                false,
                0,
                PaperlessEligibility.ELIGIBLE
            ),
            PaperlessOption(
                2,
                "Credit Card",
                "CreditCard",
                "****1234",
                false,
                1,
                PaperlessEligibility.INELIGIBLE
            ),
            PaperlessOption(
                0,
                "2 Year Fixed Rate Bond",
                "Current",
                "070030 / 87654321",
                false,
                2,
                PaperlessEligibility.INELIGIBLE
            )
        )
    // AppTheme supplies the app's theme to the preview. Because the callbacks do nothing, taps in
    // the preview change nothing.
    AppTheme {
        PaperlessContent(
            list = options,
            paperlessDocumentSettings = true,
            onPaperlessSelectionChange = { _, _ -> },
            onDocumentSettingsChange = {},
            onContinueAction = {}
        )
    }
}

/**
 * Stateless: it shows the value it receives and reports changes through onSelectionChange. The
 * selection only updates once the caller passes in a new paperlessDocumentSettings.
 */
@Composable
fun DocumentSection(
    paperlessDocumentSettings: Boolean,
    onSelectionChange: (Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // "Documents" heading
        Text(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp).semantics{
                // Screen readers announce this description for the heading instead of its visible
                // text.
                contentDescription = "Documents heading"
            },
            text = "Documents",
            style = AppTypography.titleLargeEmphasized,
            color = ColorTokens.textText,
        )
        bodyText(
            text = "This setting only applies to " +
                    "current accounts, savings accounts and credit cards. " +
                    "It will not change how we send more general letters to " +
                    "you, like our Fairer Share updates.",
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
        )
        // The spacer separates the explanation from the divider that opens the selection options.
        // A second divider closes the block.
        Spacer(modifier = Modifier.height(16.dp))
        HorizontalDivider()
        paperlessSelectionOptions(
            paperlessDocumentSettings,
            onSelectionChange
        )
        HorizontalDivider()
    }
}

@Composable
private fun ContinueButton(onContinueAction: () -> Unit) {
    // Does no checks of its own. What a tap does is decided entirely by the callback, which in
    // PaperlessScreen is the view model's submitSelection.
    primaryButton(
        text = "Continue",
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        onClick = onContinueAction,
    )
}

@Composable
internal fun DescriptionText() {
    // The two paragraphs are joined by a blank line through the embedded line breaks. The function
    // is internal, so other files in the module can reuse it.
    bodyText(
        text = "If you choose online, we will stop posting statements and documents " +
                "where we can. You will still be able to log in and see them online." +
                "\n\nFor joint accounts, you confirm you have all other account holders " +
                "permission to go paperless.",
        modifier = Modifier
            .padding(16.dp)
    )
}
