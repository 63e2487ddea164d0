/*
 * Holds two reusable composable lambdas for the passnumber confirmation screen: a top bar with
 * back navigation whose spoken title advises headphones, and a centred header heading. Each lambda
 * is created once and kept as a field of this object, so every caller shares the same instance.
 */
package uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.ui.compose.NavigationIcons
import app.ui.compose.screenHeaderText
import app.ui.compose.standardTopBar

object ComposableSingletonsConfirmPassnumberScreenKt {

    @JvmField
    val topBar = @Composable {
        standardTopBar(
            title = "Change passnumber",
            titleContentDescription = "Change passnumber. For added security use headphones.",
            navigationIcon = NavigationIcons.back
        )
    }

    @JvmField
    val header = @Composable {
        // The 100 dp spacer pushes the heading well down the screen before the text appears.
        Spacer(modifier = Modifier.height(100.dp))
        screenHeaderText(
            text = "Confirm your new passnumber",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}
