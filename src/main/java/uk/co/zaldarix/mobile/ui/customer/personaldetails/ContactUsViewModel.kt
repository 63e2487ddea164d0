/*
 * Turns screen actions into navigation calls on Navigator2, one to close the flow and one to move
 * forward into the contact us screen.
 */
package uk.co.zaldarix.mobile.ui.customer.personaldetails

import androidx.lifecycle.ViewModel
import app.navigation2.Navigator2
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject

internal class ContactUsViewModel @Inject constructor(
    private val navigator: Navigator2,
) : ViewModel() {

    fun closeHandler() {
        // With inclusive false, personalDetailsScreen stays on the stack and becomes the visible
        // screen.
        navigator.popBackStackTo(destinationId = R.id.personalDetailsScreen, inclusive = false)
    }

    fun openContactUsScreen() {
        navigator.navigate(id = R.id.action_ContactUsInfoScreen_to_ContactUsScreen)
    }
}
