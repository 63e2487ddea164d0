/*
 * Lets the user add or change a payment reference, with the view model checking the text and
 * submitting it. onViewCreated sets up the toolbar, header, input listeners and state collectors.
 * Each edit goes to onReferenceChanged. Done on the keyboard, or the done button, trims the text
 * and asks for validation, and the button also submits. The view model's reference state then
 * decides what follows: a valid reference is returned to the previous screen, an inappropriate one
 * shows an inline error, and a server error replaces the content with an error panel offering
 * retry or status actions.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentChangeReference

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.di.MainActivityOverlay
import app.fingerprint.showDialog
import app.net.ClickTracer
import app.paymentreference.PaymentChangeReferenceFragmentArgs
import app.paymentreference.PaymentChangeReferenceFragmentBase
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.hideKeyboardForFocusedView
import app.util2.setPreviousResult
import app.util2.setupToolbarBack
import app.util3.TextFormatter

import co.uk.Nationwide.Mobile.R

import javax.inject.Inject

import uk.co.zaldarix.mobile.core.design.MessageView
import app.binding2.ChangeReferenceBinding as PaymentChangeReferenceFragmentBinding

class PaymentChangeReferenceFragment : PaymentChangeReferenceFragmentBase(co.uk.Nationwide.Mobile.R.layout.payment_change_reference_fragment) {

	val viewModel: PaymentChangeReferenceViewModel by viewModels()
	val binding: PaymentChangeReferenceFragmentBinding by ViewBindingDelegate(PaymentChangeReferenceFragmentBinding::class.java, this)
	/**
	 * Reads the live field text on every access, so back-press checks, submits and retries all see
	 * the current (possibly trimmed) value.
	 */
	val inputText: String get() = binding.enterReferenceField.editText.text.toString()

	val navArgs: PaymentChangeReferenceFragmentArgs by navArgs()

	@Inject
	lateinit var bottomNavController: MainActivityOverlay

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)

		setupToolbar()
		// Runs before setupInput, so a prefilled reference set here fires none of the input
		// listeners; setupHeader therefore calls onReferenceChanged itself.
		setupHeader()
		observeUiEvents()
		setupSubmitButton()
		setupInput()
		observeState()

		observeViewModel(viewModel)
		bottomNavController.hide()
	}

	private fun setupToolbar(): Unit = with(binding) {
		setupToolbarBack(toolbar)

		addBackPressCallback(this@PaymentChangeReferenceFragment::onBackPressed)
	}

	private fun observeState(): Unit = with(viewModel) {
		// A null resource id becomes a null message, which clears the field error.
		collectInFragment(observeErrorMessageResId()) { showError(it?.let { resId -> getString(resId) }) }
		collectInFragment(observeContinueEnabled()) { binding.changeReferenceDoneButton.isEnabled = it }
	}

	private fun observeUiEvents(): Unit = with(viewModel) {
		collectInFragment(observeReferenceState()) {
			when (it) {
				is PaymentChangeReferenceViewModel.ReferenceState.ValidReference -> { //change reference successful
					// The reference is stored for the previous screen under NEW_REFERENCE before
					// popping, so it is in place when that screen resumes.
					setPreviousResult(NEW_REFERENCE, it.reference)
					navigateBack()
				}

				is PaymentChangeReferenceViewModel.ReferenceState.InappropriateReference -> {
					showError(it.errorMessage)
				}

				is PaymentChangeReferenceViewModel.ReferenceState.Error -> { //there is a server fail
					hideKeyboardForFocusedView()
					showErrorState()
					// Only the no-internet code gets the retry panel; any other code shows the
					// service-unavailable panel.
					if (it.code == NO_INTERNET_ERROR_CODE) {
						showNoInternetError()
					} else {
						showServiceUnavailable()
					}
				}

				is PaymentChangeReferenceViewModel.ReferenceState.ShowChangeReferenceScreen -> showContent()
			}
		}
	}

	private fun setupSubmitButton(): Unit = with(binding) {
		changeReferenceDoneButton.setOnClickListener {
			// The click is reported to the tracer around the handler
			ClickTracer.onClickEnter(it)
			try {
				submitChange()
			} finally {
				ClickTracer.onClickExit()
			}
		}
	}

	fun setupInput(): Unit = with(binding.enterReferenceField.editText) {
		imeOptions = EditorInfo.IME_ACTION_DONE

		// Forwards every edit to the view model; emptying the field also clears any shown error.
		addTextChangedListener(afterTextChanged = {}, onTextChanged = { text, _, _, _ ->
			viewModel.onReferenceChanged(text.toString())
			if (text.toString().isEmpty()) showError(null)
		})

		// Announces the remaining characters after each edit, e.g. 5 typed gives 18 - 5 = 13,
		// passed both as the plural count and as the format argument.
		addTextChangedListener(afterTextChanged = {
			val charsLeft = REFERENCE_MAX_LENGTH - it.toString().length
			this.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
			this.announceForAccessibility(
				String.format(
					this.resources.getQuantityString(
						R.plurals.payments_reference_char_remaining,
						charsLeft,
						charsLeft
					)
				)
			)
		}, beforeTextChanged = { _, _, _, _ ->

		}, onTextChanged = { _, _, _, _ ->

		})

		// Returns true for every action id, so the editor action is always consumed, but trimming
		// and validation run only for Done.
		setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				hideKeyboardForFocusedView()
				trimAndSave()
			}
			true
		}

		accessibilityDelegate = object : View.AccessibilityDelegate() {
			override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
				super.onInitializeAccessibilityNodeInfo(host, info)
				// Screen readers get the field text as returned by TextFormatter.spaceDigits, not
				// the raw text.
				info.text = text?.toString()?.let { TextFormatter.spaceDigits(it) }
			}
		}
	}

	fun setupHeader(): Unit = with(binding) {
		// Only the ADD_REFERENCE flag picks the add title; any other flag is treated as a change
		// and prefills the existing reference when it is not null.
		if (navArgs.referenceFlag == REFERENCE_FLAG_ADD) {
			toolbar.title = getString(R.string.payments_add_reference_title)
			toolbar.setTitleContentDescription(getString(R.string.payments_add_reference_title))
		} else {
			toolbar.title = getString(R.string.payments_change_reference_title)
			toolbar.setTitleContentDescription(getString(R.string.payments_change_reference_title))
			navArgs.reference?.let {
				enterReferenceField.editText.setText(it)
				viewModel.onReferenceChanged(it)
			}
		}

		// A non-editable reference disables the field, hides its counter and shows a low-emphasis
		// info message with the reason, or an empty message when the reason is null.
		if (!navArgs.canEditReference) {
			viewModel.trackReferenceNotEnabled(navArgs.referenceFlag)
			enterReferenceField.setDisabledState(isDisabled = true)
			enterReferenceField.setCharCountVisible(false)
			changeReferenceMessageView.setStyle(
				MessageView.Type.Info,
				MessageView.Display.Inline,
				MessageView.Emphasis.Low
			)
			changeReferenceMessageView.setMessage(navArgs.cantEditReferenceReason.orEmpty())
		} else {
			viewModel.trackReferenceFlow(navArgs.referenceFlag)
			enterReferenceField.setDisabledState(isDisabled = false)
			enterReferenceField.setCharCountVisible(true)
			changeReferenceMessageView.setStyle(
				MessageView.Type.Note,
				MessageView.Display.Inline,
				MessageView.Emphasis.High
			)
			changeReferenceMessageView.setMessage(
				getString(
					R.string.payments_change_reference_info,
					navArgs.payeeName
				)
			)
		}
	}

	private fun navigateBack() {
		findNavController().popBackStack()
	}

	// Asks for confirmation before an edited reference is discarded
	private fun onBackPressed() {
		// A null original reference counts as empty, so backing out of an untouched add flow
		// leaves at once, while any difference from the original asks for confirmation first.
		if (navArgs.reference.orEmpty() != inputText) {
			showDialog(
				DIALOG_RESULT_DISCARD_CHANGES,
				{ navigateBack() }
			)
		} else {
			navigateBack()
		}
	}

	private fun showNoInternetError() {
		binding.statefulLayout.showError(
			title = getString(R.string.payments_no_internet_connection_title),
			body = getString(R.string.payments_no_internet_connection_body),
			getString(R.string.payments_no_internet_connection_primary_button_text) to {
				// Retry resubmits the current text along with the original reference and flag.
				viewModel.submitChangedReference(
					navArgs.reference,
					inputText,
					navArgs.referenceFlag
				)
			}
		)
	}

	private fun submitChange() = with(viewModel) {
		// Trimming comes first, so inputText passed to submitReference is already trimmed.
		trimAndSave()

		submitReference(
			navArgs.reference,
			inputText,
			navArgs.referenceFlag
		)
	}

	fun trimAndSave(): Unit = with(binding.enterReferenceField.editText) {

		val trimmedText = text.toString().trim()

		setText(trimmedText.trim())

		// Blank input is not sent for validation; the field is still cleared of spaces.
		if (trimmedText.isNotEmpty()) {

			viewModel.isReferenceValid(
				trimmedText,
				navArgs.referenceFlag
			)
		}

		text?.let {

			// setText places the cursor at the start, so it is moved back to the end of the
			// trimmed text.
			setSelection(it.length)
		}

		clearFocus()
	}

	private fun showErrorState() = with(binding) {
		statefulLayout.setLoadingState(isLoading = false)
		statefulLayout.setErrorState(isVisible = true)
		// The scrollable content is hidden while the error panel shows; showContent restores it.
		scrollLayout.isVisible = false
	}

	private fun showContent() = with(binding) {
		statefulLayout.setLoadingState(isLoading = false)
		statefulLayout.setErrorState(isVisible = false)

		scrollLayout.isVisible = true
		toolbar.isVisible = true
	}

	private fun showServiceUnavailable() = with(binding) {
		// The toolbar is hidden only here; showContent makes it visible again when the state
		// resets to the content screen.
		toolbar.isVisible = false
		statefulLayout.showError(
			title = getString(R.string.payments_error_cant_make_payments_title),
			body = getString(R.string.payments_error_cant_make_payments_body),
			getString(R.string.payments_submission_done) to { viewModel.resetReferenceState() },
			getString(R.string.payments_error_check_service_status) to {
				viewModel.openUrl(
					getString(R.string.service_availability)
				)
			}
		)
	}

	fun showError(errorMessage: String?) {
		// A null message clears the field error.
		binding.enterReferenceField.error = errorMessage
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Hides the keyboard when the view is torn down so it does not stay open after leaving the
		// screen.
		hideKeyboardForFocusedView()
	}

	companion object {
		private const val NEW_REFERENCE = "NEW_REFERENCE"
		private const val REFERENCE_FLAG_ADD = "ADD_REFERENCE"
		private const val DIALOG_RESULT_DISCARD_CHANGES = "DiscardReferenceChange"

		// Error code reported when there is no internet connection
		private const val NO_INTERNET_ERROR_CODE = "M009"
		/**
		 * Only used here for the spoken characters-left count.
		 */
		private const val REFERENCE_MAX_LENGTH = 18
	}
}
