/*
 * Drives a payment challenge screen whose stateful layout switches between content, loading and
 * two error views according to the ViewModel's uiState. On view creation it hides the bottom
 * navigation, shows content, starts collecting state and wires the buttons. Loading and content
 * hide the toolbar. Both error states make back press return to content. ErrorState offers a
 * return to payments or a service-status link, while BlockedState shows a no-internet error whose
 * retry calls onContinue again. The accept and cancel buttons go through companion functions that
 * wrap the ViewModel call in a ClickTracer span.
 */
package uk.co.zaldarix.mobile.ui.payments.briridor

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import co.uk.Nationwide.Mobile.R
import app.di.MainActivityOverlay
import javax.inject.Inject
import app.net.ClickTracer
import briridor.HiltBririDorFragment
import app.binding2.BririDorBinding as BririDorFragmentBinding
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setupToolbarBack

class BririDorFragment : HiltBririDorFragment(R.layout.scam_challenge_fragment) {

    /**
     * Scoped to this fragment, and public so the companion click handlers can reach it through the
     * fragment argument.
     */
    val viewModel: BririDorViewModel by viewModels()
    val binding by ViewBindingDelegate(BririDorFragmentBinding::class.java, this)

    /**
     * Hidden in onViewCreated and shown again only in returnToPayments, so other exits from this
     * screen leave the bottom navigation hidden.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    @SuppressWarnings("LateinitUsage")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomNavController.hide()

        // Content is made visible first, and any state collected afterwards overrides it.
        showContent()
        observeState()
        setupListeners()
    }

    private fun observeState() {
        // Any state other than the three matched below, including the content state, falls to
        // showContent.
        collectInFragment(viewModel.uiState) { state ->
            when (state) {
                is BririDorViewModel.UiState.LoadingState -> {
                    showLoadingState()
                    hideToolbar()
                }
                is BririDorViewModel.UiState.ErrorState -> {
                    showErrorState()
                    showCantMakePayments()
                    // Passing false keeps the toolbar hidden but still makes back press return to
                    // the content view.
                    updateToolbar(false)
                }
                is BririDorViewModel.UiState.BlockedState -> {
                    showErrorState()
                    showNoInternetError()
                    // The blocked state shows the toolbar, and its back navigation returns to
                    // content.
                    updateToolbar(true)
                }
                else -> showContent()
            }
        }
    }

    private fun setupListeners() {
        binding.acceptButton.setOnClickListener {
            onContinueClicked(this, it)
        }

        binding.cancelButton.setOnClickListener {
            onCancelClicked(this, it)
        }

        binding.bririDorTalkUsRow.configure(
            startIcon = R.drawable.ic_phone,
            title = getString(R.string.payments_scam_challenge_talk_row_title),
            subtitle = getString(R.string.payments_scam_challenge_talk_row_subtitle),
            endIcon = R.drawable.ic_chevron_right,
        ) { viewModel.openCheckerService() }

        // Tint the phone icon with the brand background colour
        binding.bririDorTalkUsRow.leftIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.brand_background))
    }

    fun showContent() {
        showContentState()
        hideToolbar()
    }

    private fun showContentState() {
        binding.statefulLayout.setLoadingState(false)
        binding.statefulLayout.setErrorState(false)
        binding.bririDorContentLayout.isVisible = true
    }

    private fun hideToolbar() {
        binding.toolbar.isVisible = false
        binding.toolbarSpace.isVisible = true
        // An empty block is passed as the back-press action, so back press in the content and
        // loading states runs no screen action.
        addBackPressCallback { }
    }

    fun updateToolbar(setVisible: Boolean) {
        binding.toolbar.isVisible = setVisible
        // The spacer is hidden whenever updateToolbar runs, even when setVisible is false, so
        // neither toolbar nor spacer takes space in ErrorState.
        binding.toolbarSpace.isVisible = false
        setupToolbarBack(binding.toolbar)
        addBackPressCallback {
            this.showContent()
        }
    }

    private fun showLoadingState() {
        binding.statefulLayout.setLoadingState(true)
        binding.statefulLayout.setErrorState(false)
        binding.bririDorContentLayout.isVisible = false
    }

    private fun showErrorState() {
        binding.statefulLayout.setLoadingState(false)
        binding.statefulLayout.setErrorState(true)
        binding.bririDorContentLayout.isVisible = false
    }

    fun showNoInternetError() {
        binding.statefulLayout.showError(
            title = getString(R.string.payments_no_internet_connection_title),
            body = getString(R.string.payments_no_internet_connection_body),
            primaryButtonConfig = getString(R.string.payments_no_internet_connection_primary_button_text) to {
                // Retry reuses the same ViewModel entry point as the accept button.
                retryBririDorLoad()
            },
        )
    }

    private fun showCantMakePayments() {
        binding.statefulLayout.showError(
            title = getString(R.string.payments_error_cant_make_payments_title),
            body = getString(R.string.payments_error_cant_make_payments_body),
            primaryButtonConfig = getString(R.string.payments_submission_done) to {
                returnToPayments()
            },
            secondaryButtonConfig = getString(R.string.payments_error_check_service_status) to {
                checkServiceStatus()
            },
        )
    }

    private fun retryBririDorLoad() {
        viewModel.onContinue()
    }

    private fun checkServiceStatus() {
        viewModel.openUrl(getString(R.string.service_availability))
    }

    private fun returnToPayments() {
        // With inclusive set to true, the payments graph itself is popped along with everything
        // above it, and then the bottom navigation is restored.
        findNavController().popBackStack(R.id.payments_navigation_graph, true)
        bottomNavController.show()
    }

    companion object {
        @JvmStatic
        fun onContinueClicked(
            fragment: BririDorFragment,
            view: View,
        ) {
            // The finally blocks make sure end() pairs with begin() even when the ViewModel call
            // throws.
            ClickTracer.begin(view)
            try {
                fragment.viewModel.onContinue()
            } finally {
                ClickTracer.end()
            }
        }

        @JvmStatic
        fun onCancelClicked(
            fragment: BririDorFragment,
            view: View,
        ) {
            ClickTracer.begin(view)
            try {
                fragment.viewModel.onCancel()
            } finally {
                ClickTracer.end()
            }
        }
    }
}
