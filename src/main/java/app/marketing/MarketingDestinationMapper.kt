/*
 * Maps a marketing destination string to a navigation target paired with a bottom-bar visibility
 * flag; the class is itself a function, so callers invoke it directly.
 */
package app.marketing

import app.di.NavigationDirections

class MarketingDestinationMapper : Function1<String?, PromptDestinationModel?> {

    override fun invoke(marketingDestination: String?): PromptDestinationModel? {
        // Matching is exact and case-sensitive, and null or any unlisted string yields null; only
        // "au_splash" hides the bottom navigation.
        return when (marketingDestination) {
            "impulse_saver" -> PromptDestinationModel(NavigationDirections.actionSolvaVik(), false)
            "text_alert_settings" -> PromptDestinationModel(NavigationDirections.actionFenvaNor(), false)
            "paperless_settings" -> PromptDestinationModel(NavigationDirections.actionPaperlessNav(), false)
            "au_splash" -> PromptDestinationModel(NavigationDirections.actionSyneTraLanding(), true)
            "details_and_settings" -> PromptDestinationModel(
                NavigationDirections.actionProfileAndSettings(),
                false
            )
            else -> null
        }
    }
}
