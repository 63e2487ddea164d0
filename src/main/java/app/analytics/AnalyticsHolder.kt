/*
 * Exposes one shared instance each of a conversation and an SDK analytics wrapper, both built
 * around the same analytics service.
 */
package app.analytics

import app.analytics2.ConversationAnalytics
import app.analytics2.SdkAnalytics
import app.core.AppContextHolder

abstract class AnalyticsHolder {

    class AnalyticsAdapter private constructor() : ConversationAnalytics(analyticsService) {
        companion object {
            @JvmField
            val instance = AnalyticsAdapter()
        }
    }

    class AnalyticsHelper private constructor() : SdkAnalytics(analyticsService) {
        companion object {
            val instance = AnalyticsHelper()
        }
    }

    companion object {
        /**
         * Fetched once, when this companion is first used, and shared by both instances.
         */
        val analyticsService: AnalyticsService = AppContextHolder.instance.getAnalyticsService()
    }
}
