/*
 * Handles the help screen's button click by asking the injected navigator to open the personal
 * details deep link.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.lifecycle.ViewModel

import app.navigation2.Navigator2
import javax.inject.Inject

class UpdatePersonalDetailsHelpViewModel @Inject constructor(
    private val navigator: Navigator2,
) : ViewModel() {
    fun onUpdateDetailsClick() {
        navigator.navigateToDeepLink("personalDetailsScreen")
    }
}
