package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString

object ComposableSingletonsPossiblePaymentsAndTransfersScreenKt {
    val screenLambda: @Composable () -> Unit = {
        PossiblePaymentsAndTransfersScreen()
    }

    val bodyLambda: @Composable ColumnScope.() -> Unit = {
        val text = """You can make the following payments and transfers using the 'payments & transfers' function on your Examplebank Banking app:<br><br><ul><li>Money transfers between your own Examplebank accounts (limits vary depending on destination account. <a href="https://www.examplebank.example/help/payments/transfer-limits-and-timescales/">Find out more about the transfer limits and timescales</a>).</li><li>Payments to your Examplebank Credit Card bill (up to £10,000).</li><li>Payments to your mortgage (up to £10,000).</li><li>Payments to an existing payee from your Examplebank current account (up to £10,000).</li><li>Payments to someone new from your Examplebank current account (up to £10,000) - you may need your card reader for this</li><li>Paym - you can pay someone using their mobile phone number (up to £250).</li></ul><br><b>Want to know what else you can do in the app?</b><br><br>We have a site full of how to demos for our app - find everything from how to set up a savings goal, to how to manage your overdraft.<br><br><a href="https://demo.examplebank.example/en/home">Banking app demos</a>"""
        // The markup is converted every time this body composes, because the result is not
        // remembered here.
        bodyText(
            htmlToAnnotatedString(text, false),
            Modifier
                .padding(vertical = 12.dp)
                .testTag("possiblePayTrans_body"),
        )
    }
}
