package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString

object ComposableSingletonsTransactionHistoryHelpScreenKt {
    val screenLambda: @Composable () -> Unit = {
        TransactionHistoryHelpScreen()
    }

    val bodyLambda: @Composable ColumnScope.() -> Unit = {
        val text = "<b>Current accounts and savings accounts</b><br><br>" + "You can see up to your last 15 months transaction information for your current accounts and savings accounts, excluding my save. " +
            "Select My Documents to download current account, savings and credit card statements from the last 36 months.<br><br>" +
            "<b>Credit Cards</b><br><br>You can see up to your last 15 months transaction information. " +
            "If you need to access older statement information, you can do this using the Internet Bank.<br><br>" +
            "<b>Mortgages</b><br><br>You can see up to three years history of transactions.<br><br>" +
            "<b>Loans</b><br><br>You can see current balance and details of amount outstanding.<br><br>" +
            "<b>Want to know what else you can do in the app?</b><br><br>We have a site full of how to demos for our app - find everything from how to set up a savings goal, to how to manage your overdraft.<br><br>" +
            "<a href=\"https://www.examplebank.example/help/app-demo\">Banking app demos</a>"
        // The joined markup is converted on every composition of this body, because the result
        // is not remembered here.
        bodyText(
            htmlToAnnotatedString(text, false),
            Modifier
                .padding(horizontal = 16.dp)
                .testTag("transHistory_body"),
        )
    }
}
