/*
 * Builds the nested profile and settings menu as maps keyed by string resource ids, where each
 * Menu holds an icon, an optional subtitle, a navigation target and possibly its own child map.
 * invoke only forwards to buildMenu, which fills four fixed sections and hands the settings
 * section to buildSettingsMenu; that in turn asks zaltaNexDestination for the passnumber row's
 * target. Feature flags, the stored login response and the RCA check are read while the maps are
 * built, so each result is a snapshot. Entries are inserted in a fixed order, and buildMap keeps
 * that order when the map is iterated.
 */
package uk.co.zaldarix.mobile.ui.customer.profileandsettings

import app.galvaza.CheckRcaEnabled
import app.di.NavigationDirections
import app.menu.Menu
import app.result.DataState
import app.result.data
import app.support.FeatureFlagResolver
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType
import javax.inject.Inject

/**
 * Implements (Boolean) -> Map<Int, Menu>, so an instance can be held and called as a plain
 * function type.
 */
class ProfileAndSettingsMenuFactory @Inject constructor(
    private val featureFlags: FeatureFlagResolver,
    private val rcaEnabled: CheckRcaEnabled,
    private val securityRepository: SecurityRepository,
) : (Boolean) -> Map<Int, Menu> {
    /**
     * Feature flags, the login response and the RCA check are read during every call and not
     * cached. A new menu must be built to pick up changes to any of them. eligibleForSyneTra
     * only affects the settings section.
     */
    override operator fun invoke(
        eligibleForSyneTra: Boolean,
    ): Map<Int, Menu> = buildMenu(
        eligibleForSyneTra = eligibleForSyneTra,
    )

    /**
     * Public, so callers can also build the menu without the function-call syntax; the return type
     * Map<Int, Menu> is inferred from buildMap. The four top-level entries are given only
     * subMenus, with no icon or navigation of their own. Every key in each map is distinct, so no
     * entry overwrites another.
     */
    fun buildMenu(
        eligibleForSyneTra: Boolean,
    ) = buildMap {
        this[R.string.profile_and_settings_profile] =
            Menu(
                subMenus =
                    buildMap {
                        this[R.string.profile_and_settings_profile_personal_details] =
                            Menu(
                                icon = R.drawable.ic_profile2,
                                navigation =
                                    ProfileAndSettingsNavigation.NavigateToDirections(
                                        ProfileAndSettingsDirections.actionToPersonalDetailsGraph(),
                                    ),
                            )
                        // My documents navigates by a raw route string rather than generated
                        // directions: the hybrid web view route, with HybridJourneyType.DOCUMENTS
                        // interpolated as the journeyInvocation query value.
                        this[R.string.profile_and_settings_profile_my_documents] =
                            Menu(
                                icon = R.drawable.ic_my_documents,
                                navigation =
                                    ProfileAndSettingsNavigation.NavigateToParams(
                                        params = "hybrid_web_view_fragment?journeyInvocation=${HybridJourneyType.DOCUMENTS}",
                                    ),
                            )
                    },
            )
        // Settings is the only section whose content depends on the argument and on runtime
        // checks, which is why it is built in a separate method.
        this[R.string.profile_and_settings_settings] =
            Menu(
                subMenus = buildSettingsMenu(eligibleForSyneTra),
            )
        this[R.string.profile_and_settings_supporting_you] =
            Menu(
                subMenus =
                    buildMap {
                        // Uses the same hybrid web view route pattern as My documents, with
                        // YOUR_SUPPORT_NEEDS as the journey.
                        this[R.string.profile_and_settings_supporting_you_meeting_your_needs] =
                            Menu(
                                icon = R.drawable.ic_accessibility,
                                navigation =
                                    ProfileAndSettingsNavigation.NavigateToParams(
                                        params =
                                            "hybrid_web_view_fragment?journeyInvocation=${HybridJourneyType.YOUR_SUPPORT_NEEDS}",
                                    ),
                            )
                    },
            )
        this[R.string.profile_and_settings_logout] =
            Menu(
                subMenus =
                    buildMap {
                        // Logout uses the shared NavigationDirections rather than the profile and
                        // settings directions.
                        this[R.string.profile_and_settings_logout_on_this_device] =
                            Menu(
                                icon = R.drawable.ic_logout,
                                navigation =
                                    ProfileAndSettingsNavigation.NavigateToDirections(
                                        NavigationDirections.actionLogout(),
                                    ),
                            )
                    },
            )
    }

    /**
     * Builds the security menu first and then places it inside the settings map through let, so
     * the security entry can come second, behind the optional card reader row. For example, with
     * the SyneTra flag on and eligibleForSyneTra true, the map has six entries starting with
     * remove the card reader; with either one false, it has five, starting with security.
     */
    @Suppress("LongMethod")
    private fun buildSettingsMenu(eligibleForSyneTra: Boolean): Map<Int, Menu> =
        Menu(
            icon = R.drawable.ic_lock,
            navigation =
                ProfileAndSettingsNavigation.NavigateToDirections(
                    ProfileAndSettingsDirections.actionToSubMenu(
                        R.string.profile_and_settings_settings,
                        R.string.profile_and_settings_settings_security,
                    ),
                ),
            subMenus =
                buildMap {
                    this[R.string.profile_and_settings_settings_security_device_biometrics] =
                        Menu(
                            icon = R.drawable.ic_device_biometrics,
                            navigation =
                                ProfileAndSettingsNavigation.NavigateToDirections(
                                    ProfileAndSettingsNavigationDirections.actionToDeviceBiometricsSettings(),
                                ),
                            subtitle = R.string.profile_and_settings_settings_security_device_biometrics_description,
                        )
                    // Account biometrics goes to the EvdaRia screen only when the EvdaRia flag is
                    // on and the stored login response has canRenewSelfie equal to true. A null
                    // login response, or a null or false field, falls back to the
                    // account_biometrics_fragment route. Because of &&, the login response is read
                    // only when the flag is on.
                    this[R.string.profile_and_settings_settings_security_account_biometrics] =
                        Menu(
                            icon = R.drawable.ic_selfie,
                            navigation =
                                if (featureFlags.isFeatureEnabled(FeatureFlag.EvdaRia) &&
                                    securityRepository.getLoginResponse()?.canRenewSelfie == true
                                ) {
                                    ProfileAndSettingsNavigation.NavigateToDirections(
                                        ProfileAndSettingsNavigationDirections.actionToEvdaRiaScreen(),
                                    )
                                } else {
                                    ProfileAndSettingsNavigation.NavigateToParams(
                                        params = "account_biometrics_fragment",
                                    )
                                },
                            subtitle = R.string.profile_and_settings_settings_security_account_biometrics_description,
                        )
                    // The passnumber target depends on the RCA check, which runs again every time
                    // the menu is built.
                    this[R.string.profile_and_settings_settings_security_change_passnumber] =
                        Menu(
                            icon = R.drawable.ic_lock,
                            navigation = zaltaNexDestination(),
                        )
                    this[R.string.profile_and_settings_settings_security_manage_devices] =
                        Menu(
                            icon = R.drawable.ic_mobile,
                            navigation =
                                ProfileAndSettingsNavigation.NavigateToDirections(
                                    ProfileAndSettingsNavigationDirections.actionToManageDeviceSettingGraph(),
                                ),
                        )
                    // With the NativeSecureMessage flag on, verification messages open the native
                    // secure message graph; otherwise they navigate by the secureMessage/manage
                    // route string.
                    this[R.string.profile_and_settings_settings_security_verification_messages] =
                        Menu(
                            icon = R.drawable.ic_messages,
                            navigation =
                                if (featureFlags.isFeatureEnabled(FeatureFlag.NativeSecureMessage)) {
                                    ProfileAndSettingsNavigation.NavigateToDirections(
                                        ProfileAndSettingsNavigationDirections.actionToSecureMessageGraph(),
                                    )
                                } else {
                                    ProfileAndSettingsNavigation
                                        .NavigateToRoute("secureMessage/manage")
                                },
                        )
                },
        ).let { securityMenu ->
            buildMap {
                // The card reader row needs both the SyneTra flag and the caller's eligibility.
                // If either is false, the row is left out of the map rather than shown disabled.
                if (featureFlags.isFeatureEnabled(FeatureFlag.SyneTra) && eligibleForSyneTra) {
                    this[R.string.profile_and_settings_settings_remove_the_card_reader] =
                        Menu(
                            icon = R.drawable.ic_card_reader,
                            navigation =
                                ProfileAndSettingsNavigation.NavigateToDirections(
                                    ProfileAndSettingsDirections.actionToSyneTraNavigationGraph(),
                                ),
                        )
                }
                // Inserted after the optional card reader row, so iteration order puts the card
                // reader first whenever it is present.
                this[R.string.profile_and_settings_settings_security] = securityMenu
                this[R.string.profile_and_settings_settings_manage_cards] =
                    Menu(
                        icon = R.drawable.ic_credit_card,
                        navigation =
                            ProfileAndSettingsNavigation.NavigateToDirections(
                                ProfileAndSettingsDirections.actionToManageCardsGraph(),
                            ),
                    )
                this[R.string.profile_and_settings_settings_personalisation] =
                    Menu(
                        icon = R.drawable.ic_palette,
                        navigation =
                            ProfileAndSettingsNavigation.NavigateToDirections(
                                ProfileAndSettingsDirections.actionToCustomiseGraph(),
                            ),
                    )
                // Communication settings follows the same shape as security: a submenu navigation
                // built from the settings and communication settings title ids, plus its four
                // child rows.
                this[R.string.profile_and_settings_settings_communication_settings] =
                    Menu(
                        icon = R.drawable.ic_communication_settings,
                        navigation =
                            ProfileAndSettingsNavigation.NavigateToDirections(
                                ProfileAndSettingsDirections.actionToSubMenu(
                                    R.string.profile_and_settings_settings,
                                    R.string.profile_and_settings_settings_communication_settings,
                                ),
                            ),
                        subMenus =
                            buildMap {
                                this[R.string.profile_and_settings_settings_communication_settings_balance_alerts] =
                                    Menu(
                                        icon = R.drawable.ic_sms_alert,
                                        navigation =
                                            ProfileAndSettingsNavigation.NavigateToDirections(
                                                ProfileAndSettingsNavigationDirections.actionToFenvaNor(),
                                            ),
                                    )
                                this[R.string.profile_and_settings_settings_communication_settings_marketing_preferences] =
                                    Menu(
                                        icon = R.drawable.ic_marketing_prefs,
                                        navigation =
                                            ProfileAndSettingsNavigation.NavigateToDirections(
                                                ProfileAndSettingsNavigationDirections
                                                    .actionToSettingMarketingPreference(),
                                            ),
                                    )
                                // Cookie preferences is the only communication row whose
                                // directions take an argument, the fixed string
                                // VIA_DETAILS_AND_SETTINGS.
                                this[R.string.profile_and_settings_settings_communication_settings_cookie_preferences] =
                                    Menu(
                                        icon = R.drawable.ic_cookie_preferences,
                                        navigation =
                                            ProfileAndSettingsNavigation.NavigateToDirections(
                                                ProfileAndSettingsNavigationDirections.actionToTorroVoDetails(
                                                    "VIA_DETAILS_AND_SETTINGS",
                                                ),
                                            ),
                                    )
                                this[R.string.profile_and_settings_settings_communication_settings_paperless_settings] =
                                    Menu(
                                        icon = R.drawable.ic_paperless,
                                        navigation =
                                            ProfileAndSettingsNavigation.NavigateToDirections(
                                                ProfileAndSettingsNavigationDirections
                                                    .actionToGoPaperless(),
                                            ),
                                    )
                            },
                    )
                // Open banking connections sits directly in the settings map, beside security
                // rather than inside it, and navigates by a route string.
                this[R.string.profile_and_settings_settings_security_open_banking_connections] =
                    Menu(
                        icon = R.drawable.ic_open_banking,
                        navigation =
                            ProfileAndSettingsNavigation.NavigateToRoute("manageauthorisationslist"),
                    )
            }
        }

    /**
     * Invokes the RCA check and maps its result to a destination. Success with data true gives
     * actionToZaltaNex("rca"), and Success with false or null data gives "nonrca". Any other
     * DataState yields ShowMessage with a fixed message code instead of a destination, so the row
     * is still built when the check has not succeeded.
     */
    private fun zaltaNexDestination(): ProfileAndSettingsNavigation =
        rcaEnabled().let { rcaState ->
            if (rcaState is DataState.Success) {
                ProfileAndSettingsNavigation.NavigateToDirections(
                    ProfileAndSettingsNavigationDirections
                        .actionToZaltaNex(
                            if (rcaState.data == true) "rca" else "nonrca",
                        ),
                )
            } else {
                ProfileAndSettingsNavigation.ShowMessage("M011")
            }
        }
}
