/*
 * Implements Analytics so that each of its four tracking calls ignores its arguments and returns
 * at once. It is the tracker that the composition local falls back to.
 */
package app.util2

class NoOpAnalyticsTracker : Analytics {
    override fun trackState(stateName: String, extraData: Map<String, String?>?) {
        // no-op
    }

    override fun trackPageState(
        area: AnalyticsCategory,
        subArea: String?,
        screen: String,
        state: String?,
        extraData: Map<String, String?>?
    ) {
        // no-op
    }

    override fun trackClick(source: AnalyticsSource, label: String) {
        // no-op
    }

    override fun trackSelection(source: AnalyticsSource, label: String) {
        // no-op
    }
}
