/*
 * Renders the customise screen. CustomiseScreen gets the view model, collects its state only while
 * the lifecycle is active, and passes the section list to a content function. That function draws
 * each titled group as a header, a button table and a spacer. The content function takes only the
 * section list, so it can be called without a view model.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.ButtonTable
import app.ui.compose.ButtonTableItem
import app.ui.compose.Screen
import app.ui.compose.sectionHeaderText
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun CustomiseScreen() {
    val viewModel: CustomiseViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    CustomiseScreenContent(uiState.sections)
}

@Composable
internal fun CustomiseScreenContent(sections: List<Pair<String, List<ButtonTableItem>>>) {
    trackScreen(AnalyticsCategory.CUSTOMER, "customise")

    Screen(title = "Customise") {
        // Sections are drawn in list order. An empty list, as in the view model's initial state
        // before loading finishes, leaves the screen showing only its title.
        sections.forEach { (title, items) ->
            Section(title = title, items = items)
        }
    }
}

@Composable
private fun Section(title: String, items: List<ButtonTableItem>) {
    sectionHeaderText(
        text = title,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
    )
    ButtonTable(items = items)
    // The gap follows every section, including the last one.
    Spacer(modifier = Modifier.height(8.dp))
}
