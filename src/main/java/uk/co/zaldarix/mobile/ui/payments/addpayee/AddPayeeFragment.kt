package uk.co.zaldarix.mobile.ui.payments.addpayee

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.navArgs
import app.addpayee.AddPayeeFragmentArgs
import app.addpayee.AddPayeeFragmentBase
import app.addpayee.FocusableTextField
import app.binding2.AddPayeeBinding
import app.di.MainActivityOverlay
import app.payments.models.NewPayeeDetailsModel
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject
import uk.co.zaldarix.mobile.core.design.TextField
import uk.co.zaldarix.mobile.ui.payments.addpayee.AddPayeeViewModel.AddPayeeUiState

/**
 * The new-payee form: person or business, names, nickname, sort code, account number and
 * reference. Next validates the form and runs the Confirmation of Payee check; its result opens
 * the matching result sheet, which shares this view model through the payments graph.
 */
class AddPayeeFragment : AddPayeeFragmentBase(R.layout.add_payee) {

    private val binding by ViewBindingDelegate(AddPayeeBinding::class.java, this)
    private val viewModel: AddPayeeViewModel by hiltNavGraphViewModels(R.id.payments_navigation_graph)
    private val args by navArgs<AddPayeeFragmentArgs>()

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    /** The check result already handed on, so a repeated emission does not navigate twice. */
    private var handledResult: AddPayeeUiState.CheckPayeeDetailsResult? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomNavController.hide()
        setupToolbar()
        setupForm()
        addBackPressCallback { viewModel.onBackPressed() }
        observeState()
        // The new-payee journey is opened on the gateway once, for the account paid from.
        if (savedInstanceState == null) viewModel.selectAccount(args.accountIndex)
    }

    private fun setupToolbar() = with(binding.toolbar) {
        setNavigationOnClickListener { viewModel.onBackPressed() }
        setRightButton(R.string.payments_toolbar_right_button, null, R.string.payments_toolbar_right_cancel_button) {
            viewModel.showCancelDialog()
        }
    }

    private fun setupForm() = with(binding) {
        radioGroup.setOnCheckedChangeListener { _, _ -> showNameFields(personRadioButton.isChecked) }
        if (!personRadioButton.isChecked && !businessRadioButton.isChecked) personRadioButton.isChecked = true
        showNameFields(personRadioButton.isChecked)
        sortCodeLayout.editText.addTextChangedListener(SortCodeFormatter())
        addPayeeNextButton.setOnClickListener {
            viewModel.validatePayeeAndSubmit(
                isPerson = personRadioButton.isChecked,
                businessName = businessNameLayout.text(),
                firstName = firstNameLayout.text(),
                lastName = lastNameLayout.text(),
                nickname = nickNameLayout.text(),
                sortCode = sortCodeLayout.text(),
                accountNumber = accountNumberLayout.text(),
                reference = referenceLayout.text(),
            )
        }
    }

    private fun TextField.text() = editText.text?.toString()?.trim().orEmpty()

    private fun showNameFields(isPerson: Boolean) = with(binding) {
        firstNameLayout.visibility = if (isPerson) View.VISIBLE else View.GONE
        lastNameLayout.visibility = if (isPerson) View.VISIBLE else View.GONE
        businessNameLayout.visibility = if (isPerson) View.GONE else View.VISIBLE
    }

    private fun observeState() {
        collectInFragment(viewModel.uiStateFlow) { state ->
            when (state) {
                null -> Unit
                is AddPayeeUiState.Loading -> showLoading()
                is AddPayeeUiState.ShowPayeeDetailsScreen -> {
                    showContent()
                    state.payeeDetails?.let(::fillForm)
                }
                is AddPayeeUiState.ValidationResult -> showValidation(state.fields)
                is AddPayeeUiState.SetUpPayeeDetailsTextFields -> {
                    showContent()
                    setUpNames(state)
                }
                is AddPayeeUiState.Error -> showError(
                    getString(R.string.payments_error_cant_make_payments_title),
                    getString(R.string.payments_error_cant_make_payments_body),
                    getString(R.string.payments_submission_done) to { viewModel.retryFailedRequest() },
                    getString(R.string.payments_error_check_service_status) to {
                        viewModel.openUrl(getString(R.string.service_availability))
                    },
                )
                is AddPayeeUiState.NoInternetConnectionError -> showError(
                    getString(R.string.payments_no_internet_connection_title),
                    getString(R.string.payments_no_internet_connection_body),
                    getString(R.string.payments_no_internet_connection_primary_button_text) to { viewModel.retryPendingRequest() },
                    null,
                )
                is AddPayeeUiState.CheckPayeeDetailsResult -> {
                    showContent()
                    if (state !== handledResult) {
                        handledResult = state
                        viewModel.navigateFromCopResult()
                    }
                }
                is AddPayeeUiState.Dismissed -> {
                    bottomNavController.show()
                    viewModel.navigateBack()
                }
            }
        }
    }

    private fun showLoading() = with(binding) {
        statefulLayout.setErrorState(false)
        statefulLayout.setLoadingState(true)
        scrollLayout.visibility = View.GONE
    }

    private fun showContent() = with(binding) {
        statefulLayout.setErrorState(false)
        statefulLayout.setLoadingState(false)
        scrollLayout.visibility = View.VISIBLE
    }

    private fun showError(
        title: String,
        body: String,
        primary: Pair<String, () -> Unit>,
        secondary: Pair<String, () -> Unit>?,
    ) = with(binding) {
        statefulLayout.setLoadingState(false)
        statefulLayout.setErrorState(true)
        statefulLayout.showError(title, body, primary, secondary)
        scrollLayout.visibility = View.GONE
    }

    private fun fillForm(details: NewPayeeDetailsModel) = with(binding) {
        personRadioButton.isChecked = details.isPerson
        businessRadioButton.isChecked = !details.isPerson
        businessNameLayout.editText.setText(details.businessName.orEmpty())
        firstNameLayout.editText.setText(details.firstName.orEmpty())
        lastNameLayout.editText.setText(details.lastName.orEmpty())
        nickNameLayout.editText.setText(details.nickname.orEmpty())
        sortCodeLayout.editText.setText(details.sortCode)
        accountNumberLayout.editText.setText(details.accountNumber)
        referenceLayout.editText.setText(details.reference)
    }

    private fun showValidation(fields: AddPayeeViewModel.ValidationFields) = with(binding) {
        showContent()
        businessNameLayout.setError(fields.businessName.message())
        firstNameLayout.setError(fields.firstName.message())
        lastNameLayout.setError(fields.lastName.message())
        nickNameLayout.setError(fields.nickname.message())
        sortCodeLayout.setError(fields.sortCode.message())
        accountNumberLayout.setError(fields.accountNumber.message())
        referenceLayout.setError(fields.reference.message())
    }

    /** 0 marks a field that passed. */
    private fun Int.message(): String? = if (this == 0) null else getString(this)

    private fun setUpNames(state: AddPayeeUiState.SetUpPayeeDetailsTextFields) = with(binding) {
        personRadioButton.isChecked = state.isPerson
        businessRadioButton.isChecked = !state.isPerson
        firstNameLayout.editText.setText(state.firstName)
        lastNameLayout.editText.setText(state.lastName)
        businessNameLayout.editText.setText(state.businessName)
        when (state.focusableTextField) {
            FocusableTextField.FIRST_NAME -> firstNameLayout
            FocusableTextField.BUSINESS_NAME -> businessNameLayout
            FocusableTextField.REFERENCE -> referenceLayout
            null -> null
        }?.let { field ->
            field.prepareInput()
            field.editText.requestFocus()
        }
    }

    /** Shows the sort code as pairs of digits joined by dashes while it is typed. */
    private inner class SortCodeFormatter : TextWatcher {
        private var formatting = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            if (formatting || s == null) return
            val formatted = viewModel.formatSortCode(s.toString())
            if (formatted == s.toString()) return
            formatting = true
            val editText = binding.sortCodeLayout.editText
            val digitsBeforeCursor = s.subSequence(0, editText.selectionStart.coerceIn(0, s.length)).count { it.isDigit() }
            editText.setText(formatted)
            editText.setSelection(viewModel.adjustCursorPosition(digitsBeforeCursor).coerceAtMost(formatted.length))
            formatting = false
        }
    }
}
