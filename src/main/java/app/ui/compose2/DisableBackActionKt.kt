package app.ui.compose2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

// Consumes back presses without doing anything.
@Composable
fun DisableBackAction() {
    // Stays active while composed, so back presses never reach earlier handlers.
    BackHandler {
    }
}
