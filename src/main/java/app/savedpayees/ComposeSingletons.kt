package app.savedpayees

import androidx.compose.runtime.Composable
import uk.co.zaldarix.mobile.ui.payments.savedpayees.DeletePayeeSoftRejectScreen
import uk.co.zaldarix.mobile.ui.payments.savedpayees.SavedPayeesScreen

/**
 * The composable bodies of the saved-payee screens that are hosted in a compose fragment.
 */
object ComposeSingletons {
    /** The delete-payee soft reject screen, with its view model from the hosting fragment. */
    fun softRejectContent(): @Composable () -> Unit = { DeletePayeeSoftRejectScreen() }

    /** The saved payees list, with its view model from the hosting fragment. */
    val content: @Composable () -> Unit = { SavedPayeesScreen() }
}
