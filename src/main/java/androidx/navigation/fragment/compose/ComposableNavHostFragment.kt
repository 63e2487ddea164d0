package androidx.navigation.fragment.compose

import android.os.Bundle
import androidx.annotation.NavigationRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavHostController
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.NavHostFragment
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Custom Nav Host Fragment that has support for composables.
 */
@StabilityInferred(parameters = 0)
open class ComposableNavHostFragment : NavHostFragment() {

    // Override the method that creates nav controller, to be able to preform custom config on it
    override fun onCreateNavHostController(navHostController: NavHostController) {

        // Calling super first registers the default navigators, so the FragmentNavigator lookup
        // below can find one instead of failing.
        super.onCreateNavHostController(navHostController)

        // Add the navigator for the composable destinations
        with<NavigatorProvider, Unit>(navHostController.navigatorProvider) {

            // Registered under the name "composable" from @Navigator.Name, so graph entries using
            // that name are built by this navigator.
            addNavigator(ComposableFragmentNavigator(this))

        }

    }

    companion object {
        /**
         * Create a new ComposableNavHostFragment instance.
         *
         * @param graphResId resource id of the navigation graph to inflate
         * @param startDestinationArgs arguments to send to the start destination of the graph
         * @return a new ComposableNavHostFragment instance
         */
        @JvmOverloads
        @JvmStatic
        fun create(
            @NavigationRes graphResId: Int,
            startDestinationArgs: Bundle? = null
        ): ComposableNavHostFragment {
            val fragment = ComposableNavHostFragment()
            // Arguments stay null unless there is a graph id or start arguments, e.g. create(0)
            // leaves arguments null.
            var b: Bundle? = null
            if (graphResId != 0) {
                b = Bundle()
                b.putInt("android-support-nav:fragment:graphId", graphResId)
            }
            if (startDestinationArgs != null) {
                if (b == null) {
                    b = Bundle()
                }
                // The bundle is created lazily here too, so start arguments without a graph id
                // still get stored.
                b.putBundle("android-support-nav:fragment:startDestinationArgs", startDestinationArgs)
            }
            fragment.arguments = b
            return fragment
        }
    }

}
