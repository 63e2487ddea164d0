package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import android.os.Looper
import androidx.navigation.NavController
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.giveDataConnection
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The account list's springboard (accounts job 2): the account graph that MainActivity opens starts
 * at it, and without the refactor flag it goes on to the older list, leaving itself off the back
 * stack.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountListSpringboardTest {

    @Before
    fun giveTheHostAConnection() {
        giveDataConnection()
    }

    private fun openAccounts(): NavController {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.navHostFragment.navController
        // Behind the integrity check the app loads its main graph (MainActivity.navigateToLogin does so).
        nav.setGraph(R.navigation.main_navigation_graph)
        nav.navigate(R.id.action_global_accountListNavGraph)
        return nav
    }

    private fun waitFor(nav: NavController, id: Int) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (nav.currentDestination?.id == id) return
            Thread.sleep(25)
        }
        throw AssertionError("at ${nav.currentDestination}")
    }

    @Test
    fun theAccountGraph_goesThroughTheSpringboard_toTheOlderList() {
        val nav = openAccounts()

        waitFor(nav, R.id.accountListFragment)
        assertTrue(runCatching { nav.getBackStackEntry(R.id.accountListSpringboard) }.isFailure)
    }
}
