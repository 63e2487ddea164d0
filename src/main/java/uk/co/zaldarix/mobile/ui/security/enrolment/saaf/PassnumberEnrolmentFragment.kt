/*
 * Runs the passnumber entry screen: the pin view sends the entered digits to the view model, the
 * forgotten button sends its click there too, and the view model's state switches the screen
 * between entry and loading. onViewCreated sets up the toolbar and pin view, then starts analytics
 * and observes state and events.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import garlatro.HiltPassnumberEnrolmentFragment as AppAuthFragment
import co.uk.Nationwide.Mobile.R
import app.binding2.PassNumberBinding as PassnumberFragmentBinding
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.PassnumberEnrolmentViewModel.UiState
import uk.co.zaldarix.mobile.ui.widget.PinNumberView

/**
 * UI Fragment for the Passnumber Enrolment screen, providing a view and interaction
 * handler for the "Forgotten Passnumber" button.
 */
class PassnumberEnrolmentFragment : AppAuthFragment(R.layout.passnumber_fragment) {

    private val binding by ViewBindingDelegate(PassnumberFragmentBinding::class.java, this)
    private val viewModel by viewModels<PassnumberEnrolmentViewModel>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupPinView()
        trackScreenView()
        observeUiState()
        observeEvents(viewModel)
    }

    override fun trackScreenView() {
        viewModel.trackScreenView()
    }

    private fun observeUiState() {
        // Initial shows the entry layout and toolbar, and Loading hides both behind the loading
        // view; the view model sets Loading only while the SMS code request runs.
        collectInFragment(this, viewModel.uiState) {
            with(binding) {
                when (it) {
                    is UiState.Initial -> {
                        loadingView.root.visibility = View.GONE
                        passNumberLayout.visibility = View.VISIBLE
                        toolbar.visibility = View.VISIBLE
                    }

                    is UiState.Loading -> {
                        loadingView.root.visibility = View.VISIBLE
                        passNumberLayout.visibility = View.GONE
                        toolbar.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun setupPinView() {
        with(binding) {
            passNumberView.setPassnumberSelectedListener(object : PinNumberView.PassnumberSelectedListener {
                override fun onPasscodeEntered(passnumber: IntArray) {
                    // The digits arrive in sorted position order, and the view model maps them
                    // back to the order the API expects.
                    viewModel.onPasscodeEntered(passnumber.toList())
                    // Rewinding the cursor lets the view take a fresh entry after each submission.
                    resetPinView()
                }
            })
            // sortedPositions is set only when the enrolment options carried positions.
            passNumberView.initPasscode(viewModel.sortedPositions, true)
            forgottenPassNumberButton.setOnClickListener { submitPasscode() }
        }
    }

    private fun setupToolbar() {
        with(binding) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            toolbar.setNavigationContentDescription(R.string.nav_icon_back_description)
            toolbar.setNavigationOnClickListener {
                navigateBack()
            }
        }
    }

    private fun navigateBack() {
        // Sending back through the dispatcher lets any registered back callbacks run; if the
        // fragment has no activity, nothing happens.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun resetPinView() {
        with(binding) {
            passNumberView.rewindCursor()
        }
    }

    /**
     * Opens the forgotten passnumber journey when enrolment options exist, and otherwise shows
     * message M011.
     */
    private fun submitPasscode() {
        viewModel.onContinueClicked()
    }
}
