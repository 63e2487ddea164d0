package uk.co.zaldarix.mobile.ui.accounts.interestandtaxpaid

import androidx.lifecycle.ViewModelProvider
import app.navigation2.NavigationCommand
import interestandtax.InterestAndTaxPaidFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp

/** Interest and tax paid (accounts job 13), through the app's own view model and gateway client. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class InterestAndTaxPaidViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private fun numbers(model: InterestAndTaxPaidViewModel) =
        model.getTaxItems().value.map { (it as InterestAndTaxItem.InterestAndTaxPaid).interestAndTax.accountNumber }

    @Test
    fun theTaxableSavings_andTheIsa_areListedOnTheirOwnTabs() {
        val model = ViewModelProvider(LoggedInApp.start())[InterestAndTaxPaidViewModel::class.java]
        LoggedInApp.waitUntil("no interest and tax") { model.getInterestAndTaxFlow().value != null }

        model.showNonTaxFreeTab("none")
        assertEquals(listOf("48201173"), numbers(model))
        model.showTaxFreeTab("none")
        assertEquals(listOf("52877310"), numbers(model))
    }

    @Test
    fun aRefusedFetch_opensTheErrorScreen() {
        val model = ViewModelProvider(LoggedInApp.start(logIn = false))[InterestAndTaxPaidViewModel::class.java]
        LoggedInApp.waitUntil("no error screen") { model.navigationEvent.value.peekContent() != null }

        val command = model.navigationEvent.value.peekContent() as NavigationCommand.ToNative
        assertEquals(InterestAndTaxPaidFragmentDirections.accountOptionsToInterestAndTaxPaidError().actionId, command.directions.actionId)
    }
}
