/*
 * Runs a passcode entry screen: on view creation it asks the view model to load the challenge,
 * wires up the toolbar, input field and confirm button, then collects `uiState` to redraw the
 * screen. Each keystroke sends the field's full text to `setInputText`, and the confirm button
 * hides the keyboard and calls `submitPasscode`. Each emitted state sets the instruction bullets,
 * the field error and the loading overlay. A `fullScreenError` replaces the content with an error
 * view and makes back close the host activity. Otherwise back goes to
 * `navigateToForgottenPasscode`.
 */
package uk.co.zaldarix.mobile.ui.security.login

import app.res.DigitSpacingAccessibilityDelegate
import analytics2.AnalyticsTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.login.ui.LoginCardReaderHiltBase
import co.uk.Nationwide.Mobile.R
import com.google.android.material.textfield.TextInputLayout
import app.binding2.CardReaderChallengeBinding
import app.util3.ErrorMessage
import app.util3.showCardError
import javax.inject.Inject
import uk.co.zaldarix.mobile.ui.MainActivity
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.hideKeyboardForFocusedView

class LoginCardReaderFragment : LoginCardReaderHiltBase(R.layout.fragment_card_reader_challenge) {

    /**
     * Scoped to this fragment; it owns the entered text, loading flag and error state that
     * `observeState` renders.
     */
    val viewModel: LoginCardReaderViewModel by viewModels()

    private val binding by ViewBindingDelegate(CardReaderChallengeBinding::class.java, this)

    /**
     * Field-injected; `showMessage` reads it, and a `lateinit` read before injection throws.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the keyboard as the view goes away so it does not stay open over the next screen.
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Posted so the focus event is sent on a later pass of the main thread, after the toolbar
        // is attached, each time the screen resumes.
        binding.toolbar.post { announceScreen() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load is requested before collection starts at `observeState`, which then renders
        // whatever state the load produces.
        loadChallenge()
        setupToolbar()
        setupPasscodeInput()
        setupConfirmButton()
        observeState()
        assignInputId()
    }

    private fun observeState() {
        collectInFragment(viewModel.uiState) { state ->
            with(binding) {
                instructions.setBulletItems(state.bulletedList)
                // `inputError` holds a string resource id; null clears any error shown on the
                // field.
                passcodeField.error = state.inputError?.let { getString(it) }
                loadingOverlay.root.isVisible = state.loading
                // Cleared on every emission, so the overlay never shows a caption.
                loadingOverlay.loadingText.text = null
                if (state.fullScreenError != null) {
                    showMessage(state.fullScreenError)
                } else {
                    // Reverses an earlier error state: the error view is cleared and the content
                    // is shown again.
                    statefulLayout.setErrorState(false)
                    screenContent.isVisible = true
                    // Registered again on each non-error emission, so back goes to the
                    // forgotten-passcode route instead of closing the activity.
                    addBackPressCallback {
                        viewModel.navigateToForgottenPasscode()
                    }
                }
            }
        }
    }

    private fun setupConfirmButton() {
        with(binding) {
            primaryButton.setOnClickListener { onConfirmClick() }
        }
    }

    private fun setupPasscodeInput() {
        with(binding) {
            passcodeField.textInputLayout.setTextInputAccessibilityDelegate(
                DigitSpacingAccessibilityDelegate(passcodeField.textInputLayout),
            )
            passcodeField.apply {
                // Removes the end icon, so the field shows no clear or visibility toggle.
                endIconMode = TextInputLayout.END_ICON_NONE

                with(editText) {
                    imeOptions = EditorInfo.IME_ACTION_DONE
                    // The "done" action only dismisses the keyboard; the event is always consumed
                    setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            hideKeyboard()
                            clearFocus()
                        }
                        true
                    }
                }
            }

            passcodeField.editText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Sends the whole current text, not just the change, on every edit.
                        viewModel.setInputText(s.toString())
                    }
                    override fun afterTextChanged(s: Editable?) = Unit
                },
            )
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationOnClickListener { onNavigateBack() }
            navigationContentDescription = requireContext().getString(R.string.nav_icon_back_description)
        }
    }

    fun assignInputId() {
        // Replaces the inner edit text's generated id with a fixed resource id.
        binding.passcodeField.editText.id = R.id.rca_passcode_input
    }

    private fun onConfirmClick() {
        // Closes the keyboard first so it does not cover the loading overlay or error shown after
        // submitting.
        hideKeyboard()
        viewModel.submitPasscode()
    }

    private fun onNavigateBack() {
        // Toolbar back follows the same route that system back takes when no error is shown.
        viewModel.navigateToForgottenPasscode()
    }

    /**
     * Shows the error inside `statefulLayout`, hides the normal content and makes back finish the
     * host activity.
     */
    fun showMessage(message: ErrorMessage) {
        binding.statefulLayout.apply {
            showCardError(message, analyticsHelper)
            addBackPressCallback { closeHostActivity() }
        }
        binding.screenContent.isVisible = false
    }

    private fun announceScreen() {
        // A focus event on the toolbar makes screen readers start reading from it.
        binding.toolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    private fun hideKeyboard() {
        hideKeyboardForFocusedView()
    }

    /**
     * Closes the hosting [MainActivity], if the fragment is shown in one.
     */
    private fun closeHostActivity() {
        (requireActivity() as? MainActivity)?.finish()
    }

    private fun loadChallenge() {
        viewModel.loadChallenge()
    }
}
