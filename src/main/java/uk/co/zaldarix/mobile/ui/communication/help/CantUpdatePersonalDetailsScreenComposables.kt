/*
 * Lays out the help text for cases where personal details can't be updated in the app, as an intro
 * followed by four headed sections: overseas addresses, managed accounts, insurance and unlisted
 * addresses. Every header and body is markup converted through htmlToAnnotatedString, with <br>
 * tags providing the vertical spacing that separate spacers give elsewhere. Most elements carry
 * test tags, but the first three headers do not, so tests cannot find them by tag.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.sectionHeaderText

@Composable
fun ColumnScope.cantUpdatePersonalDetailsBody() {
    // The trailing <br> leaves a blank line before the first header, since no Spacer is used in
    // this file.
    bodyText(
        text = "In some scenarios, you won't be able to update your personal details in the app.<br>"
            .htmlToAnnotatedString(),
        modifier = Modifier.testTag("cantUpdate_body1")
    )

    sectionHeaderText(
        text = "Addresses outside of the UK<br>".htmlToAnnotatedString()
    )

    // Two links, one to the internet bank and one to the contact-details help page, are split into
    // separate paragraphs by the <br><br>.
    bodyText(
        text = ("If your new address is outside of the UK, you can update your details in our " +
            "<a href='https://onlinebanking.society.example/AccessManagement/IdentifyCustomer/IdentifyCustomer/'>internet bank</a>.<br><br>" +
            "Please follow the instructions on the <a href='https://www.society.example/help/your-details/change-your-contact-details/'>" +
            "contact details help page on our website.</a><br>").htmlToAnnotatedString(),
        modifier = Modifier.testTag("cantUpdate_body2")
    )

    sectionHeaderText(
        text = "Managing an account<br>".htmlToAnnotatedString()
    )

    // These bullets are plain text with "•", indented by the &nbsp entities. No list markup is
    // used, so no list formatting applies.
    bodyText(
        text = ("If you manage an account on behalf of someone else, or for a:<br><br>" +
            " &nbsp&nbsp• child<br>&nbsp&nbsp• charity<br>&nbsp&nbsp• business<br>" +
            "&nbsp&nbsp• club or society<br><br>" +
            "you may need to call us, or visit us in branch. " +
            "Please follow the instructions on the <a href='https://www.society.example/help/your-details/change-your-contact-details/'>" +
            "contact details help page on our website.</a><br>")
            .htmlToAnnotatedString(),
        modifier = Modifier.testTag("cantUpdate_body3")
    )

    sectionHeaderText(
        text = "Insurance<br>".htmlToAnnotatedString()
    )

    // The final paragraph covers the current-account case, where only the address update with us
    // is needed and the insurance partners need not be contacted.
    bodyText(
        text = ("If you have insurance with us, you will need to update your details with " +
            "our trusted insurance partners.<br><br>" +
            "Their contact details can be found on the <a href='https://www.society.example/help/your-details/" +
            "change-your-contact-details/'>contact details help page on our website.</a><br><br>" +
            "If your insurance is through your FlexPlus current account, you only need to " +
            "update your address with us. You don’t need to contact our insurance partners.<br>")
            .htmlToAnnotatedString(),
        modifier = Modifier.testTag("cantUpdate_body4")
    )

    // Unlike the headers above, this one has a test tag, named as section four.
    sectionHeaderText(
        text = "Address isn't listed in the app<br>".htmlToAnnotatedString(),
        modifier = Modifier.testTag("cantUpdate_section4")
    )

    // There is no trailing <br> here, as this is the last block on the screen.
    bodyText(
        text = ("If your address isn’t listed in the app, you can update your address in our " +
            "<a href='https://onlinebanking.society.example/AccessManagement/IdentifyCustomer/IdentifyCustomer'>internet bank</a>.<br><br>" +
            "Please follow the instructions on the <a href='https://www.society.example/help/your-details/change-your-contact-details/'>" +
            "contact details help page on our website.</a>").htmlToAnnotatedString(),
        modifier = Modifier.testTag("cantUpdate_body5")
    )
}

/**
 * The preview renders the full screen content.
 */
@Composable
fun cantUpdatePersonalDetailsPreview() {
    CantUpdatePersonalDetailsScreenContent()
}
