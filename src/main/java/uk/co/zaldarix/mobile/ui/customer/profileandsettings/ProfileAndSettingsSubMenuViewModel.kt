/*
 * Builds a profile-and-settings submenu from ids in saved state and routes taps on its items. On
 * creation, the menu factory's tree is walked by headerId and then menuId, and the children that
 * have icons become MenuItem rows in the uiState flow. handleNavigation passes each item's
 * navigation to the navigator. Two actions first run a check: a device lookup or a
 * marketing-preference call. Each check runs in viewModelScope and ends in either that direction
 * or a message code. uiState is the one state object the screen observes, and each change replaces
 * it with a copy.
 */
package uk.co.zaldarix.mobile.ui.customer.profileandsettings

import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.galvaza.SyncMarketingPreferences
import app.device.GetRegisteredDevices
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.menu.Menu
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.util2.trackState
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class ProfileAndSettingsSubMenuViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    state: SavedStateHandle,
    private val navigator: Navigator2,
    private val getCustomerDevices: GetRegisteredDevices,
    private val profileAndSettingMenuMapper: ProfileAndSettingsMenuFactory,
    private val getEligibleForMarketingConsent: SyncMarketingPreferences,
) : BaseViewModel() {

    /**
     * Both ids are read once from saved state; if either is missing, the lookup below finds
     * nothing.
     */
    private val headerId: Int? = state["headerId"]
    val menuId: Int? = state["menuId"]

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // If any level is missing (header, menu or its children), the chain stops and menuList
            // stays empty instead of failing.
            profileAndSettingMenuMapper.buildMenu(false)[headerId]?.subMenus?.get(menuId)?.subMenus?.let {
                _uiState.value = _uiState.value.copy(
                    menuList = buildMenuItems(it)
                )
            }
        }
    }

    private fun buildMenuItems(subMenus: Map<Int, Menu>): List<MenuItem> {
        val items = mutableListOf<MenuItem>()
        var lastItem: MenuItem? = null
        subMenus.forEach { (key, menu) ->
            val icon = menu.icon ?: return@forEach
            MenuItem(
                title = key,
                menu.subtitle,
                icon.toInt(),
                navigation = menu.navigation,
                showPartialFooterDivider = true//partial divider
            ).also { menuItem ->
                items.add(menuItem)
                lastItem = menuItem
            }
        }
        // Only the last kept row loses its partial divider. With three icon entries, the first two
        // keep true and the third gets false. With no kept rows, nothing changes.
        lastItem?.showPartialFooterDivider = false
        return items
    }

    fun handleNavigation(navigation: ProfileAndSettingsNavigation?) =
        when (navigation) {
            is ProfileAndSettingsNavigation.NavigateToDirections -> when (navigation.navDirections) {
                // These two branches match by equality against a newly built action, so the check
                // runs instead of navigating directly.
                ProfileAndSettingsNavigationDirections.actionToManageDeviceSettingGraph() -> {
                    checkDeviceAndNavigate()
                }

                ProfileAndSettingsNavigationDirections.actionToSettingMarketingPreference() -> {
                    checkPreferencesAndNavigate()
                }

                else -> {
                    navigator.navigateToDirections(navigation.navDirections)
                }
            }

            is ProfileAndSettingsNavigation.NavigateToRoute -> {
                navigator.navigateToSencha(
                    route = navigation.route,
                    isChildOfNative = navigation.isChildOfNative
                )
            }

            is ProfileAndSettingsNavigation.NavigateToParams -> {
                navigator.navigateToDeepLink(
                    params = navigation.params
                )
            }

            is ProfileAndSettingsNavigation.ShowMessage -> {
                navigator.showMessageByCode(navigation.message)
            }

            // A null navigation does nothing and yields null.
            null -> null
        }

    /**
     * Loading is set before the lookup so the screen can show progress while it runs.
     */
    fun checkDeviceAndNavigate() = viewModelScope.launch {
        _uiState.value = _uiState.value.copy(isLoading = true)// loading start

        when (val result = getCustomerDevices.getAll()) {
            is DataState.Success -> {
                // It navigates only when the device data reports a current device; otherwise it
                // shows the same message code as a failed lookup.
                if (result.data?.currentDevice != null) {
                    navigator.navigateToDirections(
                        ProfileAndSettingsNavigationDirections.actionToManageDeviceSettingGraph()
                    )
                } else {
                    navigator.showMessageByCode("M001")
                }
                // Clears loading with a compare-and-set retry, so a change to uiState made between
                // the read and the write is not overwritten.
                do {
                    val oldValue = _uiState.value
                    val newValue = oldValue.copy(isLoading = false)
                } while (!_uiState.compareAndSet(oldValue, newValue))
            }

            else -> {
                _uiState.value = _uiState.value.copy(isLoading = false)// loading stop

                navigator.showMessageByCode("M001")
            }
        }
    }

    fun checkPreferencesAndNavigate() = viewModelScope.launch {
        when (val response = getEligibleForMarketingConsent()) {
            is DataState.Success -> {
                navigator.navigateToDirections(
                    ProfileAndSettingsNavigationDirections.actionToSettingMarketingPreference()
                )
            }

            else -> {
                _uiState.value = _uiState.value.copy(isLoading = false)// loading stop

                // On failure, the response code picks the outcome: "M414" opens the
                // ineligible-preferences screen, and any other code shows the generic message.
                when (response.code) {
                    "M414" -> {
                        navigator.navigateToDirections(
                            ProfileAndSettingsNavigationDirections.actionToMarketingPreferencesIneligible()
                        )
                    }

                    else -> {
                        navigator.showMessageByCode("M001")
                    }
                }
            }
        }
    }

    fun trackScreen(title: String) {
        // The title is appended to a fixed analytics prefix, so each submenu reports its own state
        // name.
        analyticsHelper.trackState("and:profile:profileandsettings:$title")
    }

    data class UiState(
        val menuList: List<MenuItem> = emptyList(),
        val isLoading: Boolean = false
    )

    /**
     * showPartialFooterDivider is a var so that buildMenuItems can clear it on the last row after
     * all rows are built.
     */
    data class MenuItem(
        val title: Int,
        val subTitle: Int?,
        val startIcon: Int,
        val navigation: ProfileAndSettingsNavigation?,
        var showPartialFooterDivider: Boolean
    )
}
