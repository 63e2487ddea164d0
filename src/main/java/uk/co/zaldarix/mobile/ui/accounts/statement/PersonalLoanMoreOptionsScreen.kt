/*
 * Draws the personal loan more-options list. The public entry point records a screen view, gets
 * the view model and passes the collected menu sections to a stateless content function, which can
 * also be called directly with a fixed list. Each section renders a padded header, a divider, its
 * rows, a closing divider and a bottom gap.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import items.MoreOptionsIconItem
import items.MoreOptionsItem
import items.MoreOptionsTrailingTextItem
import app.ui.compose.ForEachWithDivider
import app.ui.compose.Screen
import app.ui.compose.SectionHeaderText
import rows.IconOptionRowComponent
import rows.OptionRowComponent
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun PersonalLoanMoreOptionsScreen() {
    trackScreen(
        AnalyticsCategory.ACCOUNTS,
        "moreoptions",
        "loansaccount"
    )
    val viewModel: PersonalLoanMoreOptionsViewModel = viewModel()
    // Collection follows the lifecycle, so the view model's flow is collected only while the
    // screen is at least started. Until the menu is built the list is empty and nothing is drawn
    // below the title.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    PersonalLoanMoreOptionsScreenContent(moreOptions = uiState.moreOptions)
}

@Composable
internal fun PersonalLoanMoreOptionsScreenContent(moreOptions: List<MoreOptionsItem>) {
    Screen(
        title = "More options"
    ) {
        moreOptions.forEach { section ->
            SectionHeaderText(
                section.header,
                Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
            )
            HorizontalDivider()
            section.sections.ForEachWithDivider {
                // Rows are chosen by runtime type. Icon items get a leading icon, and
                // trailing-text items show a subtitle and a trailing label. An item of any other
                // type draws nothing.
                when (it) {
                    is MoreOptionsIconItem -> IconOptionRowComponent(
                        text = it.title,
                        leadingIcon = painterResource(it.icon),
                        onClick = it.onClick
                    )
                    is MoreOptionsTrailingTextItem -> OptionRowComponent(
                        title = it.title,
                        subtitle = it.subtitle,
                        trailingText = it.label,
                        onClick = it.onClick
                    )
                }
            }
            HorizontalDivider()
            Spacer(modifier = Modifier.padding(bottom = 16.dp))
        }
    }
}
