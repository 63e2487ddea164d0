/*
 * Shows a fixed help page on paying in a cheque by post. The screen records its view for
 * analytics, then renders one block of markup-converted text inside a Screen with a back button.
 * The preview wraps the screen in AppTheme so the theme it reads is present, and rendering it also
 * runs the same trackScreen call.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun PayChequeByPostScreen() {
    trackScreen(
        AnalyticsCategory.COMMUNICATION,
        "help",
        "canipayinachequebypost"
    )

    Screen(
        title = "Can I pay in a cheque by post?",
        showBackButton = true
    ) {
        // The whole page is one raw string whose shared indentation trimIndent removes. Paragraph
        // and step breaks come from the br tags, and a double br leaves a blank line between
        // paragraphs.
        bodyText(
            text = htmlToAnnotatedString(
                """
                If you've got a cheque made out to your business and you won't be going to a branch to pay it in, we'll accept it by post. We'll only accept cheques for business accounts at the moment though.<br>
                <br>
                To pay in a cheque by post:<br>
                <br>
                1. Write the details of your account on the back of the cheque.<br>
                2. Fill in the cheque deposit slip. You can pick one up at a branch or we'll send one to you.<br>
                3. Post the cheque and the deposit slip to: Freepost EXAMPLE BANK.<br>
                <br>
                We'll credit the cheque 2 to 7 working days from receiving it. Please allow additional time for the cheque to be posted. You can't track or stop cheques that you've sent to us, but once they've cleared, you can view the transactions on your account through Online Banking or Mobile Banking.<br>
                <br>
                You should keep a copy of the cheque for your records, including the counterfoil if there is one, telephone number, address and reference number. If you don't receive the cheque, please notify us immediately.<br>
                """.trimIndent()
            )
        )
    }
}

@Composable
fun PayChequeByPostScreenPreview() {
    // AppTheme supplies the theme values that Screen and the text helpers draw on when the screen
    // is rendered outside the app's own theming.
    AppTheme {
        PayChequeByPostScreen()
    }
}
