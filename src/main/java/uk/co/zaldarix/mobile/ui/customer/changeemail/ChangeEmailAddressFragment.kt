/*
 * Lets the user edit their email address on a fragment whose state comes from
 * ChangeEmailAddressViewModel. Each text change goes to the view model, and the view model's state
 * stream flows back to set the field, its error and whether the save button is enabled. Pressing
 * save asks the view model to validate, passing it the localised invalid-email message. Pressing
 * back does not leave at once but asks the view model for a keep-or-discard dialog. The bottom
 * navigation overlay is hidden while this screen is shown.
 */
package uk.co.zaldarix.mobile.ui.customer.changeemail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.fragment.app.viewModels

import co.uk.Nationwide.Mobile.R

import changeemail.ChangeEmailAddressHiltFragment as Hilt_ChangeEmailAddressFragment

import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.hideKeyboardForFocusedView
import app.util2.setupToolbarBack

import app.net.ClickTracer

import app.di.MainActivityOverlay

import app.binding2.ChangeEmailAddressBinding as ChangeEmailAddressFragmentBinding
import javax.inject.Inject

class ChangeEmailAddressFragment : Hilt_ChangeEmailAddressFragment(R.layout.change_email_address_fragment) {

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    private val binding by ViewBindingDelegate(ChangeEmailAddressFragmentBinding::class.java, this)

    /**
     * The viewModels delegate scopes the view model to this fragment, so its state outlives view
     * recreation.
     */
    private val viewModel by viewModels<ChangeEmailAddressViewModel>()

    private fun addTextWatcher() {
        binding.emailTextField.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int,
                count: Int, after: Int,
            ) {
            }

            // Sends the whole current text on every keystroke, and the view model answers with the
            // Edit states handled in onViewCreated.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onEmailChanged(s.toString())
            }
        })
    }

    override fun trackScreenView() {
        viewModel.trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomNavController.hide()

        setupToolbarBack(binding.toolbar)

        // Going back is routed through a confirmation, so unsaved edits are not silently dropped.
        addBackPressCallback {
            onDiscardChangesRequested()
        }

        // Initial only seeds the field text, while Edit updates the error and the button.
        collectInFragment(viewModel.getState()) {
            when (it) {
                is ChangeEmailAddressViewModel.EmailState.Initial -> {
                    binding.emailTextField.editText.setText(it.textFieldInitialValue)
                }
                is ChangeEmailAddressViewModel.EmailState.Edit -> {
                    // Turns an empty error string into null, so null and empty are passed the same
                    // way.
                    binding.emailTextField.setError(it.textFieldError.takeIf { !it.isNullOrEmpty() })
                    binding.saveEmailAddressButton.isEnabled = it.isConfirmEnabled
                }
            }
        }

        binding.saveEmailAddressButton.setOnClickListener { view ->
            // The click is reported to the tracer around the handler
            ClickTracer.onClickEnter(view)
            // The finally block pairs each onClickEnter with an onClickExit even when the handler
            // throws.
            try {
                showInvalidEmailWarning(view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        addTextWatcher()
    }

    /**
     * The keyboard is hidden first so it does not stay over the dialog. The labels are resolved
     * here because the view model takes plain strings.
     */
    private fun onDiscardChangesRequested() {
        hideKeyboardForFocusedView()
        viewModel.showConfirmDialog(
            bodyText = getString(R.string.alert_dialog_message),
            primaryLabel = getString(R.string.keep_editing),
            secondaryLabel = getString(R.string.discard_changes),
        )
    }

    /**
     * The view model does the validation and reports the result through its state. This method
     * supplies only the message.
     */
    private fun showInvalidEmailWarning(view: View) {
        viewModel.validateEmail(
            invalidEmailError = getString(R.string.email_invalid_warning_text)
        )
    }
}
