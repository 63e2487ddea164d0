// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel-compose (not served by the registry):
// hiltViewModel under this package, handing on to hilt-navigation-compose's hiltViewModel, which
// is in the build.
package androidx.hilt.lifecycle.viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/** The view model of type VM of the owner (by default the nearest one), made by Hilt's factory. */
@Composable
inline fun <reified VM : ViewModel> hiltViewModel(
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    key: String? = null
): VM = androidx.hilt.navigation.compose.hiltViewModel(viewModelStoreOwner, key)
