/*
 * Handles the screen's one action, sending the user to the account list navigation graph through
 * the injected Navigator.
 */
package uk.co.zaldarix.mobile.ui.communication.help

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import navigation.Navigator

import co.uk.Nationwide.Mobile.R

@HiltViewModel
class UnrecognisedCardPaymentViewModel @Inject constructor(private val navigator: Navigator) :
    ViewModel() {

    fun onViewAccountsClick() {
        navigator.navigate(R.id.action_global_accountListNavGraph)
    }
}
