package app.fingerprint

import app.navigation2.DeepLinkFlow
import co.uk.Nationwide.Mobile.R

/**
 * The deep links the app handles natively, by the path of the link (the same keys that targeted
 * prompts use for their destinations). TPI is the link of a process the app was asked to start
 * with (a shortcut or a notification), which lands on the account list once logged in.
 */
enum class DeepLink(val path: String) {
    TPI("tpi"),
    ACCOUNTS_SUMMARY("accounts_summary"),
    HELP_AND_CONTACT_US("help_and_contact_us"),
    PRODUCTS_AND_APPLICATIONS("products_and_applications"),
    AU_SPLASH("au_splash"),
    IMPULSE_SAVER("impulse_saver"),
    DEVICE_BIOMETRICS("device_biometrics"),
    ACCOUNT_BIOMETRICS("account_biometrics"),
    TEXT_ALERT_SETTINGS("text_alert_settings"),
    COOKIE_SETTINGS("cookie_settings"),
    MARKETING_PREFERENCES("marketing_preferences"),
    PAPERLESS_SETTINGS("paperless_settings"),
    YOUR_DETAILS("your_details"),
    VIEW_OR_EDIT_ADDRESS("view_or_edit_address"),
    MANAGE_CARDS("manage_cards"),
    DETAILS_AND_SETTINGS("details_and_settings");

    fun getTarget(): ContactNumberItemKt = when (this) {
        TPI, ACCOUNTS_SUMMARY -> ContactNumberItemKt.Destination(R.id.action_global_accountListNavGraph)
        HELP_AND_CONTACT_US -> ContactNumberItemKt.Destination(R.id.action_global_help)
        PRODUCTS_AND_APPLICATIONS -> ContactNumberItemKt.Sencha("productsAndApplications")
        AU_SPLASH -> ContactNumberItemKt.Route(DeepLinkFlow.SyneTraFlow)
        IMPULSE_SAVER -> ContactNumberItemKt.Route(DeepLinkFlow.CustomiseFlow)
        DEVICE_BIOMETRICS -> ContactNumberItemKt.Route(DeepLinkFlow.BiometricsFlow)
        ACCOUNT_BIOMETRICS -> ContactNumberItemKt.Route(DeepLinkFlow.SecuritySettingsFlow)
        TEXT_ALERT_SETTINGS -> ContactNumberItemKt.Route(DeepLinkFlow.CommunicationSettingsFlow)
        COOKIE_SETTINGS -> ContactNumberItemKt.Route(DeepLinkFlow.TorroVoFlow)
        MARKETING_PREFERENCES -> ContactNumberItemKt.Route(DeepLinkFlow.MarketingPreferencesFlow)
        PAPERLESS_SETTINGS -> ContactNumberItemKt.Route(DeepLinkFlow.PaperlessFlow)
        YOUR_DETAILS -> ContactNumberItemKt.Route(DeepLinkFlow.PersonalDetailsFlow)
        VIEW_OR_EDIT_ADDRESS -> ContactNumberItemKt.Route(DeepLinkFlow.ViewAddressFlow)
        MANAGE_CARDS -> ContactNumberItemKt.Route(DeepLinkFlow.ManageCardsFlow)
        DETAILS_AND_SETTINGS -> ContactNumberItemKt.Route(DeepLinkFlow.ProfileEntryFlow)
    }

    companion object {
        /** The deep link with the given path, ignoring case; null for a path the app does not handle. */
        fun fromPath(path: String): DeepLink? =
            entries.firstOrNull { it.path.equals(path, ignoreCase = true) }
    }
}
