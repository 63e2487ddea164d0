package uk.co.zaldarix.mobile.ui.settings.marketingpreferences

import androidx.lifecycle.ViewModelProvider
import app.marketing.MarketingChannel
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsNavigationDirections

/**
 * Marketing preferences (customer job 7): the profile menu's entry asks the bank whether the customer
 * may be asked, then opens the preferences, whose saved choice the bank keeps; a customer who may not
 * be asked gets the not-eligible screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], instrumentedPackages = ["uk.co.zaldarix.mobile.ui.settings.marketingpreferences"])
class SettingMarketingPreferenceViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private fun openMarketingEntry(): MainActivity =
        LoggedInApp.openFromProfileMenu(ProfileAndSettingsNavigationDirections.actionToSettingMarketingPreference())

    @Test
    fun choosingPhoneMarketing_isKeptByTheBank() {
        server.data().preferences.marketingEligible = true
        val activity = openMarketingEntry()
        val host = activity.navHostFragment
        LoggedInApp.waitUntil("no preferences screen") { host.navController.currentDestination?.id == R.id.settingMarketingPreferenceFragment }

        val model = ViewModelProvider(activity)[SettingMarketingPreferenceViewModel::class.java]
        val items = model.uiState.value.marketingPreferenceList
        assertEquals(listOf(true, true, false, false), items.map { it.isChecked })
        model.onChange(items.indexOfFirst { it.channel == MarketingChannel.Phone })
        assertTrue(model.uiState.value.isContinueButtonEnabled)
        model.onSaveChanges()

        LoggedInApp.waitUntil("phone marketing not kept") { server.data().preferences.marketingPhone }
        assertEquals(listOf(true, true, false), server.data().preferences.run { listOf(marketingOnline, marketingEmail, marketingPost) })
    }

    @Test
    fun aCustomerWhoMayNotBeAsked_getsTheNotEligibleScreen() {
        server.data().preferences.marketingEligible = false
        val host = openMarketingEntry().navHostFragment
        LoggedInApp.waitUntil("no not-eligible screen") { host.navController.currentDestination?.id == R.id.marketingPreferencesIneligibleFragment }
    }
}
