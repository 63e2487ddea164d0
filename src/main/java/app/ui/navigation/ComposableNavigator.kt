/*
 * Lets a navigation graph declare destinations under the "composable" tag while still hosting them
 * as fragment destinations. Each destination keeps the class name it was declared with as a string
 * argument, then replaces its own class name with ComposeNavFragment. The destinations are tied to
 * the FragmentNavigator taken from the provider.
 */
package app.ui.navigation

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.navigation.NavArgument
import androidx.navigation.NavDestination
import androidx.navigation.NavType
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import app.fingerprint.ComposeNavFragment

@Navigator.Name("composable")
class ComposableNavigator(
    private val fragmentNavigator: FragmentNavigator,
) : Navigator<FragmentNavigator.Destination>() {

    /**
     * This lookup requires a FragmentNavigator to be registered in the provider before this
     * navigator is built.
     */
    constructor(provider: NavigatorProvider) : this(provider.getNavigator(FragmentNavigator::class.java))

    // Create the destination
    override fun createDestination(): FragmentNavigator.Destination = ComposableDestination(fragmentNavigator)

    @NavDestination.ClassType(Composable::class)
    class ComposableDestination(
        fragmentNavigator: Navigator<out FragmentNavigator.Destination>,
    ) : FragmentNavigator.Destination(fragmentNavigator) {

        // Store the FQN as an argument
        // and replace the default fragment with the ComposeNavFragment
        override fun onInflate(context: Context, attrs: AttributeSet) {
            // The parent call reads the class name from the XML attributes, so className only
            // holds the declared name after this line.
            super.onInflate(context, attrs)
            addArgument(
                "composable_fully_qualified_name",
                NavArgument.Builder()
                    .setType(NavType.StringType)
                    .setDefaultValue(className)
                    .build(),
            )
            // The order is required: the declared name must already be stored as the argument's
            // default before it is overwritten here.
            setClassName(ComposeNavFragment::class.java.name)
        }
    }
}
