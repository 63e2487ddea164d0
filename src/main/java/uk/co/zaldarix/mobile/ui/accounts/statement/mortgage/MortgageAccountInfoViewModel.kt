/*
 * Declares an injectable view model with no state or behaviour of its own.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement.mortgage

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class MortgageAccountInfoViewModel @Inject constructor() : ViewModel()
