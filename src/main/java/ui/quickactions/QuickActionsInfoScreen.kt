package ui.quickactions

import androidx.compose.runtime.Composable
import co.uk.Nationwide.Mobile.R

@Composable
fun QuickActionsInfo() {
    // The three steps keep their list order.
    val info = QuickActionsInfoViewModel.QuickActionInfo(
        illustration = R.drawable.illustration_documents_quick_action,
        title = "Title",
        steps = listOf(
            "Step 1",
            "Step 2",
            "Step 3"
        ),
        description = "Description"
    )
    // onClick is empty, so clicks have no effect.
    renderContent(info = info, onClick = {})
}
