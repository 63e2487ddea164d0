/*
 * Keeps composable lambdas as fields of a single object, so every caller gets the same lambda
 * instances instead of new ones each time. One lambda draws a "Manage" text label inside a row.
 * The other draws a quick action header above a pager filled with placeholder actions.
 */
package quabevio

import accountitems.QuickActionUiModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.theme.AppTypography
import app.theme.ColorTokens
import co.uk.Nationwide.Mobile.R
import compose.AccountBalance

object QuickActionPagerSingletons {

    // Composable lambdas kept as static instances
    val manageButtonLambda: @Composable RowScope.() -> Unit = { manageButtonContent() }
    val actionListPreviewLambda: @Composable () -> Unit = { actionListContent() }

    // Composable function for the manage button content
    @Composable
    private fun RowScope.manageButtonContent() {
        Text(
            text = "Manage",
            color = ColorTokens.textInteraction,
            style = AppTypography.bodyMedium
        )
    }

    // Composable function for the action list content
    @Composable
    private fun actionListContent() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Builds ten items with ids "0" to "9" and labels "Action 0" to "Action 9", all using
            // the same icon. The list is not remembered, so it is rebuilt on every recomposition.
            val actions = List(10) {
                QuickActionUiModel(
                    id = "$it",
                    description = AccountBalance(text = "Action $it"),
                    iconRes = R.drawable.ic_my_documents,
                    isOutlined = false
                )
            }
            QuickActionGroupHeader(withTitle = true)
            // The empty click handler makes tapping an action do nothing.
            QuickActionPager(actions, onQuickActionClick = { })
        }
    }
}
