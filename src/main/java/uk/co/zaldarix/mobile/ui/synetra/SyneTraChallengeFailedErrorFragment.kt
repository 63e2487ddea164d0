/*
 * Error screen shown after a failed challenge, built on a shared base fragment with its own
 * layout. It binds the view, sends the positive button to a retry of enrolment and the negative
 * one to a cancel prompt, and logs the screen view. The navigation events that
 * SyneTraChallengeFailedErrorViewModel emits reach the screen through observeEvents.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.synetra.ChallengeFailedErrorFragmentBase as BaseSyneTraFragment
import co.uk.Nationwide.Mobile.R
import app.binding2.SyneTraErrorBinding2
import app.util2.addBackPressCallback

class SyneTraChallengeFailedErrorFragment :
    BaseSyneTraFragment(R.layout.fragment_auth_uplift_challenge_failed_error) {

    private val viewModel by viewModels<SyneTraChallengeFailedErrorViewModel>()
    private var binding: SyneTraErrorBinding2? = null

    override fun trackScreenView() = viewModel.logSdkCameraError()

    private fun getBinding() = binding!!

    private fun bindClickListeners() = with(getBinding()) {
        positiveButton.setOnClickListener { viewModel.retryEnrolment() }
        negativeButton.setOnClickListener { viewModel.showCancelAction() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SyneTraErrorBinding2.bind(view)
        // Passes an empty handler, so this screen adds no action of its own when back is pressed.
        addBackPressCallback { }
        bindClickListeners()
        trackScreenView()
        observeEvents(viewModel)
    }
}
