package extensions

import analytics2.AnalyticsTracker

/** Tracks the state named [stateName] (a screen or step that was reached), with no extra data. */
fun AnalyticsTracker.state(stateName: String) = trackState(stateName, null)
