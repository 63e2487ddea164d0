/*
 * Handles phone taps from the damaged credit card help screen by asking the injected Navigator2 to
 * dial the tapped number.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.lifecycle.ViewModel

import app.navigation2.Navigator2
import javax.inject.Inject

class DamagedCreditCardSupportViewModel @Inject constructor(
    private val navigator: Navigator2
) : ViewModel() {

    fun onPhoneClick(number:String) {
        navigator.dialNumber(number)
    }
}
