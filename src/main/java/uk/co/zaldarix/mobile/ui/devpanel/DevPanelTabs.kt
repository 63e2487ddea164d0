/*
 * Defines the ordered list of developer-panel tabs, pairing each label with a lambda that builds
 * its fragment; the adapter and the tab mediator both index this one list, so its order sets both
 * page order and labels.
 */
package uk.co.zaldarix.mobile.ui.devpanel

import androidx.fragment.app.Fragment
import app.fragment.DevPanelFragment as ConfigFragment
import app.devpanel.datamanagement.DataManagementFragment
import app.navigation.holders.FeatureFlagsFragment
import app.fingerprint.ComposeNavFragment
import zentevia.ZenteViaFragment

object DevPanelTabs {
    data class Tab(
        val name: String,
        val fragment: () -> Fragment
    )

    private val createConfigFragment: () -> Fragment = {
        ConfigFragment()
    }
    private val createFlagsFragment: () -> Fragment = {
        FeatureFlagsFragment()
    }
    private val createDataFragment: () -> Fragment = {
        DataManagementFragment()
    }
    private val createLaunchFragment: () -> Fragment = {
        ZenteViaFragment()
    }
    /**
     * The screen is named by a string, so renaming or moving it is not checked by the compiler.
     */
    private val createPushFragment: () -> Fragment = {
        ComposeNavFragment.create("uk.co.zaldarix.mobile.ui.devpanel.pushScreen.PushScreenKt\$PushScreen")
    }

    val tabs: List<Tab> = listOf(
        Tab("Flags", createFlagsFragment),
        Tab("Config", createConfigFragment),
        Tab("Data", createDataFragment),
        Tab("Launch", createLaunchFragment),
        Tab("Push", createPushFragment)
    )
}
