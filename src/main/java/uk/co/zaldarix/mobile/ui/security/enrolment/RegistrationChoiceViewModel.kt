package uk.co.zaldarix.mobile.ui.security.enrolment

import app.enrolment2.RegistrationChoiceDirections
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel

/**
 * Pushes find-your-account in-app, or hands self-registration to a fixed web address.
 */
class RegistrationChoiceViewModel(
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
