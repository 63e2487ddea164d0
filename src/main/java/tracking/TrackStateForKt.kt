package tracking

import analytics2.AnalyticsTracker

/** Tracks the state named [stateName], with no extra data. */
fun AnalyticsTracker.trackStateFor(stateName: String) = trackState(stateName, null)
