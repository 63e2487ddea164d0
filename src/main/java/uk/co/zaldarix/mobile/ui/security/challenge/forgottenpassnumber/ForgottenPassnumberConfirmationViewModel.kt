package uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber

import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel

/**
 * Handles what we do after the passnumber has been changed
 */
class ForgottenPassnumberConfirmationViewModel(
    private val navigator: Navigator2,
) : BaseViewModel() {

    /**
     * Goes home with refreshData set so home data is reloaded, not reused.
     */
    fun restart() {
        navigator.navigateHome(refreshData = true)
    }
}
