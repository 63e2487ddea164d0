package app.util2

import analytics2.AnalyticsTracker

interface Analytics {
    /**
     * extraData defaults to null for callers with no extra fields.
     */
    fun trackState(stateName: String, extraData: Map<String, String?>? = null)
    fun trackPageState(
        area: AnalyticsCategory,
        subArea: String?,
        screen: String,
        state: String?,
        extraData: Map<String, String?>?
    )
    fun trackClick(source: AnalyticsSource, label: String)
    fun trackSelection(source: AnalyticsSource, label: String)

    /** The form most callers use: the state with extra data whose values are all present. */
    fun trackState2(stateName: String, extraData: Map<String, String>? = null) = trackState(stateName, extraData)

    /**
     * The view models' one-line tracking calls, as in Analytics.trackPage(analyticsHelper, name):
     * each tracks the whole state name given, with no extra data.
     */
    companion object {
        fun trackState(tracker: AnalyticsTracker, state: String) = tracker.trackState(state, null)

        fun trackStateFor(tracker: AnalyticsTracker, state: String) = tracker.trackState(state, null)

        fun trackPage(tracker: AnalyticsTracker, state: String) = tracker.trackState(state, null)

        fun trackPageState(tracker: AnalyticsTracker, state: String) = tracker.trackState(state, null)

        fun trackPageView(tracker: AnalyticsTracker, state: String) = tracker.trackState(state, null)

        fun trackScreen(tracker: AnalyticsTracker, state: String) = tracker.trackState(state, null)

        fun trackScreenView(tracker: AnalyticsTracker, state: String) = tracker.trackState(state, null)

        fun logScreenView(tracker: AnalyticsTracker, state: String) = tracker.trackState(state, null)

        fun trackEvent(helper: AnalyticsTracker, tag: String) = helper.trackState(tag, null)
    }
}
