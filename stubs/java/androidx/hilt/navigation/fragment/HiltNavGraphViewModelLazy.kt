// Stand-in for androidx.hilt:hilt-navigation-fragment (not served by the registry):
// hiltNavGraphViewModels, a view model shared by the destinations of one navigation graph and
// made by Hilt's factory. It hands on to navigation's navGraphViewModels with hilt-navigation's
// HiltViewModelFactory, both in the build.
package androidx.hilt.navigation.fragment

import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels

@MainThread
inline fun <reified VM : ViewModel> Fragment.hiltNavGraphViewModels(@IdRes navGraphId: Int): Lazy<VM> =
    navGraphViewModels<VM>(navGraphId) {
        HiltViewModelFactory(requireActivity(), findNavController().getBackStackEntry(navGraphId))
    }
