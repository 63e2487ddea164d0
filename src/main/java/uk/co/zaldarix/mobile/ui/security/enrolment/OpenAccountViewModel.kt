/*
 * Turns the fragment's row taps into navigator calls that each open one fixed product web page,
 * and reports the product list screen to analytics under a fixed page name. Both dependencies come
 * in through constructor injection, and the class keeps no state of its own.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment

import analytics2.AnalyticsTracker
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class OpenAccountViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2
): BaseViewModel() {

    fun openCreditCardsPage() {
        navigator.openUrl("https://www.bank.example/credit-cards/")
    }

    fun openCurrentAccountsPage() {
        navigator.openUrl("https://www.bank.example/current-accounts/")
    }

    fun openMortgagesPage() {
        navigator.openUrl("https://www.bank.example/mortgages/")
    }

    fun openLoansPage() {
        navigator.openUrl("https://www.bank.example/loans/")
    }

    fun openSavingsPage() {
        navigator.openUrl("https://www.bank.example/savings/")
    }

    fun trackProductListView() {
        analyticsHelper.trackPage("security:enrolment:productlist")
    }
}
