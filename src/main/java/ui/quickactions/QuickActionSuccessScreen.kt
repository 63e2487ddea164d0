/*
 * Shows QuickActionSuccessScreenContent with a fixed description pointing to the settings menu and
 * a done action that does nothing.
 */
package ui.quickactions

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.accounts.quickactions.QuickActionSuccessScreenContent

@Composable
fun QuickActionSuccess() {
    QuickActionSuccessScreenContent(
        description = "You can manage your quick actions in the settings menu.",
        doneAction = {}
    )
}
