package uk.co.zaldarix.mobile.ui.accounts.manageCards

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding2.ManageCardsBinding
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.GraphGateway
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import app.binding2.LostOrStolenCardBinding
import app.binding2.OrderConfirmBinding
import app.binding2.OrderNewCardBinding
import app.binding2.ReportLostCardBinding
import uk.co.zaldarix.mobile.ui.accounts.contactless.ContactlessSettingsFragment
import uk.co.zaldarix.mobile.ui.accounts.damagedcards.DamagedCardsConfirmAddressFragment
import uk.co.zaldarix.mobile.ui.accounts.damagedcards.OrderConfirmedFragment
import uk.co.zaldarix.mobile.ui.accounts.damagedcards.OrderNewCardFragment
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.ReportLostOrStolenFragment
import uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails.ViewDebitCardDetailsIntroductionViewModel
import uk.co.zaldarix.mobile.ui.accounts.viewdebitcardpin.ViewDebitCardPinIntroductionViewModel
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The manage-cards actions behind feature flags, each turned on for its app start: the contactless
 * settings, reporting a damaged card, the debit card's details and PIN, and adding a card to
 * Google Wallet (a device with no wallet, so the app asks for one to be made, then provisions the card to it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ManageCardsFlagsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private lateinit var activity: MainActivity
    private lateinit var binding: ManageCardsBinding
    private lateinit var screen: ManageCardsViewModel

    private val nav get() = activity.navHostFragment.navController
    private fun fragments(): List<Fragment> = activity.navHostFragment.childFragmentManager.fragments

    /** Manage cards opened with [flags] on, on the card at [page] (0: the debit card, 1: the credit card). */
    private fun openManageCards(vararg flags: String, page: Int = 0) {
        activity = LoggedInApp.start(flagsOn = flags.toSet())
        activity.resetToBlankScreen(false)
        activity.resetScreenState()
        nav.navigate(R.id.action_global_manageCardsFragment)
        val screen = LoggedInApp.shown<ManageCardsFragment> { fragments() }
        binding = ManageCardsBinding.bind(screen.requireView())
        LoggedInApp.waitUntil("the cards were not paged") { (binding.viewPagerManageCards.adapter?.itemCount ?: 0) > page }
        binding.viewPagerManageCards.setCurrentItem(page, false)
        this.screen = ViewModelProvider(screen)[ManageCardsViewModel::class.java]
        LoggedInApp.waitUntil("the card's page") { this.screen.currentIndex == page }
    }

    private fun tap(row: View, destination: Int) {
        assertTrue("the action is not offered", row.isVisible)
        Thread.sleep(600) // the navigator takes the next navigation once the last one has settled (500 ms)
        row.performClick()
        LoggedInApp.waitUntil("did not reach ${activity.resources.getResourceEntryName(destination)}: ${nav.currentDestination}") {
            nav.currentDestination?.id == destination
        }
    }

    @Test
    fun contactlessControl_opensTheDebitCardsContactlessSettings() {
        openManageCards("ContactlessControl")
        tap(binding.rowContactless, R.id.contactlessSettingFragment)
        LoggedInApp.shown<ContactlessSettingsFragment> { fragments() }
    }

    @Test
    fun damagedCard_ordersAReplacement_andReturnsToManageCards() {
        openManageCards("DamagedCard")
        tap(binding.rowLostStolen, R.id.reportLostOrStolenFragment)
        val report = LostOrStolenCardBinding.bind(LoggedInApp.shown<ReportLostOrStolenFragment> { fragments() }.requireView())
        LoggedInApp.waitUntil("no damaged row") { report.tableRowDamaged.isVisible }
        tap(report.tableRowDamaged, R.id.orderNewCardFragment)
        tap(OrderNewCardBinding.bind(LoggedInApp.shown<OrderNewCardFragment> { fragments() }.requireView()).btnNextOrderNewCard,
            R.id.damagedCardsConfirmAddressFragment)
        val address = ReportLostCardBinding.bind(LoggedInApp.shown<DamagedCardsConfirmAddressFragment> { fragments() }.requireView())
        LoggedInApp.waitUntil("no address") { address.reportLostOrStolenContent.isVisible }
        tap(address.continueButton, R.id.orderConfirmedFragment)
        assertEquals(setOf(server.data().cards[0].id), GraphGateway.of(server).reorders.keys)

        Thread.sleep(600)
        OrderConfirmBinding.bind(LoggedInApp.shown<OrderConfirmedFragment> { fragments() }.requireView()).doneButton.performClick()
        LoggedInApp.waitUntil("not back at manage cards: ${nav.currentDestination}") { nav.currentDestination?.id == R.id.manageCards }
    }

    @Test
    fun viewDebitCardDetails_revealsTheDetailsFromTheIntroduction() {
        openManageCards("ViewDebitCardDetails")
        screen.navigateToViewDebitCardDetails(0)
        LoggedInApp.waitUntil("no introduction") { nav.currentDestination?.id == R.id.viewDebitCardDetailsIntroductionFragment }
        Thread.sleep(600)
        ViewModelProvider(LoggedInApp.shown<Fragment> { fragments() })[ViewDebitCardDetailsIntroductionViewModel::class.java].onShowDetailsAction()
        LoggedInApp.waitUntil("no details screen") { nav.currentDestination?.id == R.id.viewDebitCardDetailsScreen }
    }

    @Test
    fun viewDebitCardPin_opensThePinIntroduction_thenThePin() {
        openManageCards("ViewDebitCardPIN")
        screen.navigateToViewDebitCardPin(0)
        LoggedInApp.waitUntil("no introduction: ${nav.currentDestination}") { nav.currentDestination?.id == R.id.viewDebitCardPinIntroductionScreen }
        Thread.sleep(600)
        ViewModelProvider(LoggedInApp.shown<Fragment> { fragments() })[ViewDebitCardPinIntroductionViewModel::class.java].onShowPINAction()
        LoggedInApp.waitUntil("no PIN screen") { nav.currentDestination?.id == R.id.viewDebitCardPinScreen }
    }

    @Test
    fun googlePay_addingTheDebitCard_makesAWallet_andProvisionsTheCardToIt() {
        openManageCards("GooglePay")
        assertTrue(binding.rowAddToGoogleWallet.isVisible)
        binding.rowAddToGoogleWallet.performClick()
        LoggedInApp.waitUntil("the card was not added") { screen.uiStateFlow.value is ManageCardsViewModel.UiState.AddToGoogleWalletSuccess }

        val asked = generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.intent }.associateBy { it.action!!.substringAfterLast('.') }
        assertEquals(setOf("CREATE_WALLET", "PUSH_TOKENIZE"), asked.keys)
        assertEquals(server.data().cards[0].last4(), asked["PUSH_TOKENIZE"]!!.getStringExtra("lastDigits"))
        assertTrue(server.requestLog().any { "/Accounts/CardManagementSca/ProvisionCardForGoogleWallet -> 200" in it })
    }

    @Test
    fun googlePayCC_offersTheCreditCardForTheWalletToo() {
        openManageCards("GooglePay", "GooglePayCC", page = 1)
        assertTrue(binding.rowAddToGoogleWallet.isVisible)
    }
}
