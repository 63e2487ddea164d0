/*
 * Shows the identity confirmation layout and passes the view model's events to the base class's
 * observer. It also swallows back presses and records a screen view each time the view is created.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import selfie.IdentityConfirmationFragmentBase
import app.util2.addBackPressCallback

class IdentityConfirmationFragment : IdentityConfirmationFragmentBase(R.layout.fragment_identity_confirmation) {
    private val viewModel: IdentityConfirmationViewModel by viewModels()
    override fun trackScreenView() = viewModel.trackConfirmation()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents(viewModel)
        // Back presses are ignored on this screen
        addBackPressCallback { /* DO NOTHING */ }
        // Tracking runs after setup, so a recreated view records another screen view.
        trackScreenView()
    }
}
