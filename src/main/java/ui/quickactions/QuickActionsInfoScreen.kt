/*
 * Builds one QuickActionInfo from placeholder text, a drawable resource icon and three step
 * strings, then hands it to QuickActionsInfoScreenContent with a get-started callback that does
 * nothing.
 */
package ui.quickactions

import androidx.compose.runtime.Composable
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.accounts.quickactions.QuickActionsInfoScreenContent
import uk.co.zaldarix.mobile.ui.accounts.quickactions.QuickActionsInfoViewModel

@Composable
fun QuickActionsInfo() {
    val info = QuickActionsInfoViewModel.QuickActionInfo(
        icon = R.drawable.illustration_documents_quick_action,
        tile = "Title",
        steps = listOf(
            "Step 1",
            "Step 2",
            "Step 3"
        ),
        description = "Description"
    )
    QuickActionsInfoScreenContent(info = info, onGetStarted = {})
}
