/*
 * Handles the apply action of the credit limit introduction by sending the injected Navigator2 to
 * the directions that IncreaseLimitIntroNavigation builds.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.lifecycle.ViewModel
import app.nav.creditlimit.IncreaseLimitIntroNavigation
import app.navigation2.Navigator2
import javax.inject.Inject

class IncreaseCreditLimitIntroductionViewModel @Inject constructor(
    private val navigator: Navigator2
) : ViewModel() {

    fun onApplyAction() {
        navigator.navigateToDirections(
            directions = IncreaseLimitIntroNavigation.increaseLimitIntroNavigation()
        )
    }
}
