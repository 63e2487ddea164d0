/*
 * Sends the user onward from the registration choice: one action pushes the find-your-account
 * destination through Navigator2, and the other opens the online self-registration page as a URL.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment

import app.enrolment2.RegistrationChoiceDirections
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class RegistrationChoiceViewModel @Inject constructor(
    val navigator: Navigator2,
) : BaseViewModel() {

    fun navigateToFindYourAccount() {
        val directions = RegistrationChoiceDirections.toFindYourAccount()
        navigator.navigateToDirections(directions)
    }

    fun openOnlineRegistration() {
        navigator.openUrl("https://onlinebanking.bank.example/Registration/CustomerSelfRegistration")
    }
}
