package app.util2

import analytics2.AnalyticsTracker

/** Tracks a screen view: the state named [name] with no extra data. */
fun AnalyticsTracker.trackScreenView(name: String) = trackState(name, null)

/** Tracks that a request was submitted: the state named [name] with no extra data. */
fun AnalyticsTracker.trackRequest(name: String) = trackState(name, null)

/** The URL with the campaign id of [stateName] added, as addCampaignId2 builds it. */
fun String.addCampaignId(stateName: String): String = addCampaignId2(stateName)

/** Tracks an event: the state named [name] with no extra data. */
fun AnalyticsTracker.trackEvent(name: String) = trackState(name, null)

/** Tracks the page named [name]: the state of that name with no extra data. */
fun AnalyticsTracker.trackPage(name: String) = trackState(name, null)
