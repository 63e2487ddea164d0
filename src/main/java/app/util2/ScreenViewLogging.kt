package app.util2

import analytics2.AnalyticsTracker

/** Logs that the screen named [screenName] was shown: its state, with no extra data. */
fun AnalyticsTracker.logScreenView(screenName: String) = trackState(screenName, null)
