/*
 * Describes each deep-link destination in the app as a fixed, ordered chain of navigation steps,
 * one singleton object per flow. Each step is a DeepLinkStep holding a navigation resource id,
 * optional arguments and optional NavOptions, and the vararg keeps the steps in the order they are
 * written. Every flow starts from the global profile and settings action, so later steps assume
 * that screen is already on the back stack. Several flows then pass through the same profile and
 * settings sub-menu step and differ only in its menuId argument and in their final step.
 */
package app.navigation2

import androidx.navigation.NavOptions
import co.uk.Nationwide.Mobile.R

/**
 * Sealed class to help represent the various navigation (deep link) routes we have in the app.
 */
sealed class DeepLinkFlow(vararg val destinations: DeepLinkStep) {

    // Navigation Flows Start

    object SyneTraFlow : DeepLinkFlow(
        DeepLinkStep(destinationId = R.id.action_global_profile_and_settings_Fragment),
        DeepLinkStep(destinationId = R.id.action_profileAndSettingsFragment_to_auth_uplift_navigation_graph)
    )

    /**
     * Four steps: the security sub-menu, then the settings graph, then the biometrics screen. The
     * last step's popUpTo with inclusive false clears the entries above the sub-menu but keeps the
     * sub-menu itself, so going back from the final screen lands on the sub-menu.
     */
    object SecuritySettingsFlow : DeepLinkFlow(
        DeepLinkStep(destinationId = R.id.action_global_profile_and_settings_Fragment),
        DeepLinkStep(
            destinationId = R.id.profileAndSettingsFragmentToProfileAndSettingsSubMenuFragment,
            arguments = mapOf(
                "headerId" to R.string.profile_and_settings_settings,
                "menuId" to R.string.profile_and_settings_settings_security,
            ),
        ),
        DeepLinkStep(destinationId = R.id.settings_navigation_graph),
        DeepLinkStep(
            destinationId = R.id.action_biometricsSubMenuFragment_to_accountBiometricsFragment,
            navOptions = NavOptions.Builder()
                .setPopUpTo(
                    R.id.profileAndSettingsSubMenuFragment,
                    inclusive = false,
                ).build(),
        ),
    )

    /**
     * Uses the same first two steps as SecuritySettingsFlow, then goes straight to device
     * biometrics settings, with no settings graph step and no popUpTo.
     */
    object BiometricsFlow : DeepLinkFlow(
        DeepLinkStep(destinationId = R.id.action_global_profile_and_settings_Fragment),
        DeepLinkStep(
            destinationId = R.id.profileAndSettingsFragmentToProfileAndSettingsSubMenuFragment,
            arguments = mapOf(
                "headerId" to R.string.profile_and_settings_settings,
                "menuId" to R.string.profile_and_settings_settings_security,
            ),
        ),
        DeepLinkStep(destinationId = R.id.action_profileAndSettingsSubMenu_to_deviceBiometricsSettings),
    )

    /**
     * The headerId and menuId values are string resource ids (Ints), not text, and select the
     * communication settings sub-menu.
     */
    object CommunicationSettingsFlow : DeepLinkFlow(
        DeepLinkStep(destinationId = R.id.action_global_profile_and_settings_Fragment),
        DeepLinkStep(
            destinationId = R.id.profileAndSettingsFragmentToProfileAndSettingsSubMenuFragment,
            arguments = mapOf(
                "headerId" to R.string.profile_and_settings_settings,
                "menuId" to R.string.profile_and_settings_settings_communication_settings,
            ),
        ),
        DeepLinkStep(destinationId = R.id.action_balance_alerts_fragment),
    )

    /**
     * The final step passes a plain String argument, unlike the Int resource ids given to the
     * sub-menu step.
     */
    object TorroVoFlow : DeepLinkFlow(
        DeepLinkStep(destinationId = R.id.action_global_profile_and_settings_Fragment),
        DeepLinkStep(
            destinationId = R.id.profileAndSettingsFragmentToProfileAndSettingsSubMenuFragment,
            arguments = mapOf(
                "headerId" to R.string.profile_and_settings_settings,
                "menuId" to R.string.profile_and_settings_settings_communication_settings,
            ),
        ),
        DeepLinkStep(
            destinationId = R.id.profileAndSettingsToTorroVoDetailsFragment,
            arguments = mapOf("cookiesJourney" to "VIA_DETAILS_AND_SETTINGS"),
        ),
    )

    /**
     * Skips the sub-menu step. The final step passes a Boolean, which the Map<String, Any>
     * argument type allows.
     */
    object CustomiseFlow : DeepLinkFlow(
        DeepLinkStep(destinationId = R.id.action_global_profile_and_settings_Fragment),
        DeepLinkStep(
            destinationId = R.id.action_profileAndSettings_to_customise_graph,
        ),
        DeepLinkStep(
            destinationId = R.id.action_customise_to_solvaVik,
            arguments = mapOf(
                "isFromSettings" to true,
            ),
        ),
    )

    /**
     * Only two steps: profile and settings, then the manage cards graph.
     */
    object ManageCardsFlow : DeepLinkFlow(
        DeepLinkStep(destinationId = R.id.action_global_profile_and_settings_Fragment),
        DeepLinkStep(destinationId = R.id.action_profileAndSettingsFragment_to_manageCardsGraph),
    )

    /**
     * Shares its first two steps with CommunicationSettingsFlow and differs only in the final
     * destination.
     */
    object MarketingPreferencesFlow : DeepLinkFlow(
        DeepLinkStep(destinationId = R.id.action_global_profile_and_settings_Fragment),
        DeepLinkStep(
            destinationId = R.id.profileAndSettingsFragmentToProfileAndSettingsSubMenuFragment,
            arguments = mapOf(
                "headerId" to R.string.profile_and_settings_settings,
                "menuId" to R.string.profile_and_settings_settings_communication_settings,
            ),
        ),
        DeepLinkStep(destinationId = R.id.profileAndSettings_to_settingMarketingPreferenceFragment),
    )

    /**
     * Same communication sub-menu path as MarketingPreferencesFlow, ending on the paperless screen
     * instead.
     */
    object PaperlessFlow : DeepLinkFlow(
        DeepLinkStep(destinationId = R.id.action_global_profile_and_settings_Fragment),
        DeepLinkStep(
            destinationId = R.id.profileAndSettingsFragmentToProfileAndSettingsSubMenuFragment,
            arguments = mapOf(
                "headerId" to R.string.profile_and_settings_settings,
                "menuId" to R.string.profile_and_settings_settings_communication_settings,
            ),
        ),
        DeepLinkStep(destinationId = R.id.action_profileAndSettingsToGoPaperless),
    )

    /**
     * Ends on the personal details graph itself.
     */
    object PersonalDetailsFlow : DeepLinkFlow(
        DeepLinkStep(destinationId = R.id.action_global_profile_and_settings_Fragment),
        DeepLinkStep(
            destinationId = R.id.action_profileAndSettingsFragment_to_personalDetailsGraph,
        ),
    )

    /**
     * Extends PersonalDetailsFlow with one more step, from personal details to the address screen.
     */
    object ViewAddressFlow : DeepLinkFlow(
        DeepLinkStep(destinationId = R.id.action_global_profile_and_settings_Fragment),
        DeepLinkStep(destinationId = R.id.action_profileAndSettingsFragment_to_personalDetailsGraph),
        DeepLinkStep(destinationId = R.id.action_personalDetails_to_viewAddress),
    )

    /**
     * A single step that stops at the profile and settings screen.
     */
    object ProfileEntryFlow : DeepLinkFlow(
        DeepLinkStep(destinationId = R.id.action_global_profile_and_settings_Fragment),
    )

    // Navigation Flows End
}
