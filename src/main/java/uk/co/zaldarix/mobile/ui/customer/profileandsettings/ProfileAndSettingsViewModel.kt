/*
 * Builds the profile-and-settings menu once, when the view model is created, and turns item taps
 * into navigator calls. Init first fetches SyneTra eligibility, which drives the menu factory. It
 * then lays out headers with their filtered items, adds an optional last-login row and a version
 * row, and publishes the list in a single state update. A tap dismisses the dialog before it
 * dispatches the item's navigation. Logout passes through a confirmation dialog whose primary
 * button follows that same path.
 */
package uk.co.zaldarix.mobile.ui.customer.profileandsettings

import android.content.Context
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation2.Navigator2
import app.support.FeatureFlagResolver
import app.usecases.GetLastLoginDateTime
import app.util2.Analytics
import app.util2.DateFormatter
import app.util3.DialogStyle
import app.util3.ErrorMessage
import synetra.GetDisplaySyneTraMenu
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class ProfileAndSettingsViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val getCustomerLastLogin: GetLastLoginDateTime,
    private val navigator: Navigator2,
    private val getFlag: FeatureFlagResolver,
    private val profileAndSettingMenuMapper: ProfileAndSettingsMenuFactory,
    private val getIsUserEligibleForSyneTra: GetDisplaySyneTraMenu,
    @ApplicationContext private val context: Context
) : BaseViewModel() {

    /**
     * nativeNavigationToSyneTraTriggered is only ever set to true here, and only by
     * handleNavigation.
     */
    data class UiState(
        val profileAndSettingsMenus: List<ProfileAndSettingsListItem> = emptyList(),
        // Navigation Flags
        val nativeNavigationToSyneTraTriggered: Boolean = false
    )

    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    /**
     * Observers see the empty default list until init finishes.
     */
    val uiState: StateFlow<UiState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            val eligibilityToSyneTra = getIsUserEligibleForSyneTra.getDisplaySyneTraMenu()
            // buildMenuItems returns a mutable list so the rows below can be appended in order.
            val sections = buildMenuItems(eligibilityToSyneTra)

            val lastLogin = getCustomerLastLogin.getLastLoginDateTime()
            // When there is no last login, the row is left out entirely instead of showing an
            // empty value.
            if (lastLogin != null) {
                sections.add(ProfileAndSettingsListItem.LastLoginItem(DateFormatter.formatTimeOn(lastLogin)))
            }

            // The version row is always the last item.
            sections.add(
                ProfileAndSettingsListItem.AppVersionItem(
                    appVersion = "84.2.0",
                    isFMSLiveProvingEnabled = isFmsLiveProvingEnabled()
                )
            )

            // One assignment publishes the whole list, so collectors never see a half-built menu.
            mutableState.value = mutableState.value.copy(profileAndSettingsMenus = sections)
        }
    }

    fun navigateBack() {
        navigator.dismissDialog()
    }

    private fun buildMenuItems(eligibleToUplift: Boolean): MutableList<ProfileAndSettingsListItem> {
        val sections = mutableListOf<ProfileAndSettingsListItem>()
        val menus = profileAndSettingMenuMapper.buildMenu(eligibleToUplift)
        // Each (headerId, menu) pair adds a header followed by its items. If subMenus is null, the
        // header appears with no rows under it.
        menus.forEach { (headerId, menu) ->
            sections.add(ProfileAndSettingsListItem.HeaderItem(headerId))
            val subItems = menu.subMenus?.mapNotNull {
                // With DigitalVault on, every sub-menu is kept; with it off, only the my-documents
                // entry is dropped. For example, [A, MyDocs, B] becomes [A, B].
                if (getFlag.isFeatureEnabled(FeatureFlag.DigitalVault) ||
                    it.key != R.string.profile_and_settings_profile_my_documents
                ) {
                    // icon must be an Int resource, because the cast throws for any other type.
                    ProfileAndSettingsListItem.SettingsItem(
                        title = it.key,
                        startIcon = it.value.icon as Int,
                        navigation = it.value.navigation
                    )
                } else {
                    null
                }
            }
            subItems?.forEach {
                sections.add(it)
            }
            // This mutates an object already added to sections, so the change shows in the list.
            // It runs after filtering, so in [A, MyDocs, B] with MyDocs removed, B gets the full
            // divider. If every item was filtered out, lastOrNull is null and nothing happens.
            subItems?.lastOrNull()?.showPartialFooterDivider = false
        }
        return sections
    }
    fun isFmsLiveProvingEnabled(): Boolean = getFlag.isFeatureEnabled(FeatureFlag.FMSLiveProving)

    /**
     * A null navigation does nothing.
     */
    fun handleNavigation(navigation: ProfileAndSettingsNavigation?) =
        navigation?.let {
            when (it) {
                is ProfileAndSettingsNavigation.NavigateToDirections -> {
                    // The SyneTra flag is set before navigating, so state already reflects the
                    // trigger when the destination opens.
                    if (it.navDirections == ProfileAndSettingsDirections.actionToSyneTraNavigationGraph()) {
                        mutableState.value = mutableState.value.copy(
                            nativeNavigationToSyneTraTriggered = true
                        )
                    }
                    navigator.navigateToNativeDirections(it.navDirections)
                }

                is ProfileAndSettingsNavigation.NavigateToRoute -> {
                    // isChildOfNative defaults to true unless the item sets it.
                    navigator.navigateToSencha(
                        it.route,
                        it.isChildOfNative
                    )
                }

                is ProfileAndSettingsNavigation.NavigateToParams -> {
                    navigator.navigateToDeepLink(it.params)
                }

                is ProfileAndSettingsNavigation.ShowMessage -> {
                    navigator.showMessageByCode(it.message)
                }
            }
        }

    fun onMenuItemClicked(item: ProfileAndSettingsListItem.SettingsItem) {
        // The dialog is dismissed first, then the item's navigation runs.
        navigateBack()
        handleNavigation(item.navigation)
    }

    fun showLogoutDialog(item: ProfileAndSettingsListItem.SettingsItem) {
        val title = context.getString(R.string.profile_and_settings_logout)
        val bodyMsg = context.getString(R.string.logout_confirmation_dialog_body)
        val primaryButton = context.getString(R.string.logout_primary_button_text)
        val secondaryButton = context.getString(R.string.cancel)

        // The primary button reuses onMenuItemClicked with the logout item, so that item's own
        // navigation carries out the logout; cancel only dismisses.
        val errorMessage = ErrorMessage(
            isPopUp = true,
            type = DialogStyle.DialogAnimation.POP02,
            code = "m036",
            category = "system",
            title = title,
            body = bodyMsg,
            primaryButtonText = primaryButton,
            primaryButtonAction = { onMenuItemClicked(item) },
            secondaryButtonText = secondaryButton,
            secondaryButtonAction = { navigateBack() }
        )

        navigator.showMessage(errorMessage)
    }

    fun trackScreen() {
        // The page name is fixed, so every call reports the same screen.
        Analytics.trackPage(analyticsHelper, "and:profile:profileandsettings")
    }
}
