package androidx.navigation.fragment.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgument
import androidx.navigation.NavDestination
import androidx.navigation.NavType
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator

/**
 * Custom Fragment Navigator that navigates to composables.
 */
@Navigator.Name("composable")
@StabilityInferred(parameters = 0)
class ComposableFragmentNavigator(private val fragmentNavigator: FragmentNavigator) :
    Navigator<FragmentNavigator.Destination>() {

    // Overriding createDestination to return a composable destination
    override fun createDestination(): FragmentNavigator.Destination = Destination(fragmentNavigator)

    // Destination that redirects its fragment class to the generic composable fragment
    @NavDestination.ClassType(Composable::class)
    @StabilityInferred(parameters = 0)
    class Destination(fragmentNavigator: Navigator<out FragmentNavigator.Destination>) :
        FragmentNavigator.Destination(fragmentNavigator) {

        // The class name taken from the XML survives only as this argument's default value, so
        // anything needing the original class has to read that argument.
        override fun onInflate(context: Context, attrs: AttributeSet) {
            // super.onInflate fills className from the XML attributes, so it must run before
            // className is read and replaced below.
            super.onInflate(context, attrs)

            // Get the original destination class of this destination
            val fragmentClass = className

            // Add an argument to the destination to hold that fragment class name
            addArgument(
                "androidx.navigation.fragment.compose.FULLY_QUALIFIED_NAME",
                NavArgument.Builder().setType(NavType.StringType).setDefaultValue(fragmentClass).build()
            )

            // Update the actual fragment class to point to the generic composable fragment
            setClassName(ComposableFragment::class.java.name)
        }
    }

    // Secondary constructor that looks up the fragment navigator from the provider
    constructor(provider: NavigatorProvider) : this(
        provider.getNavigator(FragmentNavigator::class.java)
    )

}
