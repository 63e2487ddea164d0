package analytics

import androidx.compose.runtime.Composable
import app.util2.AnalyticsCategory
import app.util2.trackScreen

/**
 * Tracks a screen of a requested task once, when it enters the composition: the state is the
 * category, the task and the method (the step of the task), as trackScreen builds it.
 */
@Composable
fun TrackScreenEvents(category: AnalyticsCategory, requestedTaskName: String, methodName: String) =
    trackScreen(category, requestedTaskName, methodName)
