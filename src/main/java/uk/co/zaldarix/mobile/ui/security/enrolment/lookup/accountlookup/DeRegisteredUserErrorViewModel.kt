/*
 * A view model whose only action asks the injected navigator to open a fixed self-registration web
 * address.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class DeRegisteredUserErrorViewModel @Inject constructor(val navigator: Navigator2) : BaseViewModel() {

    fun openSelfRegistration() {
        navigator.openUrl("https://selfservice.example/Registration/CustomerSelfRegistration")
    }
}
