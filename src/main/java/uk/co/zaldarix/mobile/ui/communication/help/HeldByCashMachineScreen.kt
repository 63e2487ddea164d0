/*
 * Shows help for a card kept by a cash machine. HeldByCashMachineScreen gets its view model from
 * Hilt and passes that model's two click handlers into HeldByCashMachineScreenContent, which draws
 * the text and buttons. The content composable takes only lambdas, so it can be shown or tested
 * without a view model. It logs a screen view under the communication category, then lays out a
 * text column above a second column holding a primary report-lost button and a tertiary button for
 * other ways to report.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton
import app.ui.compose.sectionHeaderText
import app.ui.compose.tertiaryButton

@Composable
fun HeldByCashMachineScreen() {
    // hiltViewModel ties the model to the nearest ViewModelStoreOwner, so recomposing returns the
    // same instance rather than a new one.
    val viewModel: HeldByCashMachineViewModel = hiltViewModel()
    HeldByCashMachineScreenContent(
        onReportLostClick = viewModel::onReportLostClick,
        onOtherWaysClick = viewModel::onOtherWaysClick
    )
}

@Composable
fun HeldByCashMachineScreenContent(
    onReportLostClick: () -> Unit,
    onOtherWaysClick: () -> Unit
) {
    trackScreen(AnalyticsCategory.COMMUNICATION, "help", "heldbycashmachine")
    Screen(
        title = "My card has been held by a cash machine"
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            sectionHeaderText(
                text = htmlToAnnotatedString("Order a replacement card in app<br>")
            )
            bodyText(
                text = htmlToAnnotatedString(
                    "If your card has been held by a cash machine, you can report your card as lost through the app.\n<br><br>\nThis will permanently stop your card and we\u2019ll send you a replacement."
                ),
                modifier = Modifier
                    .testTag("HeldCashMachine_Body")
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Clicks go straight to the caller's handlers, and the content keeps no state of its
            // own.
            primaryButton(
                text = "Report your card as lost",
                onClick = onReportLostClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .testTag("HeldCashMachine_ReportLost")
            )

            tertiaryButton(
                text = "Other ways to report your card",
                onClick = onOtherWaysClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .testTag("HeldCashMachine_OtherWays")
            )
        }
    }
}
