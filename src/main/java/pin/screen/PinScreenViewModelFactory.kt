/*
 * Creates the PIN screen view model from the stored session id and environment when a
 * ViewModelProvider requests it.
 */
package pin.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.adobe.marketing.mobile.assurance.internal.ui.pin.PinScreenViewModel
import environment.Environment

internal class PinScreenViewModelFactory(
    private val sessionId: String,
    private val environment: Environment
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Passes for that view model's class or any supertype of it, ViewModel included; any
            // other class throws IllegalArgumentException.
            modelClass.isAssignableFrom(PinScreenViewModel::class.java) ->
                PinScreenViewModel(sessionId, environment) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
