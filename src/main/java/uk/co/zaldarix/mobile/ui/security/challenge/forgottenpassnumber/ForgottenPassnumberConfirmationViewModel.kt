package uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber

import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

/**
 * Handles what we do after the passnumber has been changed
 */
class ForgottenPassnumberConfirmationViewModel @Inject constructor(
    private val navigator: Navigator2,
) : BaseViewModel() {

    /**
     * Goes home through a restart, so home data is reloaded, not reused.
     */
    fun restart() {
        navigator.navigateHome(true)
    }
}
