/*
 * Hosts a card reader chapter screen. Its two buttons forward to the view model, the toolbar is
 * drawn from the view model's state flow, and system back is wired according to whether a
 * passnumber method is available. onViewCreated wires events, clicks, state collection, screen
 * tracking and back handling in that order. Each click handler brackets its action with
 * ClickTracer enter and exit inside finally, so exit runs even if the action throws.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import app.net.ClickTracer
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment

import co.uk.Nationwide.Mobile.R

import garlatro.HiltEnrolmentCardReaderChapterFragment

import app.binding2.CardReaderChapterBinding as FragmentCardReaderChallengeChapterBinding

/**
 * The Card Reader chapter screen of the enrolment flow
 */
class EnrolmentCardReaderChapterFragment : HiltEnrolmentCardReaderChapterFragment(
    R.layout.fragment_card_reader_challenge_chapter,
) {
    private val binding by ViewBindingDelegate(FragmentCardReaderChallengeChapterBinding::class.java, this)
    /**
     * Scoped to this fragment via viewModels(), so its init block runs on first access in
     * onViewCreated. That block reads the enrolment options and may raise an error or show a
     * dialog.
     */
    val viewModel: EnrolmentCardReaderChapterViewModel by viewModels()

    override fun trackScreenView() {
        viewModel.trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents(viewModel)
        bindClickListeners()
        observeState()
        trackScreenView()
        handleNavigation()
    }

    private fun bindClickListeners() {
        with(binding) {
            cardReaderPositiveCta.setOnClickListener { onNextClick(it) }
            cardReaderNegativeCta.setOnClickListener { onUnavailableClick(it) }
        }
    }

    private fun observeState() {
        // Initial needs no drawing. It remains only when enrolment options were missing at init,
        // and in that case the view model has already raised the generic error.
        collectInFragment(viewModel.uiStateFlow) { uiState ->
            when (uiState) {
                is EnrolmentCardReaderChapterViewModel.UiState.Initial -> {
                    // No action needed
                }
                is EnrolmentCardReaderChapterViewModel.UiState.Toolbar -> {
                    updateToolbar(uiState)
                }
            }
        }
    }

    fun handleNavigation() {
        // Checked once, at view creation. With no passnumber method the callback is empty, so back
        // runs no navigation from this screen. This matches the toolbar, whose back icon is hidden
        // in the same case.
        if (viewModel.isPassnumberAvailable()) {
            addBackPressCallback { navigateBack() }
        } else {
            addBackPressCallback { }
        }
    }

    private fun onNextClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            viewModel.onContinue()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    fun navigateBack() {
        findNavController().popBackStack()
    }

    fun updateToolbar(toolbarData: EnrolmentCardReaderChapterViewModel.UiState.Toolbar) {
        with(binding.toolbar) {
            // The visible branch leaves visibility as the layout set it; only the hidden case
            // changes it.
            if (toolbarData.isVisible) {
                setNavigationIcon(toolbarData.icon)
                setNavigationContentDescription(toolbarData.contentDescription)
                setNavigationOnClickListener { onNavigationClick(it) }
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun onNavigationClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            navigateBack()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onUnavailableClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            viewModel.navigateToUnavailable()
        } finally {
            ClickTracer.onClickExit()
        }
    }
}
