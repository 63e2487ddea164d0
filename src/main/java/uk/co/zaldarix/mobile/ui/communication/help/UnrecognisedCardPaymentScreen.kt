/*
 * Shows a help screen that explains how to report a card payment the user doesn't recognise, with
 * a button that leads to their accounts. UnrecognisedCardPaymentScreen gets the view model from
 * Hilt and passes only its click handler down to UnrecognisedCardPaymentScreenContent. That
 * composable records the screen view for analytics and wraps the body in the shared Screen
 * scaffold. The body is laid out in two stacked columns: a weighted text column above a full-width
 * button column. Because the content composable takes a plain lambda rather than the view model,
 * it can be called with any handler.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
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
import app.ui.compose.sectionHeaderText

import app.util2.AnalyticsCategory
import app.util2.trackScreen

@Composable
fun UnrecognisedCardPaymentScreen() {

    // hiltViewModel supplies the view model with its Navigator injected and keeps the same
    // instance across recompositions for the current owner.
    val viewModel = hiltViewModel<UnrecognisedCardPaymentViewModel>()

    // The method reference binds the handler to this view model instance.
    UnrecognisedCardPaymentScreenContent(viewModel::onViewAccountsClick)
}

@Composable
fun UnrecognisedCardPaymentScreenContent(
    onViewAccountsClick: () -> Unit
) {
    // The analytics call runs from within composition, with the category and the two labels
    // identifying this screen.
    trackScreen(AnalyticsCategory.COMMUNICATION, "help", "cardpaymentnotrecognised")

    Screen(title = "I don't recognise a card payment", withBottomNav = true) {
        screenColumnContent(onViewAccountsClick)
    }
}

/**
 * The ColumnScope receiver is what makes Modifier.weight available inside this function.
 */
@Composable
private fun ColumnScope.screenColumnContent(onViewAccountsClick: () -> Unit) {
    // weight(1f) lets this column take all the height left over, which pushes the button column to
    // the bottom.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        bodyText(
            htmlToAnnotatedString(
                html = "If you don't recognise a card payment, you can report " +
                        "it to us through the app.<br>"
            ),
            Modifier.testTag("UnrecognisedPayment_topBody")
        )

        sectionHeaderText(htmlToAnnotatedString("How to report a card payment<br>"))

        // Each numbered step ends in a br tag so it renders on its own line, and the b tags bold
        // the labels of the in-app controls.
        bodyText(
            htmlToAnnotatedString(
                html = "1. Select the account the payment has come from." +
                        "<br>\n" +
                        "2. Select the payment you don\u2019t recognise." +
                        "<br>\n" +
                        "3. Select the box <b>Need help with this transaction?</b>" +
                        "<br>\n" +
                        "4. Select <b>Chat with us</b> to open our live chat." +
                        "<br>\n" +
                        "5. Answer the questions from our virtual assistant."
                        + "<br>"
            ), Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .testTag("UnrecognisedPayment_Body")
        )
    }

    // This column has no weight, so it takes only its natural height below the text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        primaryButton(
            text = "View your accounts",
            onClick = onViewAccountsClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp)
                .testTag("viewAccountsButton")
        )
    }
}
