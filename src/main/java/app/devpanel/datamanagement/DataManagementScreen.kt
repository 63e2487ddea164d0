/*
 * Shows one centred button on a full-screen neutral background and holds no state of its own.
 */
package app.devpanel.datamanagement

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ColorTokens

@Composable
fun DataManagementScreen(resetAllTooltipsAction: () -> Unit) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorTokens.instance.neutralBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The button passes the caller's lambda straight through, so each tap runs the whole reset
        // as the caller defines it.
        Button(
            onClick = resetAllTooltipsAction,
            content = { Text(text = "Reset all tooltips") }
        )
    }
}
