package uk.co.zaldarix.mobile.ui

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import accounts.options.nav.AccountOptionsDirections
import app.authentication.directions.EnrolOptionsDirections
import app.binding2.ZaltaNexBinding
import app.di.NavigationDirections
import app.enrolment2.RegistrationChoiceDirections
import app.enrolment2.WelcomeScreenDirections
import app.fingerprint.ComposeNavFragment
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import uk.co.zaldarix.mobile.domain.security.models.RCACardDetails
import uk.co.zaldarix.mobile.domain.security.models.RCAFactors
import uk.co.zaldarix.mobile.ui.accounts.AccountListDirections
import uk.co.zaldarix.mobile.ui.customer.profileandsettings.ProfileAndSettingsDirections
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import uk.co.zaldarix.mobile.ui.security.authentication.SelfieErrorLogoutFragment
import uk.co.zaldarix.mobile.ui.security.authentication.SelfieLetsTakePhotoOfFaceFragment
import uk.co.zaldarix.mobile.ui.security.authentication.evdaria.EvdaRiaChapterScreenDirections
import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeChapterFragment
import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeChapterViewModel
import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeUnavailableDialogFragment
import uk.co.zaldarix.mobile.ui.security.challenge.ForgottenPassnumberFragment
import uk.co.zaldarix.mobile.ui.security.challenge.ForgottenPassnumberViewModel
import uk.co.zaldarix.mobile.ui.security.challenge.PassnumberFragment
import uk.co.zaldarix.mobile.ui.security.challenge.Selfie2StepChapterFragment
import uk.co.zaldarix.mobile.ui.security.challenge.SelfieChapterFragment
import uk.co.zaldarix.mobile.ui.security.challenge.SelfieChapterFragmentDirections
import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.EnrolmentCardReaderChapterFragment
import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.NoValidCardsFragment
import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.ZaltaNexAnotherDeviceFragment
import uk.co.zaldarix.mobile.ui.security.model.AuthenticationFactorsModel
import uk.co.zaldarix.mobile.ui.synetra.SyneTraLandingDirections
import uk.co.zaldarix.mobile.ui.synetra.SyneTraDontThrowCardReaderFragment
import uk.co.zaldarix.mobile.ui.synetra.SyneTraDontThrowCardReaderViewModel
import uk.co.zaldarix.mobile.ui.synetra.SyneTraSplashFragment
import uk.co.zaldarix.mobile.ui.synetra.SyneTraWhatIsInternetBankDialogFragment

/**
 * Each journey graph of the main navigation graph entered the way the app's code enters it (the
 * global action or Directions call through MainActivity, or MainActivity's own entry): the graph's
 * start destination opens inside that graph, with the screen the journey begins at; and the
 * selfie error logout, a screen of the main graph, opens from inside a journey's graph; the
 * sheets that journeys open (the card reader's "unavailable", the uplift's "what internet banking
 * is") open as sheets over their screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class JourneyGraphsTest {

    private lateinit var activity: MainActivity
    private val nav: NavController get() = activity.navHostFragment.navController

    private fun start() {
        activity = LoggedInApp.start()
        activity.resetToBlankScreen(false)
    }

    private inline fun <reified F : Fragment> opens(destination: Int, graph: Int): F {
        LoggedInApp.waitUntil("the graph's start destination did not open") { nav.currentDestination?.id == destination }
        assertEquals(graph, nav.currentDestination!!.parent!!.id)
        return LoggedInApp.shown<F> { activity.navHostFragment.childFragmentManager.fragments }
    }

    /** The account list with its accounts; the older list is the one with the loan's and the mortgage's actions. */
    private fun showOldAccountList() {
        start()
        LoggedInApp.showAccounts(activity)
        nav.navigate(R.id.action_global_accountListNavGraph)
        // The springboard picks a list by the server's flags.
        LoggedInApp.waitUntil("the springboard did not choose a list") { nav.currentDestination?.id != R.id.accountListSpringboard }
        nav.navigate(R.id.action_springboard_to_accountListOld)
        LoggedInApp.waitUntil("the account list") { nav.currentDestination?.id == R.id.accountListFragment }
    }

    private val factors = AuthenticationFactorsModel(transactionId = "tx-1", passnumberPositions = listOf(1, 3, 5), rcaFactors = null)

    @Test
    fun passnumberChallenge_opensThePassnumberScreen() {
        start()
        activity.navigateToDirections(NavigationDirections.actionNavigateToChallengeGraph(factors))
        opens<PassnumberFragment>(R.id.passnumberFragment, R.id.passnumber_challenge_navigation_graph)
    }

    @Test
    fun passnumberAndSelfieChallenge_opensItsChapter() {
        start()
        activity.navigateToDirections(NavigationDirections.actionNavigateToPassnumberSelfieChallengeGraph(factors))
        opens<Selfie2StepChapterFragment>(R.id.selfie2StepChapterFragment, R.id.passnumber_selfie_challenge_navigation_graph)
    }

    @Test
    fun cardReaderChallenge_opensItsChapter() {
        start()
        val rca = RCAFactors(listOf(RCACardDetails("************1234", "enc-1234", "00")), "12345678", "0.00", "tx-1")
        activity.navigateToDirections(NavigationDirections.actionNavigateToRcaChallengeGraph(rca))
        opens<CardReaderChallengeChapterFragment>(R.id.cardReaderChallengeChapter, R.id.rca_challenge_navigation_graph)
    }

    @Test
    fun cardReaderUnavailable_opensAsASheetOverTheChapter() {
        start()
        val rca = RCAFactors(listOf(RCACardDetails("************1234", "enc-1234", "00")), "12345678", "0.00", "tx-1")
        activity.navigateToDirections(NavigationDirections.actionNavigateToRcaChallengeGraph(rca))
        val chapter = opens<CardReaderChallengeChapterFragment>(R.id.cardReaderChallengeChapter, R.id.rca_challenge_navigation_graph)
        Thread.sleep(600) // the navigator takes the next navigation once the last one has settled
        ViewModelProvider(chapter)[CardReaderChallengeChapterViewModel::class.java].navigateToUnavailable("no card reader")
        val sheet = LoggedInApp.shown<CardReaderChallengeUnavailableDialogFragment> { activity.navHostFragment.childFragmentManager.fragments }
        assertTrue(sheet.requireDialog().isShowing)
    }

    @Test
    fun selfieChallenge_opensItsChapter() {
        start()
        activity.navigateToDirections(NavigationDirections.actionNavigateToSelfieChallengeGraph("tx-1", AuthenticationJourneyType.CHALLENGE))
        opens<SelfieChapterFragment>(R.id.selfieChapterFragment, R.id.selfie_challenge_navigation_graph)
    }

    @Test
    fun selfieFromItsChapter_opensTheSelfieCapture() {
        start()
        activity.navigateToDirections(NavigationDirections.actionNavigateToSelfieChallengeGraph("tx-1", AuthenticationJourneyType.CHALLENGE))
        opens<SelfieChapterFragment>(R.id.selfieChapterFragment, R.id.selfie_challenge_navigation_graph)
        activity.navigateToDirections(SelfieChapterFragmentDirections.toSelfieNavigationGraph("tx-1", AuthenticationJourneyType.CHALLENGE))
        // The capture opens at the graph's start, then goes on to its error screen here, where no camera gives frames.
        LoggedInApp.waitUntil("the selfie capture did not open") {
            nav.currentBackStack.value.any { it.destination.id == R.id.selfieFragment && it.destination.parent?.id == R.id.selfie_navigation_graph }
        }
    }

    @Test
    fun blockedPassnumber_opensTheForgottenPassnumberOptions() {
        start()
        activity.navigateToDirections(EnrolOptionsDirections.toPassnumberBlocked())
        opens<ForgottenPassnumberFragment>(R.id.forgottenPassnumberFragment, R.id.forgotten_passnumber_navigation_graph)
    }

    @Test
    fun forgottenPassnumbersAnotherDevice_showsItsSteps_withTheirBoldParts() {
        start()
        activity.navigateToDirections(EnrolOptionsDirections.toPassnumberBlocked())
        opens<ForgottenPassnumberFragment>(R.id.forgottenPassnumberFragment, R.id.forgotten_passnumber_navigation_graph)
        Thread.sleep(600) // the navigator takes the next navigation once the last one has settled
        ViewModelProvider(activity)[ForgottenPassnumberViewModel::class.java].navigateToAnotherDevice()
        val screen = LoggedInApp.shown<ZaltaNexAnotherDeviceFragment> { activity.navHostFragment.childFragmentManager.fragments }
        val steps = ZaltaNexBinding.bind(screen.requireView()).listNumeric
        // The third and fourth steps name the profile menu's items in bold.
        for (step in listOf(2, 3)) {
            val text = ((steps.getChildAt(step) as LinearLayout).getChildAt(1) as TextView).text as Spanned
            assertTrue("$text", text.getSpans(0, text.length, StyleSpan::class.java).any { it.style == Typeface.BOLD })
        }
    }

    @Test
    fun authUpliftFromProfile_opensTheUpliftLanding() {
        start()
        activity.navigateToProfile()
        LoggedInApp.waitUntil("the profile menu") { nav.currentDestination?.id == R.id.profileAndSettingsFragment }
        activity.navigateToDirections(ProfileAndSettingsDirections.actionToSyneTraNavigationGraph())
        opens<SyneTraSplashFragment>(R.id.syneTraLanding_Fragment, R.id.auth_uplift_navigation_graph)
    }

    @Test
    fun theUpliftsKeepYourCardReader_opensWhatInternetBankingIsAsASheet() {
        start()
        nav.navigate(R.id.interstitial)
        val screen = LoggedInApp.shown<SyneTraDontThrowCardReaderFragment> { activity.navHostFragment.childFragmentManager.fragments }
        Thread.sleep(600) // the navigator takes the next navigation once the last one has settled
        ViewModelProvider(screen)[SyneTraDontThrowCardReaderViewModel::class.java].navigateToInternetBank()
        val sheet = LoggedInApp.shown<SyneTraWhatIsInternetBankDialogFragment> { activity.navHostFragment.childFragmentManager.fragments }
        assertTrue(sheet.requireDialog().isShowing)
    }

    @Test
    fun theUpliftLandingsErrorLogout_opensTheSelfieErrorLogout() {
        start()
        activity.navigateToProfile()
        LoggedInApp.waitUntil("the profile menu") { nav.currentDestination?.id == R.id.profileAndSettingsFragment }
        activity.navigateToDirections(ProfileAndSettingsDirections.actionToSyneTraNavigationGraph())
        opens<SyneTraSplashFragment>(R.id.syneTraLanding_Fragment, R.id.auth_uplift_navigation_graph)
        // Where the landing goes when the gateway refuses the uplift (M504).
        activity.navigateToDirections(SyneTraLandingDirections.actionSelfieErrorLogout())
        opens<SelfieErrorLogoutFragment>(R.id.selfieErrorLogout_Fragment, R.id.main_navigation_graph)
    }

    @Test
    fun selfieRenewalPhotoSteps_openTakeAPhotoOfYourFace_forTheRenewal() {
        start()
        nav.navigate(R.id.evdaRiaChapterScreen)
        activity.navigateToDirections(EvdaRiaChapterScreenDirections.actionToExtendedSelfieNavigationGraph(true))
        val screen = opens<SelfieLetsTakePhotoOfFaceFragment>(R.id.selfieTakePhotoOfFace, R.id.extended_selfie_navigation_graph)
        assertTrue(screen.navArgs.isEvdaRiaJourney)
    }

    @Test
    fun showOB_opensTheOpenBankingLogIn() {
        start()
        activity.navigateToOnboarding()
        opens<ComposeNavFragment>(R.id.obLoginScreen, R.id.ob_nav_graph)
    }

    @Test
    fun personalLoanFromTheAccountList_opensTheLoanDetail() {
        showOldAccountList()
        nav.navigate(AccountListDirections.personalLoanNavigationGraph(0))
        opens<ComposeNavFragment>(R.id.personalLoanAccountDetailScreen, R.id.personal_loan_navigation_graph)
        assertEquals(0, nav.currentBackStackEntry!!.arguments!!.getInt("accountIndex"))
    }

    @Test
    fun mortgageFromTheAccountList_opensTheMortgageDetail() {
        showOldAccountList()
        nav.navigate(AccountListDirections.mortgageNavigationGraph(0))
        opens<ComposeNavFragment>(R.id.mortgageAccountDetail, R.id.mortgage_navigation_graph)
        assertEquals(0, nav.currentBackStackEntry!!.arguments!!.getInt("accountIndex"))
    }

    @Test
    fun creditLimitFromAccountOptions_opensChangeYourLimit() {
        start()
        LoggedInApp.showAccounts(activity)
        nav.navigate(R.id.accountOptionsFragment, bundleOf("accountIndex" to 0))
        LoggedInApp.waitUntil("the account options") { nav.currentDestination?.id == R.id.accountOptionsFragment }
        activity.navigateToDirections(AccountOptionsDirections.toAmendCreditLimitGraph(0))
        opens<ComposeNavFragment>(R.id.changeCreditLimitScreen, R.id.amend_credit_limit_navigation_graph)
        assertEquals(0, nav.currentBackStackEntry!!.arguments!!.getInt("accountIndex"))
    }

    @Test
    fun welcomeScreen_reachesRegistrationChoice_whichGoesOnToFindYourAccount() {
        start()
        activity.navigateToEnrolmentWelcome()
        LoggedInApp.waitUntil("the welcome screen") { nav.currentDestination?.id == R.id.welcomeScreenFragment }
        activity.navigateToDirections(WelcomeScreenDirections.toRegistrationChoice())
        opens<ComposeNavFragment>(R.id.registrationChoice, R.id.main_navigation_graph)
        activity.navigateToDirections(RegistrationChoiceDirections.toFindYourAccount())
        LoggedInApp.waitUntil("find your account") { nav.currentDestination?.id == R.id.findYourAccount }
    }

    @Test
    fun cardReaderEnrolmentWithNoCards_opensNoValidCards() {
        start()
        activity.navigateToEnrolment(JSONObject("""{"rcaFactorDetails":{"available":true,"cards":[]},"passnumberFactorDetails":{"available":false},"rcaMethodAvailable":true}"""))
        val chapter = opens<EnrolmentCardReaderChapterFragment>(R.id.enrolmentCardReaderChapterFragment, R.id.enrolment_navigation_graph)
        Thread.sleep(600) // the navigator takes the next navigation once the last one has settled
        chapter.viewModel.onContinue()
        LoggedInApp.shown<NoValidCardsFragment> { activity.navHostFragment.childFragmentManager.fragments }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
