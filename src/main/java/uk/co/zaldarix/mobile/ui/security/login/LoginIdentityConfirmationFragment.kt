/*
 * Shows the identity confirmation layout and blocks back navigation by registering a callback that
 * does nothing. Login hand-off happens in the view model.
 */
package uk.co.zaldarix.mobile.ui.security.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.util2.addBackPressCallback
import app.login.ui.LoginIdentityConfirmationHiltBase

@AndroidEntryPoint
class LoginIdentityConfirmationFragment :
    LoginIdentityConfirmationHiltBase(R.layout.fragment_identity_confirmation) {
    private val viewModel: LoginIdentityConfirmationViewModel by viewModels()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressCallback (::emptyAction)
        // This first access to the lazy view model also creates it, which starts its hand-off
        // coroutine in init before the success state is recorded.
        viewModel.trackSuccess()
    }

    // Does nothing, so back presses are ignored on this screen
    private fun emptyAction() {
    }
}
