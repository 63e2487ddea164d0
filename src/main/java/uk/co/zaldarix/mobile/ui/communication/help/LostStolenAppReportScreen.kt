/*
 * Shows the lost-or-stolen card help page with two actions. The public entry gets a Hilt view
 * model and passes its two click handlers into the content composable as lambdas. The content only
 * draws the page and forwards taps, and all navigation lives in the view model. It logs a screen
 * view, then stacks a text column that takes the spare height above a full-width column of two
 * buttons.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton
import app.ui.compose.sectionHeaderText
import app.ui.compose.tertiaryButton

@Composable
fun LostStolenAppReportScreen() {
    // hiltViewModel ties the instance to the current owner, so recompositions reuse the same model
    // rather than building a new one.
    val model = hiltViewModel<LostStolenAppReportViewModel>()
    // Passing method references keeps the content free of view model types, so previews or tests
    // can supply any lambdas.
    LostStolenAppReportScreenContent(
        onReportOrFreezeClick = model::onReportClick,
        onOtherWaysClick = model::onSupportClick
    )
}

@Composable
fun LostStolenAppReportScreenContent(
    onReportOrFreezeClick: () -> Unit,
    onOtherWaysClick: () -> Unit
) {
    trackScreen(
        AnalyticsCategory.COMMUNICATION,
        "help",
        "lostandstolencards"
    )

    Screen(
        title = "My card is lost or stolen"
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            sectionHeaderText("Report your card in the app", Modifier.padding(vertical = 12.dp))
            bodyText(
                htmlToAnnotatedString(
                    """The quickest way to report your card as lost or stolen is through the app.<br><br>
We will immediately cancel your card, and you will no longer be able to use it.<br><br>
A replacement card will be with you within 5 working days<br><br>
If you think you've temporarily misplaced your card, you can freeze it through the app.<br>"""
                ),
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .testTag("LostStolen_Body")
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            // A single handler serves both reporting and freezing; the view model sends it to the
            // manage-cards graph.
            primaryButton("Report or freeze your card", onReportOrFreezeClick, Modifier.fillMaxWidth().padding(top = 8.dp))
            tertiaryButton(
                text = "Other ways to report your card",
                onClick = onOtherWaysClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .semantics(mergeDescendants = false) {
                        role = Role.Button
                    }
            )
        }
    }
}
