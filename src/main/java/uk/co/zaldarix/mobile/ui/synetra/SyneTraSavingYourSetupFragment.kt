/*
 * Shows a saving screen that wires its observers, tracks the screen view and then starts saveSetup
 * on the view model. When viewModel.result emits, it tells the host MainActivity that Cordova is
 * ready.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.synetra.HiltSavingYourSetupFragment
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.util2.addBackPressCallback
import app.util2.collectInLifecycle
import uk.co.zaldarix.mobile.ui.MainActivity

@AndroidEntryPoint
class SyneTraSavingYourSetupFragment : HiltSavingYourSetupFragment(R.layout.fragment_auth_uplift_saving_your_setup) {

    private val viewModel: SyneTraSavingYourSetupViewModel by viewModels()

    override fun trackScreenView() {
        viewModel.trackVerifying()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback { }
        observeViewModel(viewModel)
        observeSavingState()
        observeEvents(viewModel)
        trackScreenView()
        // Comes after the observers are set up, so collection is already running when the save
        // starts, and it runs again whenever the view is recreated.
        viewModel.saveSetup()
    }

    private fun observeSavingState() {
        viewLifecycleOwner.collectInLifecycle(viewModel.result) {
            (activity as? MainActivity)?.notifyCordovaReady()
        }
    }
}
