/*
 * Shows a screen for editing a contactless payment limit, validating the entered amount on each
 * change and submitting it when the user saves. onViewCreated wires the toolbar, text watcher and
 * view model observers, then pre-fills the field from the navigation arguments. The view model's
 * uiState drives the outcome: Success leaves the screen, and either error state swaps the content
 * for an error layout with a retry button. Its message flow sets the field's error text, and its
 * messageVisible flow enables the save button. Tapping back or close asks for confirmation only
 * while an edit is in progress and no error is showing.
 */
package uk.co.zaldarix.mobile.ui.accounts.contactless

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import co.uk.Nationwide.Mobile.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import contactless.ContactlessChangeLimitFragmentArgs
import contactless.HiltContactlessChangeLimitFragment
import contactless.InvalidAmountRange
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.ChangeLimitBinding
import javax.inject.Inject
import app.di.MainActivityOverlay
import uk.co.zaldarix.mobile.ui.accounts.contactless.ContactlessChangeLimitViewModel.UiState
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.hideKeyboardForFocusedView
import app.util2.openUrlFromFragment
import app.util2.setupToolbarBack

@AndroidEntryPoint
class ContactlessChangeLimitFragment : HiltContactlessChangeLimitFragment(R.layout.fragment_contactless_change_limit) {

    private val binding: ChangeLimitBinding by ViewBindingDelegate(ChangeLimitBinding::class.java, this)
    private val viewModel: ContactlessChangeLimitViewModel by viewModels()
    private val args: ContactlessChangeLimitFragmentArgs by navArgs()
    /**
     * Holds the discard dialog so that onDestroyView can dismiss it when the view is torn down.
     */
    private var alertDialog: AlertDialog? = null

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarBack(binding.toolbar)
        setupToolbar()
        setupTextWatcher()
        observeViewModel()
        viewModel.trackChangeLimitClick()

        bottomNavController.hide()

        binding.run {
            // Puts the pound string in front of the default limit argument, so an argument of 100
            // shows the currency symbol followed by 100.
            limitChangeRange.text = this@ContactlessChangeLimitFragment.resources.getString(
                R.string.contactless_chose_amount_range,
                this@ContactlessChangeLimitFragment.getString(R.string.payments_pound) + args.defaultPaymentLimit)
            // setupTextWatcher has already run, so setting the text fires the watcher. The
            // pre-filled threshold is validated at once, and setLimitUpdating gets the field's
            // focus state at this moment.
            textField.editText.setText(args.declineThreshold)
            // Save stays disabled until the messageVisible collector emits true.
            saveButton.isEnabled = false
            changeLimitMessageView.setMessage(resources.getString(R.string.contactless_change_limit_message_view,
                getString(R.string.payments_pound) + args.defaultPaymentLimit))
            saveButton.setOnClickListener { onSaveClick(it) }
        }

        // Success clears the loading state set in onSaveClick and then pops the screen. Both error
        // branches hide the content, show the error layout and restore a cross icon, because
        // onSaveClick removed the toolbar icon.
        collectInFragment(viewModel.uiState) { state ->
            when (state) {
                is UiState.Idle -> {/* Do Nothing */}
                is UiState.Success -> {
                    binding.statefulLayout.setLoadingState(false)
                    binding.contactlessContent.isVisible = true
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
                is UiState.Error -> {
                    showErrorState()
                    binding.contactlessContent.isGone = true
                    binding.statefulLayout.setErrorState(true)
                    binding.toolbar.setNavigationIcon(R.drawable.ic_cross)
                }
                is UiState.NoInternetConnectionError -> {
                    showNoConnectionState()
                    binding.contactlessContent.isGone = true
                    binding.statefulLayout.setErrorState(true)
                    binding.toolbar.setNavigationIcon(R.drawable.ic_cross)
                }
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { handleNavigationClick(it) }
    }

    override fun onDestroyView() {
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroyView()
    }

    /**
     * Besides retrying, the user can open the service availability URL stored in resources.
     */
    private fun showErrorState() {
        with(binding.statefulLayout) {
            showError(
                title = getString(R.string.default_sorry_message_title),
                body = getString(R.string.contactless_error_body),
                primaryButtonConfig = Pair(getString(R.string.try_again)) { retryAfterError() },
                secondaryButtonConfig = Pair(getString(R.string.message_service_availability_button_text)) {
                    openUrlFromFragment(getString(R.string.service_availability_url))
                },
            )
        }
    }

    private fun showNoConnectionState() {
        with(binding.statefulLayout) {
            showError(
                title = getString(R.string.manage_cards_no_internet_connection_title),
                body = getString(R.string.manage_cards_no_internet_connection_body),
                primaryButtonConfig = Pair(getString(R.string.try_again)) { retryAfterNoConnection() },
            )
        }
    }

    /**
     * Clears the error layout and removes the navigation icon before retrying. The next uiState
     * emission decides what is shown and restores the icon if it fails again.
     */
    private fun retryAfterError() {
        binding.statefulLayout.setErrorState(false)
        binding.toolbar.navigationIcon = null
        viewModel.retryLimit()
    }

    /**
     * Behaves the same as retryAfterError; only the error screen that calls it differs.
     */
    private fun retryAfterNoConnection() {
        binding.statefulLayout.setErrorState(false)
        binding.toolbar.navigationIcon = null
        viewModel.retryLimit()
    }

    /**
     * Does nothing while the view model reports a current message. Otherwise it shows a loader
     * with only a title and hides the form and navigation icon while the save runs, then submits
     * the raw field text.
     */
    private fun onSaveClick(view: View) {
        hideKeyboardForFocusedView()
        if (!viewModel.hasMessage()) {
            binding.statefulLayout.setLoadingState(true)
            binding.statefulLayout.setLoadingDetails(
                title = getString(R.string.contactless_save_limit_loader_title),
                subtitle = "",
                progressBarAccessibilityLabel = ""
            )
            binding.contactlessContent.isVisible = false
            binding.toolbar.navigationIcon = null
            viewModel.validateLimit(binding.textField.editText.text.toString())
        }
    }

    /**
     * The discard prompt appears only when an edit is in progress and no error is flagged. In
     * every other case the tap goes straight back.
     */
    private fun handleNavigationClick(view: View) {
        if (viewModel.isLimitUpdating() && !viewModel.hasError()) {
            showDiscardDialog()
            viewModel.trackChangeLimitClick()
            hideKeyboardForFocusedView()
        } else activity?.onBackPressedDispatcher?.onBackPressed()
    }

    fun observeViewModel() {
        // For InvalidAmountRange, this undoes the loading state set by onSaveClick and brings back
        // the form and close icon. It then shows the message's string formatted with the pound
        // sign and its limit. Any other message clears the field error.
        collectInFragment(viewModel.message) { message ->
            binding.textField.apply {
                when (message) {
                    is InvalidAmountRange -> {
                        this@ContactlessChangeLimitFragment.binding.statefulLayout.setLoadingState(false)
                        this@ContactlessChangeLimitFragment.binding.contactlessContent.isVisible = true
                        this@ContactlessChangeLimitFragment.binding.toolbar.setNavigationIcon(R.drawable.ic_cross)
                        hideKeyboardForFocusedView()
                        setError(getString(message.stringId, getString(R.string.payments_pound) + message.defaultPaymentLimit))
                    }
                    else -> setError(null)
                }
            }
        }

        collectInFragment(viewModel.messageVisible) { isVisible ->
            binding.saveButton.isEnabled = isVisible
        }
    }

    fun showDiscardDialog() {
        // Keep editing only closes the dialog. Discard hides the keyboard, cancels the dialog and
        // goes back.
        with(MaterialAlertDialogBuilder(requireContext())) {
            setMessage(getString(R.string.change_account_dialog_message))
            setPositiveButton(R.string.change_account_dialog_button_editing) { dialog, _ -> dialog.dismiss() }
            setNegativeButton(R.string.change_account_dialog_button_discard) { dialog, _ ->
                hideKeyboardForFocusedView()
                dialog.cancel()
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            // show() returns the dialog, which is kept so that onDestroyView can dismiss it.
            alertDialog = show()
        }
    }

    fun setupTextWatcher() {
        val editText = binding.textField.editText
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(char: CharSequence?, start: Int, count: Int, after: Int) {}
            // On every change the watcher reports whether the field has focus, so text set in code
            // while the field is unfocused is not counted as user editing. It then validates the
            // whole current text, not only the changed range.
            override fun onTextChanged(char: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setLimitUpdating(editText.hasFocus())
                viewModel.validateDeclineThreshold(editText.text.toString())
            }
            override fun afterTextChanged(editable: Editable?) {}
        })
    }
}
