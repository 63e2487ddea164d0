/*
 * Provides placeholder content for the selfie renewal screen: a column filling the available width
 * and height that centres one text label vertically. It also provides a preview composable that
 * renders EvdaRiaScreen with no arguments.
 */
package uk.co.zaldarix.mobile.ui.settings.biometrics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

// Content placed inside the selfie renewal screen's column scope
@Composable
internal fun ColumnScope.renderEvdaRiaScreenContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The column aligns its children to Start, but this text fills the width and centres
        // itself, so the label still shows horizontally centred.
        Text(
            "Selfie Renewal Screen",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun EvdaRiaPreview() {
    EvdaRiaScreen()
}
