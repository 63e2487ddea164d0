/*
 * Mirrors the visible flag into LocalVisibility, calling show or hide on first composition and
 * again whenever the flag changes.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.util2.LocalVisibility

@Composable
fun WithBottomNav(
    visible: Boolean
) {
    val visibility = LocalVisibility.current

    LaunchedEffect(visible) {
        if (visible) {
            visibility.show()
        } else {
            visibility.hide()
        }
    }
}
