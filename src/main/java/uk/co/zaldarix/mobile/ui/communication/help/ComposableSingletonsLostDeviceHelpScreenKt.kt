/*
 * Supplies the content of the lost device help screen as composable lambdas held in an object. The
 * body lambda is an extension on ColumnScope, so it can only be called inside a Column. It draws a
 * section header, then body text built from an HTML-style string with line breaks, bold menu paths
 * and tel: links. That string goes through htmlToAnnotatedString before bodyText draws it. The
 * preview lambda only renders LostDeviceHelpScreenContent.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.sectionHeaderText

/**
 * The testTag "LostDevice_Body" is on the body text only, so UI tests that look up that tag find
 * the instructions but not the header. Changing the tag breaks any test that searches for it.
 */
object ComposableSingletonsLostDeviceHelpScreenKt {
    /** Body of the lost device help screen: heading and instructions. */
    val lostDeviceHelpBody: @Composable ColumnScope.() -> Unit = {
        sectionHeaderText("De-register your device", Modifier.padding(vertical = 12.dp))
        bodyText(
            "If you lose your phone or it's stolen, it's important to de-register the device as soon as possible.<br><br>\nYou can do this in the Internet Bank by going to <b>manage > my security > manage devices</b>,\nor in the Banking app using another registered device by going to the <b>profile and settings menu > security > manage devices</b>.<br><br>\nAlternatively you can call us or visit us in branch.<br><br>\n<a href=\"tel:08000000001\">0800 000 00 01</a> (UK)<br>\n<a href=\"tel:+441632960001\">+44 1632 96 00 01</a> (abroad)<br>\nLines are open 24 hours a day, 7 days a week.<br><br>\nDe-registering won't affect your Internet Banking and you can re-enrol again for the Banking app at any time.<br><br>\nIf you have a new device, remember to de-register your old one and return it to factory settings before passing it on, selling or recycling it.\nSimply deleting the app alone won't de-register your device.".htmlToAnnotatedString(),
            Modifier.testTag("LostDevice_Body")
        )
    }

    /**
     * LostDeviceHelpScreenContent is called with no arguments, so this preview shows only what
     * that function draws without any inputs.
     */
    val lostDeviceHelpPreview: @Composable () -> Unit = {
        LostDeviceHelpScreenContent()
    }
}
