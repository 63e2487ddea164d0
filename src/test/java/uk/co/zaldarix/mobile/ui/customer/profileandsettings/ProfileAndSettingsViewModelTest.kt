package uk.co.zaldarix.mobile.ui.customer.profileandsettings

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.giveDataConnection
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The profile and settings hub (customer job 1): its menu, ending with the app version, and each
 * native entry of it an action that the hub's place in the navigation graph can take.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProfileAndSettingsViewModelTest {

    private fun NavGraph.find(id: Int): NavDestination? =
        findNode(id) ?: asSequence().filterIsInstance<NavGraph>().firstNotNullOfOrNull { it.find(id) }

    @Test
    fun everyNativeEntryOfTheHub_leadsToADestinationOfTheGraph() {
        giveDataConnection()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[ProfileAndSettingsViewModel::class.java]
        repeat(200) { if (model.uiState.value.profileAndSettingsMenus.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }

        val menus = model.uiState.value.profileAndSettingsMenus
        assertTrue(menus.last() is ProfileAndSettingsListItem.AppVersionItem)
        // Behind the integrity check the app loads its main graph (MainActivity.navigateToLogin does so).
        activity.navHostFragment.navController.setGraph(R.navigation.main_navigation_graph)
        val graph = activity.navHostFragment.navController.graph
        val hub = graph.find(R.id.profileAndSettingsFragment)!!
        val directions = menus.filterIsInstance<ProfileAndSettingsListItem.SettingsItem>()
            .mapNotNull { (it.navigation as? ProfileAndSettingsNavigation.NavigateToDirections)?.navDirections }
        assertTrue(directions.isNotEmpty())
        val unreachable = directions.filter { d ->
            val action = hub.getAction(d.actionId)
            action == null || graph.find(action.destinationId) == null
        }.map { activity.resources.getResourceEntryName(it.actionId) }
        assertEquals(emptyList<String>(), unreachable)
    }
}
