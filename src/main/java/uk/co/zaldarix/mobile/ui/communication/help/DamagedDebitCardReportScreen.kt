/*
 * Renders the damaged debit card help page and logs a screen view. The page shows HTML-formatted
 * body text, then a report button and a secondary button for other options. The entry composable
 * gets its view model from Hilt and passes two of its methods down as plain callbacks, so the
 * content composable depends only on those lambdas. Tapping either button calls back into the view
 * model, which performs the navigation.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.primaryButton
import app.ui.compose.tertiaryButton

@Composable
internal fun DamagedDebitCardReportScreen() {
    // hiltViewModel returns the same instance for the current view model store owner across
    // recompositions.
    val viewModel: DamagedDebitCardReportViewModel = hiltViewModel()
    DamagedDebitCardReportScreenContent(
        onReportClick = viewModel::onReportYourCardClick,
        onOtherWaysClick = viewModel::onSupportClick
    )
}

@Composable
internal fun DamagedDebitCardReportScreenContent(
    onReportClick: () -> Unit,
    onOtherWaysClick: () -> Unit
) {
    // Uses the same category and "help" section as the support options screen; only the final
    // screen name differs.
    trackScreen(AnalyticsCategory.COMMUNICATION, "help", "damageddebitcard")
    Screen(
        title = "Debit card",
        screenContent = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Adds 16dp of space above the body text at the top of the first column.
                Spacer(modifier = Modifier.height(16.dp))
                // The copy carries <br> markup, so it goes through htmlToAnnotatedString instead
                // of being passed as a plain string.
                bodyText(
                    ("If your debit card is damaged you can order a new card in the app." +
                        "<br><br>\nYou'll still be able to use your existing card whilst you wait for your " +
                        "replacement.<br>").htmlToAnnotatedString(),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp)
                        .testTag("DamagedDebit_Body")
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both buttons fill the width of the padded second column, and their test tags
                // share the DamagedDebit_ prefix used by the body text tag.
                primaryButton(
                    text = "Report your card as damaged",
                    onClick = onReportClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .testTag("DamagedDebit_primary")
                )
                tertiaryButton(
                    text = "Other ways to report your card",
                    onClick = onOtherWaysClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                        .testTag("DamagedDebit_tertiary")
                )
            }
        }
    )
}
