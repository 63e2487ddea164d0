/*
 * Runs an authentication challenge screen where the user enters selected passnumber digits or
 * passes a biometric check, using the factors passed in the navigation arguments. Entered digits
 * and biometric results are handed to PassnumberViewModel. The fragment then only reacts to the
 * ChallengeState values collected from its stateFlow. onViewCreated sets up the views, tracking,
 * state collection and a hidden loading overlay, then hides the bottom navigation.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.auth.BiometricAuthManager
import app.auth.PassnumberFragmentArgs
import app.auth.PassnumberFragmentBase
import app.binding2.PassNumberBinding
import app.di.MainActivityOverlay
import app.net.ClickTracer
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import app.util3.DynatraceTracker
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.core.design.TertiaryButton
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.security.challenge.PassnumberViewModel.ChallengeState as AuthState
import uk.co.zaldarix.mobile.ui.widget.PinNumberView
import javax.inject.Inject

class PassnumberFragment : PassnumberFragmentBase(R.layout.passnumber_fragment) {

    private val args by navArgs<PassnumberFragmentArgs>()
    private val binding by ViewBindingDelegate(PassNumberBinding::class.java, this)
    private val viewModel by viewModels<PassnumberViewModel>()

    @Inject
    lateinit var biometricPrompt: BiometricAuthManager

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    @Inject
    lateinit var dynatraceWrapper: DynatraceTracker

    override fun trackScreenView() {
        viewModel.logScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dynatraceWrapper.reportEvent(
            "PassnumberFragment.onViewCreated",
            "Generic passnumber/biometric screen launched",
        )
        setupViews()
        trackScreenView()
        observeState()
        setupLoadingOverlay()
        bottomNavController.hide()
    }

    private fun startBiometricAuth() {
        // Without biometrics the initial state starts no prompt, so the user goes straight to
        // passnumber entry.
        if (args.authFactorsModel.biometricMethodAvailable.not()) return

        // Both callbacks are view model methods, so a biometric success or error comes back to
        // this screen as a new state.
        biometricPrompt.authenticate(
            fragment = this@PassnumberFragment,
            biometricSignatureCheckSuccessAction = viewModel::authenticateWithBiometrics,
            handleErrorAction = viewModel::handleChallengeError,
        )
    }

    private fun rewindPasscode() {
        binding.passNumberView.rewindCursor()
    }

    private fun setupLoadingOverlay() = binding.loadingView.run {
        loadingText.text = getString(R.string.loading_overlay_loading_text)
        // The overlay starts hidden and is shown only when a LoadingState arrives.
        showLoading(false)
    }

    private fun setupViews() = with(binding) {
        setupToolbarBack(toolbar)
        // Back is routed to the view model's cancel handling instead of popping here, so the
        // screen closes only when a resulting state asks for it.
        addBackPressCallback(this@PassnumberFragment::onBackPressed)
        passNumberView.setPassnumberSelectedListener(object :
            PinNumberView.PassnumberSelectedListener {
            override fun onPasscodeEntered(passnumber: IntArray) {
                viewModel.submitPassnumber(
                    passnumber = passnumber.toList(),
                    transactionId = args.authFactorsModel.transactionId,
                )
            }
        },
        )
        // The positions returned by storePassnumberPositions set up the entry view; the flag
        // passed is true exactly when no biometric method is available.
        passNumberView.initPasscode(
            viewModel.storePassnumberPositions(args.authFactorsModel.passnumberPositions),
            !args.authFactorsModel.biometricMethodAvailable,
        )
        binding.forgottenPassNumberButton.setOnClickListener {
            // Click is reported to the tracer around the handler
            ClickTracer.onClickEnter(it)
            // The finally block makes sure the tracer's exit is recorded even if the handler
            // throws.
            try {
                handleForgottenClick(it)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    private fun handleForgottenClick(view: View) {
        // The button's visible label text is passed on to the view model.
        viewModel.onForgottenPassnumberClicked((view as TertiaryButton).text.toString())
    }

    private fun onBackPressed() {
        viewModel.onCancelInitiated()
    }

    private fun showLoading(isLoading: Boolean) {
        binding.loadingView.root.isVisible = isLoading
        if (isLoading) {
            // Only the shown state is announced, so TalkBack users hear that submission has
            // started.
            binding.loadingView.root.announceForAccessibility(
                getString(R.string.submitting_talkback),
            )
        }
    }

    private fun closeScreen() {
        showLoading(false)
        // The overlay is cleared before the pop so it does not stay visible during the transition.
        findNavController().popBackStack()
    }

    private fun observeState() = viewModel.run {
        observeEvents(viewModel)

        fun AuthState.handleState() = when (this) {
            is AuthState.InitialState -> startBiometricAuth()
            is AuthState.LoadingState -> showLoading(true)
            is AuthState.VerifiedState,
            AuthState.AuthenticatedState,
            -> closeScreen()
            is AuthState.ReChallenge -> {
                // Popping first and then navigating means the new challenge takes this screen's
                // place in the back stack.
                closeScreen()
                findNavController().navigate(challengeNavDirections)
            }
            is AuthState.ReadyState -> {
                // The cursor is rewound so the digits can be entered again, and the overlay is
                // hidden for that entry.
                rewindPasscode()
                showLoading(false)
            }
            is AuthState.LogoutState -> (activity as? MainActivity)?.notifyCordovaReady()
        }

        // Every emitted state goes through handleState, and all of its branches run on the
        // fragment's views.
        collectInFragment(stateFlow) { it.handleState() }
    }
}
