/*
 * Runs a login screen where the user enters requested passnumber characters on a keypad, or
 * authenticates with biometrics when that is enabled. The view model's loginUiState is collected
 * only while the view is resumed, and each emission is rendered in turn: the keypad is set up, a
 * biometric prompt may be launched, loading and error states are applied and bottom navigation
 * visibility is set. The biometricShown flag is shared by rendering, error display and pausing, so
 * the prompt launches once and is re-armed only by a pause or a full-screen error. The window's
 * soft input mode is switched to adjust-pan on view creation and restored when the view is
 * destroyed.
 */
package uk.co.zaldarix.mobile.ui.security.login

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth.BiometricAuthManager
import app.login.ui.BaseHiltFragment
import app.navigation2.Navigator2
import app.util2.Analytics
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util3.CardUiHelper
import app.util3.ErrorMessage
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.databinding.LoginPassnumberFragmentBinding
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.widget.PinNumberView

class LoginPassnumberFragment : BaseHiltFragment(R.layout.login_passnumber_fragment) {

    private val viewModel: LoginPassnumberViewModel by viewModels()

    private val binding by ViewBindingDelegate(LoginPassnumberFragmentBinding::class.java, this)

    @Inject
    lateinit var navigator: Navigator2

    @Inject
    lateinit var biometricPrompt: BiometricAuthManager

    // a soft memory cache to avoid double triggering biometrics when the screen is reloaded
    private var biometricShown = false

    /**
     * Holds the window's soft input mode captured in configureSoftInputMode so onDestroyView can
     * put it back; it stays 0 if no capture ran.
     */
    private var savedSoftInputMode = 0

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.trackPage(
            analyticsHelper,
            "security:login:passnumber"
        )

        observeViewModel(viewModel)
        setupViews()
        observeUiState()
        addBackPressCallback(::onBackPressed)
        configureSoftInputMode()
    }

    private fun configureSoftInputMode() {
        requireActivity().window.apply {
            // store current state as we want to return to it when we exit this screen
            savedSoftInputMode = attributes.softInputMode
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    private fun setupViews() {
        setupToolbar()
        setupFirstButton()
        setupSecondButton()
        setupScrollListener()
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setTitleContentDescription(
                requireContext().getString(R.string.toolbar_title_content_description)
            )
            setRightButton(
                rightTitleRes = R.string.toolbar_help_button_title,
                contentDescription = R.string.toolbar_help_content_description
            ) {
                viewModel.openBankingAppSupport()
            }
        }
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on each pause, so rendering and
            // any biometric launch happen only while the screen is in the foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.loginUiState.collect { uiState ->
                    renderUiState(uiState)
                }
            }
        }
    }

    private fun renderUiState(uiState: LoginPassnumberViewModel.UiState) {
        // The keypad is rebuilt only when positions are present; a null list leaves the current
        // keypad as it is. A null biometricsEnabled counts as false.
        uiState.passnumberPositions?.let { resolvedCharIndexes ->
            showPassnumberKeypad(
                passnumberPositions = resolvedCharIndexes,
                biometricsEnabled = uiState.biometricsEnabled == true
            )
        }

        handleBiometricPrompt(uiState)

        setLoading(uiState.isLoading)

        // Only a null error restores the main content; a popup or generic error is shown over the
        // current content without hiding it.
        when (val error = uiState.errorState) {
            null -> {
                binding.statefulLayout.setErrorState(
                    isVisible = false
                )
                binding.screenContent.visibility = View.VISIBLE
            }

            is LoginPassnumberViewModel.ErrorState.FullScreenError -> {
                showErrorState(message = error.message)
            }

            is LoginPassnumberViewModel.ErrorState.PopupError -> {
                navigator.showMessage(message = error.message)
            }

            is LoginPassnumberViewModel.ErrorState.GenericError ->
                navigator.showMessageByCode("M011")
        }

        setBottomNavVisible(uiState.showBottomNavigation)
    }

    private fun showPassnumberKeypad(
        passnumberPositions: List<Char>,
        biometricsEnabled: Boolean
    ) {
        with(binding.passnumberKeypad.passNumberview) {
            // The second argument is true whenever biometrics are off or unknown.
            setPassnumberPositions(
                passnumberPositions,
                !biometricsEnabled
            )
            setPassnumberSelectedListener(object : PinNumberView.PassnumberSelectedListener {
                override fun onPasscodeEntered(passnumber: IntArray) {
                    // The keypad is cleared only after submitPassnumber returns within this
                    // coroutine, which belongs to the view lifecycle and ends with the view.
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.submitPassnumber(passnumber.toList())
                        binding.passnumberKeypad.passNumberview.clearPassnumber()
                    }
                }
            })
        }
    }

    private fun setupFirstButton() {
        binding.passnumberKeypad.forgottenPassnumberButton.apply {
            setOnClickListener {
                viewModel.checkForgottenPassnumberAvailability()
            }
        }
    }

    private fun setupSecondButton() {
        binding.fscsImage.apply {
            setOnClickListener {
                viewModel.openPassnumberHelp()
            }
        }
    }

    private fun setupScrollListener() {
        // The divider tracks scroll position: scrollY 0 hides it, and scrollY 12 shows it.
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.toolbarDivider.visibility = if (scrollY > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Hosts other than MainActivity make this a no-op, so no loading indicator appears.
     */
    private fun setLoading(isLoading: Boolean) {
        (requireActivity() as? MainActivity)?.setLoadingState(
            isLoading,
            ""
        )
    }

    private fun handleBiometricPrompt(uiState: LoginPassnumberViewModel.UiState) {
        // All three conditions must hold. For example, no error, not loading and biometricsEnabled
        // true gives true, while biometricsEnabled null gives false.
        val shouldShowDebitCard = uiState.errorState == null &&
                !uiState.isLoading &&
                uiState.biometricsEnabled == true

        // ensure that we can only launch biometrics when this fragment is in the foreground
        val isVisible = isVisible && isResumed

        if (shouldShowDebitCard && !biometricShown && isVisible) {
            biometricPrompt.authenticate(
                fragment = this,
                biometricSignatureCheckSuccessAction = viewModel::onBiometricCheckSuccess,
                handleErrorAction = viewModel::onBiometricCheckError
            )
            // The flag is set right after launching, so later state emissions during the same
            // resume do not launch a second prompt.
            biometricShown = true
        }
    }

    private fun showErrorState(message: ErrorMessage) {
        CardUiHelper.showCardError(binding.statefulLayout, message, analyticsHelper)
        binding.screenContent.visibility = View.GONE
        // Clearing the flag lets a later error-free, non-loading state launch biometrics again.
        biometricShown = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Bottom navigation is hidden as the view goes away, whatever the last state requested.
        setBottomNavVisible(isVisible = false)
        // restore input mode
        requireActivity().window.setSoftInputMode(savedSoftInputMode)
    }

    override fun onPause() {
        super.onPause()
        // Cancelling also clears biometricShown, so the prompt is offered again after the next
        // resume.
        cancelBiometricPrompt()
    }

    /**
     * Back finishes the whole hosting activity rather than popping this screen; non-MainActivity
     * hosts ignore it.
     */
    private fun onBackPressed() {
        (requireActivity() as? MainActivity)?.finish()
    }

    private fun cancelBiometricPrompt() {
        biometricShown = false
        biometricPrompt.cancelAuthentication()
    }

    private fun setBottomNavVisible(isVisible: Boolean) {
        (activity as? MainActivity)?.setBottomNavVisible(isVisible)
    }
}
