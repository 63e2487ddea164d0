/*
 * Handles the Get Started click by building a direction with the argument true and passing it to
 * the injected navigator.
 */
package uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber

import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

internal class ResetPassnumberChapterViewModel @Inject constructor(
    private val navigator: Navigator2,
) : BaseViewModel() {

    fun onGetStartedClick() {
        val args = ResetPassnumberChapterScreenDirections.toZaltaNexScreen(true)
        navigator.navigateToDirections(args)
    }
}
