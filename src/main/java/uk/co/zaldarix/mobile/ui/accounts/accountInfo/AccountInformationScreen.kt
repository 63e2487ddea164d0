/*
 * Builds an account information screen in Jetpack Compose. AccountInfoScreen collects the view
 * model's UI state in a lifecycle-aware way and passes its item list, plus view-model callbacks,
 * to a stateless content composable. The content walks the list in order and sends each item kind
 * to its own renderer: header maps become titled groups of label/value rows, info and link items
 * become single lines, and footer maps become titled paragraphs. Each row exposes one merged
 * accessibility description built by the view model, while its visible texts are hidden from
 * accessibility.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountInfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.sectionHeaderText
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.accounts.accountInfo.AccountInformationViewModel.AccountInfoItem

@Composable
fun AccountInfoScreen(model: AccountInformationViewModel = viewModel()) {
    // Collection pauses while the lifecycle is below STARTED, and each new state emitted after
    // that recomposes the screen.
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()
    // Passing function references keeps the content composable free of the view model, so it can
    // be driven with plain lists and lambdas.
    AccountInfoScreenContent(
        list = uiState.list,
        onBack = model::onBack,
        buildAccessibilityLabel = model::buildAccessibilityLabel,
        onHeaderLinkClick = model::openChequesHelp
    )
}

@Composable
fun AccountInfoScreenContent(list: List<AccountInfoItem>, onBack: () -> Unit, buildAccessibilityLabel: (String, String?) -> String, onHeaderLinkClick: () -> Unit) {
    Screen(
        title = stringResource(R.string.accounts_info_name),
        onNavigationClick = onBack
    ) {
        // Items are drawn top to bottom in list order. An empty list leaves only the titled screen
        // with its back navigation.
        list.forEach { item ->
            when (item) {
                is AccountInfoItem.HeaderItems -> {
                    AccountDetails(item.headerItems, buildAccessibilityLabel)
                }
                is AccountInfoItem.InfoItems -> {
                    AccountInfoLabel(item.labelItems)
                }
                is AccountInfoItem.HyperLinkItems -> {
                    // Every link item gets the same callback, so any number of them all open the
                    // cheques help.
                    AccountInfoHyperLink(item.hyperLinkItems, onHeaderLinkClick)
                }
                is AccountInfoItem.FooterItems -> {
                    AccountInfoFooter(item.footerItems)
                }
            }
        }
    }
}

@Composable
fun AccountDetails(headerItems: Map<String, Map<String, String?>>, buildAccessibilityLabel: (String, String?) -> String) {
    // Each outer entry is one section: a header, a divider, its rows, and a closing divider whose
    // 16dp bottom padding separates it from the next section.
    headerItems.forEach { (title, infoItems) ->
        AccountHeaderText(title)
        HorizontalDivider()
        InfoItemList(infoItems, buildAccessibilityLabel)
        HorizontalDivider(modifier = Modifier.padding(bottom = 16.dp))
    }
}

@Composable
fun InfoItemList(infoItems: Map<String, String?>, buildAccessibilityLabel: (String, String?) -> String) {
    infoItems.entries.forEach { (title, value) ->
        // The row is announced as one node; its texts are hidden from accessibility
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .semantics(mergeDescendants = true) {
                    // The value may be null, and the builder receives it unchanged.
                    contentDescription = buildAccessibilityLabel(title, value)
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the title all leftover width, so the value stays at the end edge
            // and a long title wraps instead of pushing the value off.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .semantics { hideFromAccessibility() },
                text = title,
                style = AppTypography.bodyLargeEmphasized,
                color = ColorTokens.textText,
                textAlign = TextAlign.Start
            )
            // With a null value the row shows only the title.
            value?.let { theValue ->
                Text(
                    modifier = Modifier.semantics { hideFromAccessibility() },
                    text = theValue,
                    style = AppTypography.bodyMedium,
                    color = ColorTokens.textWeak,
                    textAlign = TextAlign.End
                )
            }
        }
        // Map keys are unique, so only the final entry skips the divider. For keys A, B, C,
        // dividers follow A and B, and AccountDetails closes the group. An empty map never reaches
        // last(), because forEach runs no iterations.
        if (title != infoItems.keys.last()) {
            HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
        }
    }
}

@Composable
fun AccountHeaderText(text: String) {
    sectionHeaderText(text, Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
}

@Composable
fun AccountInfoFooter(footerItems: Map<String, String>) {
    // Each footer entry gets its own column, with 24dp top padding spacing the entries apart.
    footerItems.entries.forEach {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            sectionHeaderText(it.key, Modifier.padding(vertical = 8.dp))
            bodyText(it.value)
        }
    }
}

@Composable
fun AccountInfoHyperLink(hyperLinkItems: String, onHeaderLinkClick: () -> Unit) {
    // The 16dp horizontal padding lines the link text up with the other section content.
    TextButton(
        onClick = onHeaderLinkClick,
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        Text(
            text = hyperLinkItems,
            color = ColorTokens.textInteraction,
            style = AppTypography.labelMedium,
            textDecoration = TextDecoration.Underline
        )
    }
}

@Composable
fun AccountInfoLabel(labelItems: String) {
    bodyText(labelItems, modifier = Modifier.padding(vertical = 12.dp).padding(horizontal = 16.dp))
}
