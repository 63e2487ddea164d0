/*
 * Composable that reports a page state once, when the screen first enters composition, to the
 * Analytics taken from LocalAnalyticsTracker.
 */
package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

@Composable
fun TrackScreen(
    area: AnalyticsCategory,
    subArea: String? = null,
    screen: String,
    state: String? = null,
    data: Map<String, String>? = null
) {
    val tracker: Analytics = LocalAnalyticsTracker.current
    tracker.run {
        val onEnter = remember(area, tracker, subArea, screen, state, data) {
            suspend { trackPageState(area, subArea, screen, state, data) }
        }
        // The Unit key starts this effect only on entering composition, not again on
        // recomposition.
        LaunchedEffect(Unit) { onEnter() }
    }
}
