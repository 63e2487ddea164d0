/*
 * Declares the saved payees screen as a Hilt entry-point fragment whose whole UI is the shared
 * composable content from ComposableSingletons.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees

import androidx.compose.runtime.Composable
import dagger.hilt.android.AndroidEntryPoint
import app.savedpayees.ComposeSingletons as ComposableSingletons
import uk.co.zaldarix.mobile.ui.payments.savedpayees.HiltSavedPayeesFragment as SavedPayeesFragmentBase

@AndroidEntryPoint
class SavedPayeesFragment : SavedPayeesFragmentBase() {

    override val content: @Composable () -> Unit = ComposableSingletons.content

}
