package app.marketing

import app.di.NavigationDirections

class MarketingDestinationMapper : Function1<String?, PromptDestinationModel?> {

    override fun invoke(marketingDestination: String?): PromptDestinationModel? {
        // Keys must match exactly, case included, and null or unknown destinations give null. Only
        // "au_splash" hides the bottom navigation bar.
        return when (marketingDestination) {
            "impulse_saver" -> PromptDestinationModel(NavigationDirections.actionGlobalSolvaVikFragment(), false)
            "text_alert_settings" -> PromptDestinationModel(NavigationDirections.actionFenvaNorFragment(), false)
            "paperless_settings" -> PromptDestinationModel(NavigationDirections.actionGlobalPaperlessNav(), false)
            "au_splash" -> PromptDestinationModel(NavigationDirections.actionGlobalSyneTraLandingFragment(), true)
            "details_and_settings" -> PromptDestinationModel(
                NavigationDirections.actionGlobalProfileAndSettingsFragment(),
                false
            )
            else -> null
        }
    }
}
