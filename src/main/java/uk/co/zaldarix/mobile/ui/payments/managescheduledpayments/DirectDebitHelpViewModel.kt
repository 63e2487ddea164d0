/*
 * Gives the help screen its only action, going back, by calling popBackStack3 on the injected
 * Navigator2.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import app.navigation2.Navigator2

import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class DirectDebitHelpViewModel @Inject constructor(
    val navigator: Navigator2
) : BaseViewModel() {

    fun navigateBack() {
        navigator.popBackStack3()
    }

}
