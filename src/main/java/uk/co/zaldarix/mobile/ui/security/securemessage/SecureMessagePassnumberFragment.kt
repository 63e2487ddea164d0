/*
 * Shows a passnumber entry screen that can also approve through a biometric prompt, with a view
 * model owning the state. The view binding exists only between onCreateView and onDestroyView.
 * Entered digits, the forgotten-passnumber tap and biometric results or errors all go to the view
 * model. Each collected uiState redraws the digit positions and loading overlay and may start the
 * biometric prompt, which is cancelled whenever the fragment pauses.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.securemessage.HiltSecureMessagePassnumberFragment
import app.auth.BiometricAuthManager
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.PassNumberBinding
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import javax.inject.Inject
import app.net.ClickTracer
import uk.co.zaldarix.mobile.ui.widget.PinNumberView

@AndroidEntryPoint
class SecureMessagePassnumberFragment : HiltSecureMessagePassnumberFragment() {

    @Inject
    lateinit var biometricPrompt: BiometricAuthManager

    private var binding: PassNumberBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, when
     * binding is null.
     */
    private val requireBinding get() = checkNotNull(binding)

    val viewModel: SecureMessagePassnumberViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PassNumberBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references when the view is destroyed, even though the fragment itself
        // may live on.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Dismisses any open biometric prompt when the screen leaves the foreground.
        cancelBiometricPrompt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        setupToolbar()
        setupListeners()
        observeState()
    }

    private fun setupToolbar() {
        with(requireBinding.toolbar) {
            setupToolbarBack(this@SecureMessagePassnumberFragment, this)
        }

        // The back-press decision is delegated to the view model.
        addBackPressCallback(this) {
            viewModel.canPopBackStack()
        }
    }

    private fun setupListeners() {
        requireBinding.passNumberView.setPassnumberSelectedListener(object : PinNumberView.PassnumberSelectedListener {
            override fun onPasscodeEntered(passnumber: IntArray) {
                // Converts the IntArray to a List before handing it to the view model.
                viewModel.submitPassnumber(passnumber.toList())
            }
        }
        )

        requireBinding.forgottenPassNumberButton.setOnClickListener { view ->
            // Click handling is wrapped by the tracer's enter/exit calls
            ClickTracer.onClickEnter(view)
            try {
                viewModel.onForgottenPassnumberClicked()
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    private fun observeState() {
        // Runs on every emission, so each state change redraws the pin view and may start a
        // biometric prompt.
        collectInFragment(this, viewModel.uiState) { uiState ->
            uiState.passnumberPositions?.let { passcode ->
                requireBinding.passNumberView.initPasscode(passcode, !uiState.showBiometrics)
            }

            requireBinding.loadingView.root.visibility = if (uiState.loading) View.VISIBLE else View.GONE
            authenticateWithBiometrics(uiState.showBiometrics)
        }
    }

    fun authenticateWithBiometrics(biometricsAvailable: Boolean) {
        if (biometricsAvailable) {
            biometricPrompt.authenticate(
                this,
                biometricSignatureCheckSuccessAction = { viewModel.approveWithSignature(it) },
                handleErrorAction = { viewModel.handleErrorCode(it) },
            )
            // Told to the view model right after the prompt starts, before any result arrives
            // through the two callbacks.
            viewModel.hideBiometrics()
        }
    }

    private fun cancelBiometricPrompt() {
        biometricPrompt.cancelAuthentication()
    }

}
