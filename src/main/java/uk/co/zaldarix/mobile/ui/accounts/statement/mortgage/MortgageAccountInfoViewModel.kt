package uk.co.zaldarix.mobile.ui.accounts.statement.mortgage

import androidx.lifecycle.ViewModel

/**
 * Declares no members; only the base ViewModel behaviour applies.
 */
class MortgageAccountInfoViewModel : ViewModel()
