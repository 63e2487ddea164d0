/*
 * Lets the user rename the account chosen by the navigation argument accountIndex, and hides the
 * bottom navigation while the screen is open. Each edit in the name field is pushed to the view
 * model. The view model's state flows then drive the field text, its error, the save button's
 * enabled state and the reset button. The fields' collectors are registered before loadAccountName
 * is called, and a non-null displayDescriptionState pops the back stack. The reset and
 * unsaved-changes dialogs are kept in one field so that onDestroyView can cancel whichever one is
 * still showing.
 */
package uk.co.zaldarix.mobile.ui.accounts.renameaccount

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import co.uk.Nationwide.Mobile.R

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.util2.collectInFragment
import app.util2.collectInLifecycle
import app.util2.hideKeyboardForFocusedView
import app.util2.hideKeyboardFromView
import app.util2.showKeyboardOnFocus

import app.di.MainActivityOverlay

import app.accounts.rename.ChangeAccountNameFragmentArgs
import app.accounts.rename.ChangeAccountNameFragmentBase

import app.binding2.ChangeAccountNameBinding

import javax.inject.Inject

class ChangeAccountNameFragment :
    ChangeAccountNameFragmentBase(R.layout.change_account_name_fragment) {

    @Inject
    lateinit var bottomNavController: MainActivityOverlay
    private val viewModel: ChangeAccountNameViewModel by viewModels()
    private val navArgs: ChangeAccountNameFragmentArgs by navArgs()
    private var _binding: ChangeAccountNameBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Holds only the most recently shown dialog; showing another replaces the reference.
     */
    private var dialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the setup calls below, since each of them reads binding.
        _binding = ChangeAccountNameBinding.bind(view)
        bottomNavController.hide()
        setupToolbar()
        observeState()
        observeViewModel(viewModel)
        setupTextWatchers()

        binding.nameField.prepareInput()
        binding.changeNameButton.setOnClickListener {
            // Validation is switched on first so the field's warning state is current when
            // checked; if it warns, nothing is saved.
            viewModel.enableValidation()
            if (!binding.nameField.shouldWarn) {
                viewModel.saveAccountName(
                    navArgs.accountIndex,
                    binding.nameField.editText.text.toString()
                )
            }
        }
        binding.resetNameButton.setOnClickListener { showResetDialog() }
        viewModel.logAccountTypeChange(navArgs.accountIndex)
    }

    private fun observeState() {
        collectInFragment(viewModel.canSave) {
            binding.changeNameButton.isEnabled = it
        }
        collectInFragment(viewModel.nameError) {
            binding.nameField.error = it
        }
        collectInFragment(viewModel.displayDescriptionState) {
            // Any non-null emission closes this screen; null emissions are ignored.
            if (it != null) {
                activity?.supportFragmentManager?.popBackStack()
            }
        }

        viewLifecycleOwner.collectInLifecycle(viewModel.accountDescriptionState) {
            val textInputEditText = binding.nameField.editText
            // Keep the keyboard from switching to full-screen extract mode
            textInputEditText.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI

            // A custom name wins over the default description; e.g. custom "Holiday" and
            // description "Savings" gives "Holiday", and a null state gives null.
            val updatedAccountName = it?.customDescription ?: it?.description

            // If the view model updates the value of the text, we need to update
            // the views state. But, if we render only what the view model sends us,
            // we won't be able to edit it smoothly. That's why we are checking if
            // we the text we are about to set is the same that is currently in the
            // text input. If it is, then we won't update it, but if it's not, then
            // we update it.
            if (textInputEditText.text.toString() != updatedAccountName)
                // Typing calls setCustomAccountName, which can emit a new state here; this guard
                // stops that echo from rewriting the text while the user edits.
                textInputEditText.setText(updatedAccountName)

            textInputEditText.showKeyboardOnFocus()

            binding.resetNameButton.apply {
                // Shown only when a custom name exists and differs from the default description; a
                // custom name equal to the description hides it.
                isVisible = !it?.customDescription.isNullOrEmpty() &&
                        it?.customDescription != it?.description
                // With no default description the button text is cleared.
                text =
                    if (it?.description != null)
                        getString(R.string.formatting_reset_account_name)
                    else null
            }
        }
        // Move this to ViewModels Init block?
        viewModel.loadAccountName(navArgs.accountIndex)
    }

    private fun showResetDialog() {
        val builder = MaterialAlertDialogBuilder(requireContext()).apply {
            setCancelable(true)
            setTitle(getString(R.string.reset_account_dialog_title))
            // The message is formatted with the view model's currentDescription.
            setMessage(getString(R.string.reset_account_dialog_message, viewModel.currentDescription))
            // The positive button only closes the dialog so editing continues; the negative button
            // performs the reset.
            setPositiveButton(R.string.change_account_dialog_button_editing) { dialog, _ ->
                dialog.dismiss()
            }
            setNegativeButton(R.string.reset_name_account_dialog) { dialog, _ ->
                dialog.cancel()
                viewModel.resetAccountName(navArgs.accountIndex)
            }
        }
        dialog = builder.show()
    }

    private fun showUnsavedChangesDialog() {
        val builder = MaterialAlertDialogBuilder(requireContext()).apply {
            setCancelable(true)
            setMessage(getString(R.string.change_account_dialog_message))
            setPositiveButton(R.string.change_account_dialog_button_editing) { dialog, _ ->
                dialog.dismiss()
            }
            // Discarding hides the keyboard, cancels the dialog and then navigates back.
            setNegativeButton(R.string.change_account_dialog_button_discard) { dialog, _ ->
                requireActivity().hideKeyboardFromView(requireView())
                dialog.cancel()
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        dialog = builder.show()
    }

    private fun setupToolbar() = with(binding.toolbar) {
        title = getString(R.string.change_account_name)
        setTitleContentDescription(getString(R.string.change_account_name))
        setNavigationOnClickListener {
            // Back navigation asks for confirmation only when the typed text differs from the
            // current name.
            if (!viewModel.isCurrentName(binding.nameField.editText.text.toString()))
                showUnsavedChangesDialog()
            else
                activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun setupTextWatchers() {
        val inputTextView = binding.nameField.editText
        inputTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Sends the whole text on every change, not just the edited range.
                viewModel.setCustomAccountName(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        inputTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // After each edit the field re-announces focus and then reads out the new
                // character count.
                inputTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                inputTextView.announceForAccessibility(
                    String.format(getString(R.string.account_name_characters, inputTextView.text?.length.toString()))
                )
            }
        })
        inputTextView.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(v, info)
                // Screen readers get the label string followed directly by the typed text, with no
                // separator added.
                info.text = getString(R.string.account_name) + inputTextView.text
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleans up in this order: hide the keyboard, drop the binding, and cancel a dialog that
        // is still showing so it does not outlive the view.
        hideKeyboardForFocusedView()
        _binding = null
        dialog?.run {
            if (isShowing) {
                cancel()
            }
        }
        dialog = null
    }

    companion object
}
