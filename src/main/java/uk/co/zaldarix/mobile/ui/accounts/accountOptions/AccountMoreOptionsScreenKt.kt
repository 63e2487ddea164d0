/*
 * Renders an account options screen from view model state. AccountMoreOptionsScreen collects the
 * model's uiState and passes the loading flag, the option groups and a back callback into the
 * stateless AccountMoreOptionsScreenContent. That composable lays out each group as a header, a
 * divider-framed list of rows and bottom spacing, then adds a loading overlay while loading.
 * SetOptionsItemRow builds each row, picking the title style from the subtitle and showing a
 * trailing label or icon.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountOptions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import co.uk.Nationwide.Mobile.R
import app.ui.compose.Screen
import app.ui.compose.forEachWithDivider
import app.ui.compose.loadingOverlay
import app.ui.compose.sectionHeaderText
import app.account.ui.MoreAccountOptions
import app.account.ui.MoreAccountOptionsItem
import app.theme.AppTypography
import app.theme.ColorTokens

@Composable
fun AccountMoreOptionsScreen(model: AccountOptionsViewModel = viewModel()) {
    // Collection follows the lifecycle and pauses below the started state, so the screen reads the
    // latest emission only while visible.
    val state by model.uiState.collectAsStateWithLifecycle()
    AccountMoreOptionsScreenContent(
        isLoading = state.isLoading,
        options = state.moreOptionsList,
        onBack = {
            model.navigateBack()
        }
    )
}

@Composable
fun AccountMoreOptionsScreenContent(
    isLoading: Boolean,
    options: List<MoreAccountOptions>?,
    onBack: () -> Unit
) {
    Screen(
        title = stringResource(id = R.string.account_options_toolbar),
        onBack = onBack,
    ) {
        // A null or empty options list leaves only the titled Screen with no groups.
        options?.forEach { option ->
            sectionHeaderText(
                text = option.header,
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                )
            )
            // This divider and the one after the items frame each group's rows above and below.
            HorizontalDivider()
            option.items.forEachWithDivider { item ->
                SetOptionsItemRow(item)
            }
            HorizontalDivider()
            // A spacer with only bottom padding yields a 16dp vertical gap before the next group.
            Spacer(modifier = Modifier.padding(
                bottom = 16.dp
            ))
        }
    }
    // The overlay is emitted after Screen and does not depend on options, so it also appears while
    // the list is still null.
    if (isLoading) {
        loadingOverlay()
    }
}

@Composable
internal fun SetOptionsItemRow(item: MoreAccountOptionsItem) {
    // with(item) brings title and clickListener into scope, and the item-qualified reads below
    // refer to the same object.
    with(item) {
        // Because clickable comes before padding, the whole padded row is the touch target, and
        // every row carries the same test tag.
        Row(
            modifier = Modifier.fillMaxWidth()
                .clickable(
                    role = Role.Button
                ) {
                    this.clickListener()
                }
                .padding(horizontal = 16.dp, vertical = 13.dp)
                .testTag("account_option_item_click"),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The end padding keeps the text at least 8dp from the trailing label or icon that
            // SpaceBetween pushes to the edge.
            Column(
                modifier = Modifier.padding(
                    end = 8.dp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With a subtitle present, the title takes bodyLargeEmphasized above a bodyLarge
                // subtitle. A title alone stays bodyLarge.
                val titleStyle = item.subTitle
                    ?.let {
                        AppTypography.bodyLargeEmphasized
                    } ?: AppTypography.bodyLarge
                Text(
                    text = title,
                    style = titleStyle,
                    color = ColorTokens.textText
                )
                item.subTitle?.let {
                    Text(
                        text = it,
                        style = AppTypography.bodyLarge,
                        color = ColorTokens.textText

                    )
                }
            }
            // A non-null label is shown. Otherwise a non-null icon is shown, otherwise nothing. An
            // item with both shows only the label, since the Text branch yields non-null Unit.
            item.label?.let { label ->
                Text(
                    text = label,
                    style = AppTypography.bodyMedium,
                    color = ColorTokens.textInteraction,
                    textAlign = TextAlign.End
                )
            } ?: item.icon?.let { icon ->
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    tint = ColorTokens.textInteraction
                )
            }
        }
    }
}
