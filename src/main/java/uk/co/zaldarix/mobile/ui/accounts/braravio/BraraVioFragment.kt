/*
 * Shows BraraVioScreen inside a fragment and toggles the host activity's bottom navigation bar,
 * showing it on resume and hiding it on pause.
 */
package uk.co.zaldarix.mobile.ui.accounts.braravio

import androidx.compose.runtime.Composable

import app.fingerprint.ComposeFragment

import uk.co.zaldarix.mobile.ui.MainActivity

class BraraVioFragment : ComposeFragment() {

    override val content: @Composable () -> Unit = { BraraVioScreen() }

    /**
     * The safe cast makes both lifecycle hooks do nothing when the host is not MainActivity.
     */
    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.setBottomNavVisible(false)
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.setBottomNavVisible(true)
    }
}
