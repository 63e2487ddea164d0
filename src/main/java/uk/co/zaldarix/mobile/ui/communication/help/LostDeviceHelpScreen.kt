/*
 * Shows a fixed help page on what to do after losing a device. The public entry point passes
 * straight to a content composable. That composable logs a screen view and then draws one HTML
 * text, converted to styled text, inside a titled screen. No state or parameters are involved, so
 * every composition draws the same page.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import app.util2.AnalyticsCategory
import app.util2.trackScreen
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.ui.compose.Screen
import app.ui.compose.bodyText
import app.ui.compose.htmlToAnnotatedString

@Composable
fun LostDeviceHelpScreen() {
    // Delegates with no arguments, so calling either function gives the same screen.
    LostDeviceHelpScreenContent()
}

@Composable
fun LostDeviceHelpScreenContent() {
    trackScreen(
        AnalyticsCategory.COMMUNICATION,
        "help",
        "lostdevice"
    )

    Screen(
        title = "What should I do if I lose my device?"
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The body is kept as HTML and turned into an annotated string before bodyText draws
            // it. The conversion happens on every composition.
            bodyText(htmlToAnnotatedString(lostDeviceBodyHtml))
        }
    }
}

/**
 * Visible line breaks come from the br tags. The anchors mix absolute web, tel: and relative
 * targets, so how each one opens depends on htmlToAnnotatedString and bodyText.
 */
private val lostDeviceBodyHtml =
    """
If you lose or have your phone stolen, you should change your mobile banking passcode <a href="https://bank.example/help/change-passcode">here</a><br>
If you change your passcode and suspect someone else might have access to your account you should then <a href="https://bank.example/help/locking-accounts">freeze your account</a> through the app or call us on <a href="tel:08000000000">0800 000 0000</a><br><br>
If you can access your account via Online Banking from another device you should first change your Online Banking password and then <a href="https://bank.example/help/locking-accounts">freeze your account</a> from within Online Banking<br><br>
By protecting your access to your account, you're not only suspending any regular payments in and out of your account but also protecting access to your eStatements<br><br>
Need help? Our <a href="/help">Help section</a> could point you in the right direction and as always if you need to speak to us our customer service team are available to help.
    """
