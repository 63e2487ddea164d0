/*
 * Shows the screen telling the user their selfie attempt ran out of time, logs a screen view, and
 * sets buttons by journey type. Each button calls a view model action. Confirm stores a value in
 * the view model's navigation flow, which this fragment collects and answers by popping the back
 * stack. Card reader and cancel raise navigation events, which go to observeEvents.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding2.SelfieReattemptBinding
import co.uk.Nationwide.Mobile.R
import selfie.SelfieReAttemptFragmentArgs
import selfie.SelfieReAttemptFragmentBase
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.setupToolbarBack

class SelfieReAttemptFragment : SelfieReAttemptFragmentBase(R.layout.fragment_selfie_reattempt) {
    val viewModel: SelfieReAttemptViewModel by viewModels()
    val binding: SelfieReattemptBinding by ViewBindingDelegate(SelfieReattemptBinding::class.java, this)
    val args: SelfieReAttemptFragmentArgs by navArgs()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarBack(binding.toolbar)
        setupButtons()
        observeNavigation()
        trackScreenView()
    }

    /**
     * Tracks the user seeing the screen that tells them they ran out of time
     */
    override fun trackScreenView() {
        viewModel.trackRanOutOfTime()
    }

    /**
     * Shows the buttons that fit the current journey type.
     */
    private fun setupButtons() {
        binding.confirmButton.setOnClickListener { handlePopBack(it) }

        // ENROLMENT shows the card reader button and leaves cancel as laid out. CHALLENGE and
        // FORGOTTEN_PASSNUMBER hide both, leaving only confirm. Any other type shows cancel and
        // leaves the card reader button as laid out.
        when (args.journeyType) {
            AuthenticationJourneyType.ENROLMENT -> {
                binding.confirmAnotherWayButton.visibility = VISIBLE
                binding.confirmAnotherWayButton.setOnClickListener { handleCardReader(it) }
            }
            AuthenticationJourneyType.CHALLENGE, AuthenticationJourneyType.FORGOTTEN_PASSNUMBER -> {
                binding.cancelButton.visibility = GONE
                binding.confirmAnotherWayButton.visibility = GONE
            }
            else -> {
                binding.cancelButton.visibility = VISIBLE
                binding.cancelButton.setOnClickListener { handleCancel(it) }
            }
        }
    }

    private fun handlePopBack(view: View) {
        viewModel.requestPopBack()
    }

    private fun handleCardReader(view: View) {
        viewModel.navigateToCardReader()
    }

    private fun handleCancel(view: View) {
        viewModel.showCancelDialog()
    }

    fun observeNavigation() {
        observeEvents(viewModel)

        // The flow filters nulls from a StateFlow, so it emits only after requestPopBack stores
        // Unit. It also hands that stored Unit to any later collector.
        collectInFragment(viewModel.navigation) {
            findNavController().popBackStack()
        }
    }
}
