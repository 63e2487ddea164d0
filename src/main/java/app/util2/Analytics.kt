package app.util2

interface Analytics {
    /**
     * extraData defaults to null for callers with no extra fields.
     */
    fun trackState(stateName: String, extraData: Map<String, String>? = null)
    fun trackPageState(
        area: AnalyticsCategory,
        subArea: String?,
        screen: String,
        state: String?,
        extraData: Map<String, String>?
    )
    fun trackClick(source: AnalyticsSource, label: String)
    fun trackSelection(source: AnalyticsSource, label: String)
}
