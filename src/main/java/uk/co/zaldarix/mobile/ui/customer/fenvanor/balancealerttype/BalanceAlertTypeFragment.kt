/*
 * Shows a screen for turning a balance alert on or off and entering its amount, and keeps that
 * screen in step with BalanceAlertTypeViewModel in both directions. User input from the switch,
 * the amount field and the save button goes to the ViewModel. Each uiState emission is written
 * back onto the toolbar, switch, text field, error and save button. Leaving by back press goes
 * through the ViewModel's exit request with discard-dialog strings instead of closing directly.
 */
package uk.co.zaldarix.mobile.ui.customer.fenvanor.balancealerttype

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.net.ClickTracer
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.hideKeyboardForFocusedView
import app.util2.setupToolbarBack
import fenvanor.HiltBalanceAlertTypeFragment
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.launch
import app.binding2.BalanceAlertBinding as FragmentBalanceAlertTypeBinding

class BalanceAlertTypeFragment : HiltBalanceAlertTypeFragment(R.layout.fragment_balance_alert_type) {

    private val viewModel: BalanceAlertTypeViewModel by viewModels()
    /**
     * Binding is reached through this delegate, so it is only usable while the fragment has a
     * view.
     */
    private val bindingDelegate = ViewBindingDelegate(FragmentBalanceAlertTypeBinding::class.java, this)
    private val binding: FragmentBalanceAlertTypeBinding by bindingDelegate

    /**
     * Hides the keyboard when the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The focused view still exists here, so the keyboard can be dismissed after the base
        // teardown.
        hideKeyboardForFocusedView()
    }

    /**
     * Sets up the fragment view.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarBack(binding.toolbar)
        // Back presses are intercepted so unsaved edits can be confirmed or discarded before
        // leaving.
        addBackPressCallback {
            showDiscardDialog()
        }

        observeUiState()
        setUpListeners()
    }

    /**
     * Asks the ViewModel to show the discard changes dialog.
     */
    private fun showDiscardDialog() {
        // The fragment only resolves the three strings; whether and how the dialog appears is left
        // to the ViewModel.
        viewModel.requestExit(
            bodyText = getString(R.string.balance_alert_discard_dialog_message),
            primaryLabel = getString(R.string.balance_alert_dialog_button_editing),
            secondaryLabel = getString(R.string.balance_alert_dialog_button_discard),
        )
    }

    /**
     * Handles switch state changes.
     */
    fun onAlertSwitchChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        viewModel.onSubscriptionChanged(isChecked)
    }

    /**
     * Handles the save action.
     */
    fun saveAlert(v: View) {
        viewModel.saveChanges()
    }

    /**
     * Handles click tracing for the save button.
     */
    private fun onSaveButtonClicked(v: View) {
        ClickTracer.onClickStart(v)
        // The finally block pairs every onClickStart with onClickEnd, even when saveAlert throws.
        try {
            saveAlert(v)
        } finally {
            ClickTracer.onClickEnd()
        }
    }

    /**
     * Scrolls the view to the bottom and focuses the amount field.
     */
    private fun scrollAndFocus(binding: FragmentBalanceAlertTypeBinding) {
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
        binding.balanceAlertTxtField.editText.requestFocus()
    }

    /**
     * Collects UI state from the ViewModel and updates the fragment.
     */
    private fun observeUiState() {
        collectInFragment(viewModel.uiState) { state ->
            binding.toolbar.title = getString(state.toolbarTitle)
            binding.toolbar.setTitleContentDescription(getString(state.toolbarContentDescription))

            // Keep text in sync, but don't overwrite if the value is the same
            val editText = binding.balanceAlertTxtField.editText
            // Calling setText would fire the watcher from setUpListeners, which sanitises the text
            // and sends it back to the ViewModel. It would also move the cursor. Skipping equal
            // text avoids that round trip while the user is typing.
            if (editText.text.toString() != state.balanceValue) {
                editText.setText(state.balanceValue)
            }

            binding.balanceAlertTxtField.isVisible = state.balanceAlertSwitchChecked
            binding.balanceAlertTxtField.textLabel.setText(getString(state.balanceAlertTextFieldLabel))
            // A null errorMessage clears the error, and a string resource id is resolved to its
            // text.
            binding.balanceAlertTxtField.setError(state.errorMessage?.let { getString(it) })

            binding.balanceAlertSwitch.text = getString(state.balanceAlertSwitchText)
            // CompoundButton only calls its listener when the checked state really changes, so
            // re-applying the same value does not call onSubscriptionChanged again.
            binding.balanceAlertSwitch.isChecked = state.balanceAlertSwitchChecked

            binding.balanceAlertText.setText(getString(state.balanceAlertText))
            binding.confirmBalance.isEnabled = state.saveButtonEnabled

            // Scroll to the bottom & focus the field when there is an error
            if (state.errorMessage != null) {
                // The current binding is captured so the deferred scroll acts on the views of this
                // emission. Posting to scrollView runs it after the current view updates, such as
                // the field just made visible.
                val currentBinding = binding
                viewLifecycleOwner.lifecycleScope.launch {
                    currentBinding.scrollView.post {
                        scrollAndFocus(currentBinding)
                    }
                }
            }
        }
    }

    /**
     * Sets up UI listeners for switch, save button, and input field.
     */
    private fun setUpListeners() {
        binding.balanceAlertSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onAlertSwitchChanged(buttonView, isChecked)
        }

        binding.confirmBalance.setOnClickListener { v -> onSaveButtonClicked(v) }

        val editText = binding.balanceAlertTxtField.editText
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                /**
                 * Updates the ViewModel when the amount changes.
                 */
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    val raw = s.toString()
                    val sanitised = viewModel.sanitiseAmount(raw)
                    if (raw != sanitised) {
                        // setText re-enters this method with the sanitised text. The nested call
                        // runs without replacing the text again once sanitising leaves it
                        // unchanged.
                        editText.setText(sanitised)
                        // setText puts the cursor at the start, so it is moved back to the end of
                        // the corrected text.
                        editText.setSelection(sanitised.length)
                    }
                    viewModel.onAmountChanged(sanitised)
                    // Any edit clears the shown error right away; a later state with an
                    // errorMessage sets it again.
                    binding.balanceAlertTxtField.setError(null)
                }
            },
        )
    }
}
