/*
 * Shows a scrollable help page about a recognised card payment, explains when and how a Visa
 * dispute can be raised in the app, and ends with a button that leads to the accounts list. The
 * entry composable gets its view model from Hilt and passes only the click handler down, so the
 * content composable depends on a lambda and not on a view model. The content records an analytics
 * screen event, then lays out text blocks, section headers, an indented list, numbered steps and
 * the button. Each element carries a test tag.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.ui.compose.BodyText
import app.ui.compose.PrimaryButton
import app.ui.compose.Screen
import app.ui.compose.SectionHeaderText
import app.ui.compose.htmlToAnnotatedString

@Composable
fun RecognisedCardPaymentScreen() {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so
    // recompositions reuse the same view model instead of creating new ones.
    val viewModel: RecognisedCardPaymentViewModel = hiltViewModel()
    // The bound method reference keeps the click tied to this view model instance.
    RecognisedCardPaymentScreenContent(viewModel::onViewAccountsClick)
}

@Composable
fun RecognisedCardPaymentScreenContent(onViewAccountsClick: () -> Unit) {
    // Reports the screen under the COMMUNICATION category with the labels "help" and
    // "cardpaymentrecognised".
    trackScreen(
        AnalyticsCategory.COMMUNICATION,
        "help",
        "cardpaymentrecognised"
    )

    Screen(
        title = "I recognise the card payment",
        scrollable = true
    ) {
        // Every text block is markup that htmlToAnnotatedString turns into an AnnotatedString, and
        // the paired <br> tags split paragraphs within one block.
        BodyText(
            htmlToAnnotatedString("If something has gone wrong with a purchase you've made, the first step is to contact the seller.<br><br>If the seller can't resolve the problem, we may be able to get your money back by raising a visa dispute.<br>"),
            modifier = Modifier.testTag("RecognisedPayment_intro")
        )

        SectionHeaderText(
            htmlToAnnotatedString("Visa disputes<br>"),
            modifier = Modifier.testTag("Visa_disputes")
        )

        BodyText(
            htmlToAnnotatedString("If you open a Visa dispute, we will raise a dispute against the seller on your behalf.<br><br>You can only raise a Visa dispute in the app, if you have:"),
            modifier = Modifier.testTag("RecognisedPayment_dispute0")
        )

        // This block is padded 16dp on each side, the same as the steps block, so both lists sit
        // inset from the plain paragraphs.
        BodyText(
            htmlToAnnotatedString(
                "<ul>" +
                        "<br><li>paid using a Northfield debit or credit card.</li>" +
                        "<li>paid for something that has been cancelled.</li>" +
                        "<li>paid for something that you haven't received, and the expected delivery date has passed.</li>" +
                        "</ul>"
            ),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .testTag("RecognisedPayment_dispute1")
        )

        // The anchor markup is part of the string handed to htmlToAnnotatedString, and any link
        // handling happens there or in BodyText.
        BodyText(
            htmlToAnnotatedString(
                "If you have a different issue with your purchase you may need to raise a dispute through our online form or over the phone.<br><br>" +
                        "<a href=\"https://www.northfield.example/help/payments/disputing-a-payment/\">Find out more about raising a Visa dispute</a>.<br>"
            ),
            modifier = Modifier.testTag("RecognisedPayment_dispute2")
        )

        SectionHeaderText(
            htmlToAnnotatedString("How to raise a Visa dispute in the app<br>"),
            modifier = Modifier.testTag("HowToRaiseDispute")
        )

        BodyText(
            htmlToAnnotatedString("To raise a Visa dispute in the app please:<br>"),
            modifier = Modifier.testTag("RecognisedPayment_stepsHead")
        )

        // The steps are written as plain numbered lines in one string, with <b> marking the labels
        // the user must tap. Step 1 is the same action as the button below.
        BodyText(
            htmlToAnnotatedString(
                "1. View your accounts.<br>" +
                        "2. Select the account you made the payment from.<br>" +
                        "3. Select the payment you want to dispute.<br>" +
                        "4. Select the box <b>Need help with this transaction?</b>.<br>" +
                        "5. Select <b>Chat with us</b> to open our chat.<br>" +
                        "6. Answer the questions from our virtual assistant."
            ),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .testTag("RecognisedPayment_steps")
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Padding applied after fillMaxWidth falls inside the full width, so on a 360dp-wide
        // screen the button's content area is 328dp wide and 24dp shorter than its layout height.
        PrimaryButton(
            text = "View your accounts",
            onClick = onViewAccountsClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .padding(horizontal = 16.dp)
                .testTag("viewAccountsButton")
        )
    }
}
