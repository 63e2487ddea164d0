/*
 * Shows a screen explaining how the selfie photo is used, with a toolbar back arrow and a continue
 * button. Back pops the navigation back stack directly. Continue asks the view model to post a
 * navigation event to the consent screen, which the observation started in onViewCreated carries
 * out. The view binding exists only between onViewCreated and onDestroyView. Each click handler is
 * wrapped in a tracer enter/exit pair.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.binding2.SelfieUsageBinding
import app.net.ClickTracer
import co.uk.Nationwide.Mobile.R
import selfie.SelfiePhotoKeepsAccountSafeFragmentBase

class SelfiePhotoKeepsAccountSafeFragment :
    SelfiePhotoKeepsAccountSafeFragmentBase(R.layout.fragment_selfie_usage) {
    private val viewModel: SelfiePhotoKeepsAccountSafeViewModel by viewModels()
    /**
     * Holds the binding only while the view exists: it is set in onViewCreated and cleared in
     * onDestroyView.
     */
    private var binding: SelfieUsageBinding? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding = SelfieUsageBinding.bind(view)
        setupToolbar()
        setupContinueButton()
        trackScreenView()
        observeEvents(viewModel)
    }

    private fun setupToolbar() {
        getBinding().toolbar.setNavigationOnClickListener { view ->
            // The click is reported to the tracer for the duration of the handler.
            ClickTracer.onClickEnter(view)
            // The finally block makes onClickExit pair with onClickEnter even when the handler
            // throws.
            try {
                navigateBack(this)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    private fun setupContinueButton() {
        getBinding().continueButton.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                continueJourney(this)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    override fun trackScreenView() {
        analyticsHelper.trackState("security:auth_uplift:selfie:usage", null)
    }

    /**
     * Throws IllegalStateException if used before onViewCreated or after onDestroyView, when
     * binding is null.
     */
    private fun getBinding(): SelfieUsageBinding = checkNotNull(binding)

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing drops the reference to the destroyed view hierarchy, because the fragment
        // instance can outlive its view.
        binding = null
    }

    private companion object {
        fun navigateBack(fragment: SelfiePhotoKeepsAccountSafeFragment) {
            // Back leaves through the NavController directly, not through a view model event.
            fragment.findNavController().popBackStack()
        }

        fun continueJourney(fragment: SelfiePhotoKeepsAccountSafeFragment) {
            // Forward navigation goes through the view model's event, unlike navigateBack.
            fragment.viewModel.navigateToSelfieConsent()
        }
    }
}
