package tracking

import analytics2.AnalyticsTracker

/** Tracks a screen view: the state named [stateName] with no extra data. */
fun AnalyticsTracker.trackView(stateName: String) = trackState(stateName, null)

/** Tracks a tap on the control named [componentText] on the current page. */
fun AnalyticsTracker.trackClick(componentText: String) = trackUserAction(componentText)
