/*
 * Supplies a NavHostFragment whose controller can also use a ComposableNavigator that shares the
 * controller's navigator provider.
 */
package uk.co.zaldarix.mobile.ui.compose.util

import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment

import app.ui.navigation.ComposableNavigator

class ComposableNavHostFragment : NavHostFragment() {
    override fun onCreateNavHostController(navHostController: NavHostController) {
        // super runs first, so its own setup is finished before the extra navigator is added.
        super.onCreateNavHostController(navHostController)
        val provider = navHostController.navigatorProvider
        provider.addNavigator(ComposableNavigator(provider = provider))
    }

    companion object
}
