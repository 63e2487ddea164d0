/*
 * Draws a full-screen waiting view with a themed background and horizontal padding. A horizontally
 * centred column holds ConnectingSpinnerContent and then a light grey circular progress indicator.
 */
package pin.connecting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun PinConnectingView() {
    // Padding comes after background in the chain, so the colour fills the whole screen while the
    // content is inset.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(AppTheme.backgroundColor())
                .padding(
                    horizontal =
                        AppTheme
                            .dimensions()
                            .padding()
                            .horizontal(),
                ),
    ) {
        // spacedBy puts the theme's vertical spacing between the children, and they stack from the
        // top.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions().spacing().vertical()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ConnectingSpinnerContent()
            // No progress value is passed, so the indicator is indeterminate. Only its width is
            // fixed here.
            CircularProgressIndicator(
                modifier = Modifier.width(64.dp),
                color = Color.LightGray,
                strokeWidth = 6.dp,
            )
        }
    }
}
