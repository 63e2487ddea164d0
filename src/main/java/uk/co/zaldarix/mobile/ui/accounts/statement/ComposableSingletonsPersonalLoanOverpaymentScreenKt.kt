/*
 * Supplies composable lambdas for the personal loan overpayment information screen: headerLambda
 * delegates to PersonalLoanOverpaymentScreenContent, and screenLambda emits the explanatory copy.
 * The body calls trackScreen, then emits a section header and four body paragraphs as hard-coded
 * English text. Unlike the sibling objects, this object and its content functions are public.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.sectionHeaderText

object ComposableSingletonsPersonalLoanOverpaymentScreenKt {
    val screenLambda: @Composable (ColumnScope.() -> Unit) = {
        OverpaymentScreenContent()
    }

    val headerLambda: @Composable () -> Unit = {
        OverpaymentHeaderContent()
    }


    @Composable
    fun OverpaymentHeaderContent() {
        PersonalLoanOverpaymentScreenContent()
    }
    @Composable
    fun ColumnScope.OverpaymentScreenContent() {
        trackScreen(AnalyticsCategory.ACCOUNTS, "loansaccountsdetails", "loanoverpaymentinfo")

        // No Column is created here; as a ColumnScope extension, these texts stack in whatever
        // column invokes screenLambda.
        sectionHeaderText(
            text = "Making a loan overpayment",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )
        bodyText(
            text = "There are no charges for making overpayments on your loan, " +
                    "and you can make them at any time. Your monthly Direct Debit " +
                    "won't change, but you'll pay less interest overall.",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )
        // Vertical padding of 12dp, against 8dp on the other paragraphs, spaces this paragraph
        // further from its neighbours.
        bodyText(
            text = "If you make an overpayment equal to or greater " +
                    "than your Direct Debit amount, your loan term will reduce " +
                    "and you'll pay less interest overall.",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
        )
        bodyText(
            text = "If you make an overpayment less than your Direct Debit amount, " +
                    "your loan term will remain the same, but you'll pay less overall, " +
                    "as less daily interest will be applied to your account.",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )
        // The anchor markup is passed through htmlToAnnotatedString, so bodyText receives the
        // converted value rather than the raw HTML string.
        bodyText(
            text = "Find out <a href=\"https://www.lender.example/loans/help/making-an-overpayment/\">how to make an overpayment</a>.".htmlToAnnotatedString(),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }
}
