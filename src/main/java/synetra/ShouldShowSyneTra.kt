/*
 * Decides whether to show SyneTra from three inputs: the device uplift status, the display-menu
 * flag and the hide-balances preference.
 */
package synetra

import kotlinx.coroutines.flow.first
import uk.co.zaldarix.mobile.data.PreferenceStorage
import javax.inject.Inject

public class ShouldShowSyneTra @Inject constructor(
    private val getIsUserAuthUplifted: GetDeviceUpliftStatus,
    private val getIsUserEligibleForSyneTra: GetDisplaySyneTraMenu,
    private val preferenceStorage: PreferenceStorage,
) {
    public suspend fun shouldShowSyneTra(): Boolean {
        // The checks run in order, so an uplifted device returns false before the menu flag is
        // read. For example, not uplifted, menu flag true and balances not hidden gives true,
        // while balances hidden gives false.
        return when {
            getIsUserAuthUplifted.getDeviceUpliftStatus() -> {
                false
            }

            getIsUserEligibleForSyneTra.getDisplaySyneTraMenu() -> {
                !preferenceStorage.getHideBalancesFlow().first()
            }

            else -> false
        }
    }
}
