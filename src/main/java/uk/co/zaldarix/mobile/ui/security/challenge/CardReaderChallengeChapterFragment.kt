/*
 * Shows the card reader chapter of a security challenge and forwards the user's actions to
 * CardReaderChallengeChapterViewModel. onViewCreated binds the layout, wires the toolbar, back
 * press and both buttons, and tracks the screen view. It then collects the view model's state:
 * loading shows the spinner, completed hides it and pops the back stack, and initial hides it. The
 * binding exists only between onViewCreated and onDestroyView.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.auth.CardReaderChallengeChapterFragmentArgs
import app.auth.CardReaderChallengeChapterHiltFragment
import app.binding2.CardReaderChapterBinding
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.domain.security.models.RCAFactors
import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeChapterViewModel.ChapterState.CompletedState
import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeChapterViewModel.ChapterState.InitialState
import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeChapterViewModel.ChapterState.LoadingState

class CardReaderChallengeChapterFragment :
    CardReaderChallengeChapterHiltFragment(R.layout.fragment_card_reader_challenge_chapter) {

    private val viewModel by viewModels<CardReaderChallengeChapterViewModel>()
    private var binding: CardReaderChapterBinding? = null
    /**
     * Throws if used before onViewCreated or after onDestroyView, because binding is null then.
     */
    private val requireBinding get() = binding!!
    private val navArgs: CardReaderChallengeChapterFragmentArgs by navArgs()
    private val rcaFactorsArgs get() = navArgs

    private fun handleFactorsLoaded(button: Button, rcaFactors: RCAFactors) {
        // The button's visible label is sent along with the factors, so the view model receives
        // the text shown on screen.
        viewModel.handleFactorsLoaded(
            button.text.toString(),
            rcaFactors
        )
    }

    private fun navigateToUnavailable(button: Button) {
        viewModel.navigateToUnavailable(button.text.toString())
    }

    private fun observeEffects() {
        collectInFragment(viewModel.state) { state ->
            when (state) {
                LoadingState ->
                    spinnerVisible(true)
                CompletedState -> {
                    spinnerVisible(false)
                    // Completion leaves the chapter by popping this fragment off the back stack.
                    findNavController().popBackStack()
                }
                InitialState -> spinnerVisible(false)
            }
        }
    }

    override fun trackScreenView() = viewModel.trackScreenView()

    private fun setupListeners() {
        with(requireBinding) {
            setupToolbarBack(toolbar)
            // System back goes to the view model's cancel confirmation instead of leaving the
            // screen straight away.
            addBackPressCallback { onBackNavigationRequested() }
            // The casts need both CTAs to be Buttons in the layout, or the click throws.
            cardReaderPositiveCta.setOnClickListener { handleFactorsLoaded(it as Button, rcaFactorsArgs.rcaFactors) }
            cardReaderNegativeCta.setOnClickListener { navigateToUnavailable(it as Button) }
        }
    }

    private fun onBackNavigationRequested() {
        viewModel.showCancelConfirmation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding has to be set before setupListeners and observeEffects, because both go
        // through requireBinding.
        binding = CardReaderChapterBinding.bind(view)
        setupListeners()
        trackScreenView()
        observeEffects()
        observeEvents(viewModel)
    }

    private fun spinnerVisible(isVisible: Boolean) {
        requireBinding.loadingView.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no destroyed views; requireBinding fails from this point
        // on.
        binding = null
    }
}
