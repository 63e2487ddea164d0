/*
 * Renders a fixed help page on how far back transaction history reaches, after recording a screen
 * view through trackScreen. Small extension helpers are declared inside the Screen content lambda,
 * and each one adds a Spacer before its body text. topPara treats its first vararg value as a raw
 * dp height. Both para overloads multiply the sum of their values by 16 dp. The preview wraps the
 * screen in AppTheme.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.sectionHeaderText
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun TransactionHistoryHelpScreen() {
    trackScreen(
        AnalyticsCategory.COMMUNICATION,
        "help",
        "whattransactionhistoryisavailable"
    )
    Screen(title = "What transaction history is available?") {
        @Composable
        fun ColumnScope.heading(title: String) {
            sectionHeaderText(title)
        }
        @Composable
        fun ColumnScope.topPara(text : String = "", vararg spacerSteps: Int) {
            Spacer(Modifier.height((spacerSteps.firstOrNull() ?: 0).dp))
            bodyText(text = text)
        }
        @Composable
        fun ColumnScope.para(text : String = "", vararg spacerSteps: Int) {
            // The sum is scaled by 16 dp: one step gives 16 dp, two steps give 32 dp, and no steps
            // give a zero-height spacer.
            Spacer(Modifier.height(16.dp * spacerSteps.sum()))
            bodyText(text = text)
        }
        // This overload takes an AnnotatedString so styled text, such as text with a
        // ParagraphStyle, can pass through with the same spacing rule.
        @Composable
        fun ColumnScope.para(text : AnnotatedString = AnnotatedString(""), vararg spacerSteps: Int) {
            Spacer(Modifier.height(16.dp * spacerSteps.sum()))
            bodyText(text = text)
        }
        heading("Current transactions")
        topPara("Your transaction history is available from the date your mobile banking was set up, or from when your account was opened, whichever is most recent.")
        heading("Past transactions")
        topPara("You can see past transactions back to the dates below:")
        para("• 36 months for Example Building Society and Flying Start accounts")
        para("• 60 months for Scottish accounts")
        // Passing 2 puts a 32 dp gap before the footnote. Its ParagraphStyle sets a 16 sp line
        // height.
        para(AnnotatedString("* These dates are purely for reference and may vary depending on how and when your account was transferred to Example Building Society.", paragraphStyle = ParagraphStyle(lineHeight = 16.sp)), 2)

    }
}

@Preview
@Composable
fun TransactionHistoryHelpScreenPreview() {
    AppTheme {
        TransactionHistoryHelpScreen()
    }
}
