/*
 * Builds the help content about cancelling a loan: an intro, then two headed sections, one on
 * withdrawing within 14 days and one on paying off early. Each block is HTML-style markup
 * converted to an annotated string. 24dp spacers separate the sections, and each element has its
 * own test tag.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.sectionHeaderText

@Composable
fun ColumnScope.cancelLoanAgreementBody() {
    // No padding is applied here, so horizontal spacing depends on the enclosing column.
    bodyText(
        text = ("Depending on when you received your funds, you can either withdraw from your loan agreement " +
            "or pay off your loan early.").htmlToAnnotatedString(),
        modifier = Modifier.testTag("cancelLoan_intro")
    )

    Spacer(modifier = Modifier.height(24.dp))

    // The trailing <br> adds a line break inside the header itself, unlike the repay header below,
    // which is passed as a plain string.
    sectionHeaderText(
        text = "Withdrawing from your loan agreement<br>".htmlToAnnotatedString(),
        modifier = Modifier.testTag("cancelLoan_withdrawHeader")
    )

    // Double <br> tags separate paragraphs, and the anchor tag carries the website link inside the
    // converted text.
    bodyText(
        text = ("From the day after you receive your loan funds, you have 14 days in which to tell us you want to withdraw from your agreement.<br><br>\n" +
            "There is more information on <a href=\"https://www.society.example/loans/help/cancelling-your-loan/\">withdrawing from your loan " +
            "agreement on our website</a>.").htmlToAnnotatedString(),
        modifier = Modifier.testTag("cancelLoan_withdrawBody")
    )

    Spacer(modifier = Modifier.height(24.dp))

    sectionHeaderText(
        text = "Paying off your loan early",
        modifier = Modifier.testTag("cancelLoan_repayHeader")
    )

    bodyText(
        text = ("If it’s been more than 14 days since you received your loan, you’ll need to repay any interest " +
            "owed as well as the balance of your loan. This is technically paying off your loan early.<br><br>\n" +
            "Find out more about <a href=\"https://www.society.example/loans/help/paying-off-your-loan-early/\">paying off your loan early on our " +
            "website</a>.").htmlToAnnotatedString(),
        modifier = Modifier.testTag("cancelLoan_repayBody")
    )
}

/**
 * Preview entry point that renders the whole screen content rather than just this body.
 */
@Composable
fun cancelLoanAgreementPreview() {
    CancelLoanAgreementScreenContent()
}
