/*
 * Supplies composable lambdas for the personal loan more-options screen. moreOptionsLambda builds
 * a fixed list of two option groups and passes it to PersonalLoanMoreOptionsScreenContent: account
 * information with a rename row, and statements with a paperless settings row. optionItemLambda
 * renders a single MoreOptionsEntry by choosing a row component from the entry's concrete type.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import co.uk.Nationwide.Mobile.R
import items.MoreOptionsEntry
import items.MoreOptionsIconItem
import items.MoreOptionsItem
import items.MoreOptionsTrailingTextItem
import rows.IconOptionRowComponent
import rows.OptionRowComponent

internal object ComposableSingletonsPersonalLoanMoreOptionsScreenKt {
    val optionItemLambda: @Composable (MoreOptionsEntry) -> Unit = { optionItem ->
        OptionItemContent(optionItem)
    }

    val moreOptionsLambda = @Composable {
        MoreOptionsContent()
    }

    @Composable
    private fun MoreOptionsContent() {
        // Rebuilt on every composition of this function; each group has exactly one entry, and
        // each entry's onClick calls a private function of this object.
        val items = listOf(
            MoreOptionsItem(
                header = "Account information",
                sections = listOf(
                    MoreOptionsTrailingTextItem(
                        title = "Account name",
                        subtitle = "My Personal Loan",
                        label = "Rename",
                        onClick = { onRenameAccountClick() }
                    )
                )
            ),
            MoreOptionsItem(
                header = "Statements",
                sections = listOf(
                    MoreOptionsIconItem(
                        title = "Paperless settings",
                        icon = R.drawable.ic_chevron_right,
                        onClick = { onPaperlessSettingsClick() }
                    )
                )
            )
        )
        PersonalLoanMoreOptionsScreenContent(
            moreOptions = items
        )
    }

    private fun onRenameAccountClick() {
    }

    private fun onPaperlessSettingsClick() {
    }

    @Composable
    private fun OptionItemContent(optionItem: MoreOptionsEntry) {
        // Dispatches on the concrete type: icon items become IconOptionRowComponent, and
        // trailing-text items become OptionRowComponent with label as the trailing text. Any other
        // entry type renders nothing.
        when (optionItem) {
            is MoreOptionsIconItem -> {
                IconOptionRowComponent(
                    text = optionItem.title,
                    leadingIcon = painterResource(optionItem.icon),
                    onClick = optionItem.onClick
                )
            }

            is MoreOptionsTrailingTextItem -> {
                OptionRowComponent(
                    title = optionItem.title,
                    subtitle = optionItem.subtitle,
                    trailingText = optionItem.label,
                    onClick = optionItem.onClick
                )
            }
        }
    }
}
