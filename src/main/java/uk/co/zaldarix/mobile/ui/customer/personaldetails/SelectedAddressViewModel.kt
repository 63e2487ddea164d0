/*
 * Reads the address index and the comma-separated address from saved state, exposes the address as
 * newline-separated lines, and forwards the index when navigating on. Splitting does not trim, so
 * "1 High St, Town" becomes "1 High St" and " Town" with a leading space.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.navigation2.Navigator2
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject

class SelectedAddressViewModel @Inject constructor(
    private val navigator: Navigator2,
    state: SavedStateHandle
) : ViewModel() {
    /**
     * A missing index becomes -1 and is forwarded unchanged.
     */
    private val addressIndex = state.get<Int?>("addressIndex") ?: -1
    private val address = state.get<String?>("address") .orEmpty()

    // One line per comma-separated part of the address
    val formattedAddress = address.split(",").joinToString("\n")
    fun onChangeAddress() {
        navigator.navigateToNative(
            navActionId = R.id.action_importantInformationScreen_to_updateAddressConfirmationScreen,
            args = bundleOf(
                "addressIndex" to addressIndex
            )
        )
    }

    fun onContinueClick() {
        navigator.navigateToNative(
            navActionId = R.id.action_selectedAddressScreen_to_importantInformationScreen,
            args = bundleOf(
                "addressIndex" to addressIndex
            )
        )
    }
}
