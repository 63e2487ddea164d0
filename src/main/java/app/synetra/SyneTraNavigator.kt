/*
 * Returns to the landing destination by asking the navigator to pop the back stack to it.
 */
package app.synetra

import app.navigation2.Navigator2
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject

class SyneTraNavigator @Inject constructor(
    private val navigator: Navigator2,
) {
    fun navigateToLanding() {
        navigator.popBackStackTo(R.id.syneTraLanding_Fragment, true)
    }
}
