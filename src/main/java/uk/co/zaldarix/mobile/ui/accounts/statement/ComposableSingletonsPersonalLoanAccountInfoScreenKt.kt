/*
 * Supplies two reusable composable lambdas for the personal loan account information screen:
 * screenLambda fills a ColumnScope with static explanatory copy, and headerLambda renders
 * PersonalLoanAccountInfoScreenContent. The body content first calls trackScreen under the
 * accounts category. It then lays out a full-size column holding a screen header followed by two
 * question-and-answer pairs. All text is hard-coded English, so wording changes are made directly
 * in these strings.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import app.ui.compose.screenHeaderText
import app.ui.compose.sectionHeaderText
import app.ui.compose.bodyText

internal object ComposableSingletonsPersonalLoanAccountInfoScreenKt {
    val screenLambda: @Composable (ColumnScope.() -> Unit) = {
        InfoScreenContent()
    }

    val headerLambda: @Composable () -> Unit = {
        InfoHeaderContent()
    }

    @Composable
    private fun ColumnScope.InfoScreenContent() {
        // Called directly in the composable body, before any layout, so the analytics call is made
        // whenever this content composes.
        trackScreen(AnalyticsCategory.ACCOUNTS, "loansaccountsdetails", "loanaccountinfo")
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            screenHeaderText(
                text = "Important information about your loan",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
            sectionHeaderText(
                text = "What is the outstanding loan amount?",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
            )
            bodyText(
                text = "This is the amount you owe on your loan, with any payments you've made to date.\n\n" +
                        "It only includes interest applied up to your last payment date, but not the interest owed from that date.",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
            )
            // Uniform 16dp padding, unlike the 4dp vertical padding on the neighbouring items,
            // puts 16dp above and below this second question, which separates the two answer
            // blocks.
            sectionHeaderText(
                text = "What is the outstanding loan term?",
                modifier = Modifier.padding(16.dp)
            )
            bodyText(
                text = "This is the number of months left on your loan based on your original loan agreement." +
                        "\n\nIf you've missed a monthly payment, made a payment early or late, or made any overpayments, your actual outstanding loan term may be different.",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
            )
        }
    }

    @Composable
    private fun InfoHeaderContent() {
        PersonalLoanAccountInfoScreenContent()
    }
}
