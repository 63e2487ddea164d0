/*
 * Shows the selfie success screen by inflating its layout through the base class. On view creation
 * it blocks the back button, subscribes to the view model's events and records the screen view.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.synetra.SelfieSuccessFragmentBase
import app.util2.addBackPressCallback
import co.uk.Nationwide.Mobile.R

class SyneTraSelfieSuccessFragment : SelfieSuccessFragmentBase(
    R.layout.fragment_auth_uplift_selfie_success
) {

    private val viewModel: SyneTraSelfieSuccessViewModel by viewModels()

    override fun trackScreenView() {
        viewModel.recordSuccess()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty callback swallows back presses, so pressing back does nothing on this screen.
        addBackPressCallback {
            // NOP
        }

        // This is the first access to viewModel, so the view model is created here and its init
        // starts enrolment.
        observeEvents(viewModel)

        trackScreenView()
    }
}
