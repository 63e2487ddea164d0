/*
 * Fragment for entering a payment amount. It renders view-model state into a stateful layout,
 * limits the amount field to digits with up to two decimals, and forwards edits, reference changes
 * and clicks to PaymentEnterAmountViewModel. The view model exposes the uiState, amountError and
 * hasAmount flows, which are collected once the view exists. The fragment pushes typed text,
 * button presses and navigation requests back through view-model calls. A reference chosen
 * elsewhere comes back under the saved-state key "NEW_REFERENCE" and is handed to
 * onReferenceChanged. The bottom navigation is hidden when the view is created and shown again
 * when the user confirms cancelling.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount

import app.amount.validation.InvalidAmountRange
import app.amount.validation.LesserThanMinAmount
import app.amount.validation.PaymentEnterAmountFragmentBase
import app.amount.validation.ResourceText
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import app.binding2.PaymentAmountBinding as PaymentEnterAmountFragmentBinding
import app.fingerprint.showDialog
import app.util2.ViewBindingDelegate as FragmentViewBindingDelegate
import app.util2.collectInFragment
import app.util2.formatCurrency
import app.util2.getSavedStateLiveData
import app.util2.hideKeyboardForFocusedView
import app.util2.setTextWithIcon
import app.util3.formatTwoDecimals
import app.util3.spaceDigits
import javax.inject.Inject
import app.di.MainActivityOverlay
import uk.co.zaldarix.mobile.core.design.Toolbar
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney

internal class PaymentEnterAmountFragment :
    PaymentEnterAmountFragmentBase(R.layout.payment_enter_amount_fragment) {

    /**
     * Overlay hidden in onViewCreated; the toolbar's cancel confirmation calls show on it again.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    private val binding by FragmentViewBindingDelegate(PaymentEnterAmountFragmentBinding::class.java, this)

    private val viewModel: PaymentEnterAmountViewModel by viewModels()

    /**
     * Reached when an Error state carries code "M009"; the primary button asks the view model to
     * retry the payment.
     */
    private fun showNoInternetError() {
        binding.statefulLayout.showError(
            title = getString(R.string.payments_no_internet_connection_title),
            body = getString(R.string.payments_no_internet_connection_body),
            primaryButtonConfig = Pair(getString(R.string.payments_no_internet_connection_primary_button_text)) {
                viewModel.retryPayment()
            },
        )
    }

    /**
     * The close icon goes to onCloseClicked. The right button opens the "CancelPayment" dialog,
     * and only confirming it navigates back to the payments graph and restores the bottom
     * navigation.
     */
    private fun setupToolbar(): Toolbar {
        return (binding.toolbar.apply {
            setNavigationOnClickListener {
                viewModel.onCloseClicked()
            }

            setRightButton(
                rightTitleRes = R.string.payments_toolbar_right_button,
                buttonImageRes = null,
                contentDescription = R.string.payments_toolbar_right_cancel_button
            ) {
                showDialog(
                    "CancelPayment",
                    onConfirm = {
                        viewModel.navigateBackToPaymentsGraph()
                        bottomNavController.show()
                    },
                )
            }

            setTitle(
                getString(R.string.payments_make_a_payment),
            )
        })
    }

    private fun observeFormState() {
        // Each error subtype fills its string's placeholders differently: LesserThanMinAmount
        // passes minAmount, and InvalidAmountRange passes minAmount then maxAmount. Any other
        // value, null included, clears the field's error.
        collectInFragment(viewModel.amountError) { amountError ->
            with(binding.amountField) {
                when (amountError) {
                    is ResourceText ->
                        amountError.stringId.let { string -> setError(getString(string)) }
                    is LesserThanMinAmount ->
                        amountError.stringId.let { string ->
                            setError(getString(string, amountError.minAmount))
                        }
                    is InvalidAmountRange ->
                        amountError.stringId.let { string ->
                            setError(getString(string, amountError.minAmount, amountError.maxAmount))
                        }
                    else -> setError(null)
                }
            }
        }
        // The Next button is enabled exactly while hasAmount emits true.
        collectInFragment(viewModel.hasAmount) { enabled ->
            binding.nextButton.isEnabled = enabled
        }
    }

    private fun observeUiState() {
        // Each state first switches the loading, error and content visibility, then fills that
        // view. An Error with code "M009" gets the no-internet message; every other code gets the
        // can't-make-payments message.
        collectInFragment(viewModel.uiState) { uiState ->
            when (uiState) {
                is PaymentEnterAmountViewModel.PaymentEnterAmountState.IdleState -> showLoadingState()
                is PaymentEnterAmountViewModel.PaymentEnterAmountState.Error -> {
                    showErrorState()

                    when (uiState.code) {
                        "M009" -> showNoInternetError()
                        else -> showCantMakePaymentsError()
                    }
                }
                is PaymentEnterAmountViewModel.PaymentEnterAmountState.Success -> {
                    showContentState()
                    with(binding) {
                        updatePayeeName(uiState)
                        // When availableBalance is null, the available-amount text keeps whatever
                        // it showed before.
                        uiState.accountModel.availableBalance?.toDouble()?.let { availableBalance ->
                            availableAmountText.text = getString(
                                R.string.payments_amount_available,
                                availableBalance.formatCurrency(),
                            )
                        }

                        // The reference row is shown only for PayExistingPayee; every other
                        // journey hides it.
                        if (uiState.paymentJourney == PaymentJourney.PayExistingPayee) {
                            referenceLayout.visibility = View.VISIBLE
                            renderReference(uiState)
                        } else {
                            referenceLayout.visibility = View.GONE
                        }

                        // This only shows a non-empty message. A later state with no message
                        // leaves an earlier warning as it was.
                        showTransferWarning(uiState.transferWarningMessage)
                    }
                }
            }
        }
    }

    /**
     * These three helpers set the loading flag, the error flag and the scroll content so that
     * exactly one of them is active.
     */
    private fun showLoadingState() = with(binding) {
        statefulLayout.setLoadingState(true)
        statefulLayout.setErrorState(false)
        scrollLayout.visibility = View.GONE
    }

    private fun showErrorState() = with(binding) {
        statefulLayout.setLoadingState(false)
        statefulLayout.setErrorState(true)
        scrollLayout.visibility = View.GONE
    }

    private fun showContentState() = with(binding) {
        statefulLayout.setLoadingState(false)
        statefulLayout.setErrorState(false)
        scrollLayout.visibility = View.VISIBLE
    }

    /**
     * Hides the toolbar and offers two ways out: going back, or opening the service-availability
     * URL through the view model.
     */
    private fun showCantMakePaymentsError() = with(binding) {
        toolbar.visibility = View.GONE
        statefulLayout.showError(
            title = getString(R.string.payments_error_cant_make_payments_title),
            body = getString(R.string.payments_error_cant_make_payments_body),
            primaryButtonConfig = Pair(getString(R.string.payments_submission_done)) {
                viewModel.navigateBack()
            },
            secondaryButtonConfig = Pair(getString(R.string.payments_error_check_service_status)) {
                viewModel.openWebUrl(getString(R.string.service_availability))
            },
        )
    }

    /**
     * Runs on the IME next action. Non-empty text that passes validateAmount is rewritten by
     * formatTwoDecimals, which fires both text watchers again. The cursor then moves to the end
     * and focus is cleared.
     */
    private fun formatAndClearAmount() = binding.amountField.editText.let { editText ->
        val amount = editText.text.toString()
        if (amount.isNotEmpty() && viewModel.validateAmount(amount)) editText.setText(
            amount.formatTwoDecimals(),
        )
        editText.text?.let { text -> editText.setSelection(text.length) }
        editText.clearFocus()
    }

    private fun updatePayeeName(uiState: PaymentEnterAmountViewModel.PaymentEnterAmountState.Success) =
        with(binding) {
            if (uiState.paymentJourney == PaymentJourney.PayExistingPayee ||
                uiState.paymentJourney == PaymentJourney.PayNewPayee
            ) {
                // For the two payee journeys, a null payee name leaves payeeNameText unchanged
                // rather than hiding it.
                uiState.payeeSelectedResult?.payeeDetails?.name?.let { payeeName ->
                    payeeNameText.setTextWithIcon(
                        getString(
                            R.string.payments_you_re_paying,
                            payeeName,
                        ),
                        R.drawable.ic_info_circle,
                        R.color.text_interaction,
                    )
                }
            } else {
                payeeNameText.visibility = View.GONE
            }
        }

    private fun observeNewReference() {
        // When getSavedStateLiveData returns null, nothing is observed. Observing with
        // viewLifecycleOwner ties the subscription to this view's lifetime.
        getSavedStateLiveData<String>("NEW_REFERENCE")?.observe(viewLifecycleOwner) { reference ->
            viewModel.onReferenceChanged(reference)
        }
    }

    private fun renderReference(uiState: PaymentEnterAmountViewModel.PaymentEnterAmountState.Success) {
        val referenceRow = binding.referenceRow
        // Null and empty references both show the "add" row, which passes a null reference and
        // "ADD_REFERENCE". No label is set, so the label is removed from accessibility.
        if (uiState.reference.isNullOrEmpty()) {
            referenceRow.configure(
                title = getString(R.string.payments_add_a_reference),
                endIcon = R.drawable.ic_chevron_right,
                primaryAction = {
                    viewModel.navigateToReference(
                        null,
                        "ADD_REFERENCE",
                    )
                },
            )

            referenceRow.title.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_interaction,
                ),
            )
            referenceRow.title.contentDescription =
                getString(R.string.payments_add_a_reference)
            referenceRow.label.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            // An existing reference is passed back with "CHANGE_REFERENCE" so the next screen can
            // edit it.
            referenceRow.configure(
                title = uiState.reference,
                label = getString(R.string.payments_reference_edit),
                endIcon = R.drawable.ic_chevron_right,
                primaryAction = {
                    viewModel.navigateToReference(
                        uiState.reference,
                        "CHANGE_REFERENCE",
                    )
                },
            )

            referenceRow.setLabelTextAndDrawableColor(R.color.text_interaction)
            // The spoken description comes from spaceDigits and is separate from the visible title
            // text.
            referenceRow.title.contentDescription = uiState.reference?.spaceDigits()
            referenceRow.label.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            referenceRow.label.contentDescription =
                getString(R.string.payments_reference_edit_accessible_label)
        }
    }

    private fun showTransferWarning(message: String?) {
        // Returns early for null or empty input, leaving the warning's visibility untouched.
        if (message.isNullOrEmpty()) return
        binding.warningMessage.apply {
            visibility = View.VISIBLE
            setMessage(message)
        }
    }

    private fun setupAmountField() = binding.amountField.apply {
        setCharCountVisible(false)
        editText.imeOptions = EditorInfo.IME_ACTION_NEXT

        // Holds the last text that matched amountRegex. It starts empty and is shared only with
        // the first watcher below.
        var lastValid = ""
        // Reverts any edit that leaves the text not matching amountRegex
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Example: with "12.34" in the field, typing "5" gives "12.345". That fails the
                // regex, so the text is replaced with "12.34". The replace triggers this callback
                // again, the restored text matches, and the recursion stops.
                if (amountRegex.matches(s.toString())) {
                    lastValid = s.toString()
                } else {
                    s?.replace(0, s.length, lastValid)
                }
            }
        })

        // Registered after the filter, but Android calls every watcher's onTextChanged before any
        // afterTextChanged. So the view model first receives the raw text, even an invalid one.
        // The revert then sends the restored value, and that value is the last one it sees.
        editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onAmountChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        // Returning true consumes every editor action, not just IME_ACTION_NEXT.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboardForFocusedView()
                formatAndClearAmount()
            }
            true
        }
    }

    private fun setupClickListeners() = binding.apply {
        nextButton.setOnClickListener {
            // Sends the field's current text as typed, which may not have been through
            // formatTwoDecimals.
            val amount = amountField.editText.text.toString()
            viewModel.onContinueClicked(amount)
        }
        payeeNameText.setOnClickListener {
            viewModel.navigateToPayeeDetails()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the keyboard when the view goes away.
        hideKeyboardForFocusedView()
    }

    /**
     * With this pattern, "", ".", "1." and ".5" all pass the input filter, while "1.234" and "1,5"
     * are reverted.
     */
    companion object {
        /** Digits with at most two decimal places; the empty text also matches. */
        private val amountRegex = Regex("^[0-9]*(\\.[0-9]{0,2})?$")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and collectors are attached here for each new view. The screen-view log call
        // runs every time the view is recreated.
        setupToolbar()
        observeUiState()
        setupAmountField()
        observeFormState()
        setupClickListeners()
        observeNewReference()
        bottomNavController.hide()
        observeViewModel(viewModel)
        viewModel.logEnterAmountScreen()
    }
}
