package uk.co.zaldarix.mobile.ui.security.authentication

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import co.uk.Nationwide.Mobile.R
import selfie.VerifySelfieFragmentBase
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * Collects screen state for as long as the view exists. The request itself starts in startJourney
 * when the fragment is first created.
 */
internal class VerifySelfieFragment : VerifySelfieFragmentBase(R.layout.fragment_verify_selfie) {

    val viewModel: VerifySelfieViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started once per journey, so a recreated view or fragment does not submit again.
        if (savedInstanceState == null) {
            viewModel.startJourney()
        }
    }

    private fun observeViewState() {
        collectInFragment(viewModel.state) { state ->
            when (state) {
                is VerifySelfieViewModel.ScreenState.InitialState -> Unit
                is VerifySelfieViewModel.ScreenState.Logout -> {
                    (activity as? MainActivity)?.notifyCordovaReady()
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents(viewModel)
        // Back press gets an empty handler, so it does nothing while verification is running.
        addBackPressCallback { }
        observeViewState()
    }
}
