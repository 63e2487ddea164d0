/*
 * Shows the screen where the user picks who to pay, rendering the view model's uiState and
 * filtered payee list into a stateful layout, a search field and a recycler list. onViewCreated
 * builds the list, the "pay someone new" row and the toolbar, hides the bottom navigation and then
 * calls viewModel.retry. Each uiState switches which views are visible, and the first Success also
 * wires up the search field. Text typed into the search field goes to viewModel.filterPayees, and
 * the filtered payees come back through viewModel.payees into the adapter and spoken result
 * counts. Every exit through the toolbar, back press or a confirmed cancel dialog shows the bottom
 * navigation again.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSelectPayee

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.di.MainActivityOverlay
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.fingerprint.MessageFragment
import app.payments.selectpayee.HiltPaymentSelectPayeeFragment
import app.payments.selectpayee.PaymentSelectPayeeAdapter
import app.payments.selectpayee.PaymentSelectPayeeFragmentArgs
import app.util3.spaceDigits
import app.net.ClickTracer
import uiutil.DocumentControllerResult
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.hideKeyboardFromView
import app.binding2.ChoosePayeeBinding as PaymentSelectPayeeFragmentBinding
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.payments.paymentSelectPayee.PaymentSelectPayeeViewModel.PaymentSelectPayeeState

@AndroidEntryPoint
class PaymentSelectPayeeFragment : HiltPaymentSelectPayeeFragment(R.layout.payment_select_payee_fragment) {

    /**
     * Hidden when the view is created and shown again by showBottomNavigation on each exit path.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    private val viewModel: PaymentSelectPayeeViewModel by viewModels()
    private val navArgs: PaymentSelectPayeeFragmentArgs by navArgs()

    private lateinit var listAdapter: PaymentSelectPayeeAdapter

    /**
     * Set to true on the first Success state so setupSearchField adds its listeners and its payees
     * collector only once per view, even though Success can arrive many times.
     */
    private var searchFieldSetUp = false

    private val binding: PaymentSelectPayeeFragmentBinding by ViewBindingDelegate(
        PaymentSelectPayeeFragmentBinding::class.java,
        this
    )

    /**
     * setupPayeeList assigns the lateinit listAdapter and starts collecting before retry is
     * called, so a Success state never reaches the collector ahead of the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPayeeList()
        setupNewPayeeRow()
        setupToolbar()

        bottomNavController.hide()

        viewModel.retry()
    }

    private fun setupPayeeList() {
        listAdapter = PaymentSelectPayeeAdapter(viewModel)
        // Reset here because a recreated view has a new EditText that needs its listeners attached
        // again.
        searchFieldSetUp = false
        binding.rvPayees.adapter = listAdapter

        collectInFragment(viewModel.uiState) { state ->
            when (state) {
                is PaymentSelectPayeeState.LoadingState -> showLoadingState()
                is PaymentSelectPayeeState.ErrorState -> showLoadFailure()
                is PaymentSelectPayeeState.Success -> {
                    showContent()
                    if (!searchFieldSetUp) {
                        searchFieldSetUp = true
                        setupSearchField()
                    }

                    // Prefers the filtered list in viewModel.payees and falls back to the state's
                    // singlePayees only while that value is null.
                    viewModel.payees.value?.let {
                        listAdapter.submitPayees(
                            it,
                            viewModel.searchQuery,
                            binding.rvPayees
                        )
                    } ?: listAdapter.submitPayees(
                        state.singlePayees,
                        viewModel.searchQuery,
                        binding.rvPayees
                    )
                }
                PaymentSelectPayeeState.EmptyState -> showNoSavedPayees()
                // NotEligibleState is shown to the user as the no-internet error.
                PaymentSelectPayeeState.NotEligibleState -> showNoInternetError()
            }
        }
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            // As an entry point the toolbar shows a cross and no right button; otherwise it shows
            // a back arrow plus a cancel button that opens the confirmation dialog.
            if (navArgs.isEntryPoint) {
                setNavigationIcon(R.drawable.ic_cross)
            } else {
                setNavigationIcon(R.drawable.ic_arrow_back)
                setRightButton(
                    R.string.payments_toolbar_right_button,
                    null,
                    R.string.payments_toolbar_right_cancel_button
                ) {
                    // Click handlers are wrapped in enter/exit tracing calls
                    ClickTracer.onClickEnter(it)
                    try {
                        showCancelPaymentDialog()
                    } finally {
                        ClickTracer.onClickExit()
                    }
                }
            }

            // The navigation icon passes isEntryPoint to onCancelAction, so the view model decides
            // where to go, and the bottom navigation is then restored.
            setNavigationOnClickListener {
                ClickTracer.onClickEnter(it)
                try {
                    viewModel.onCancelAction(navArgs.isEntryPoint)
                    showBottomNavigation()
                } finally {
                    ClickTracer.onClickExit()
                }
            }

            setTitleContentDescription(getString(R.string.payments_select_payees_toolbar))

            // System back goes through navigateBack instead of onCancelAction, and also restores
            // the bottom navigation.
            addBackPressCallback {
                viewModel.navigateBack()
                showBottomNavigation()
            }
        }
    }

    private fun setupNewPayeeRow() {
        with(binding.payingNewPayeeRow) {
            configure(
                startIcon = R.drawable.ic_person_plus,
                startIconColor = R.color.brand_background,
                title = getString(R.string.payments_pay_someone_new),
                endIcon = R.drawable.ic_chevron_right
            ) {
                viewModel.navigateToAddPayee()
            }
        }
    }

    /**
     * Used only by showNoInternetError; it hides the content and search so that only the stateful
     * layout's error is visible.
     */
    private fun showErrorState() {
        with(binding) {
            statefulLayout.setLoadingState(false)
            statefulLayout.setErrorState(true)
            contentLayout.isVisible = false
            payeeSearchLayout.isVisible = false
        }
    }

    private fun showLoadingState() {
        with(binding) {
            statefulLayout.setLoadingState(true)
            statefulLayout.setErrorState(false)
            contentLayout.isVisible = false
            payeeSearchLayout.isVisible = false
        }
    }

    private fun showContent() {
        with(binding) {
            statefulLayout.setLoadingState(false)
            statefulLayout.setErrorState(false)
            contentLayout.isVisible = true
            payeeSearchLayout.isVisible = true
        }
    }

    /**
     * The load failure is drawn inside the content area, not by the stateful layout; showNoResults
     * runs after showContent and hides the search layout that showContent had just made visible.
     */
    private fun showLoadFailure() {
        showContent()
        showNoResults()
        binding.apply {
            noResultTitle.text = getString(R.string.payments_error_cant_load_payees_title)
            noResultBody.text = getString(R.string.payments_error_cant_load_payees_body)
        }
    }

    private fun setupSearchField() {
        with(binding.payeeSearchField) {
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clearFocus()
                    requireContext().hideKeyboardFromView(editText)

                    viewModel.payees.value?.let { payees ->
                        announceResultCount(payees.payees.size)
                    }
                }
                // Returns true for every action, so the editor action is always treated as
                // handled.
                true
            }

            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(query: CharSequence?, start: Int, before: Int, count: Int) {
                    // The query is trimmed before filtering, so "  Sam " filters on "Sam"; the
                    // not-found title is filled in on every change but only becomes visible when
                    // the filtered list is empty.
                    query?.toString()?.trim()?.let { trimmedQuery ->
                        viewModel.filterPayees(trimmedQuery)
                        binding.noResultTitle.text = getString(R.string.payee_not_found_title, trimmedQuery)
                    }
                }
            })

            editText.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfo
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Accessibility services read the field's text after it has passed through
                    // spaceDigits, not the raw text.
                    info.text = editText.text?.toString()?.spaceDigits()
                }
            }

            // This second collector handles filter results; a null value is ignored, an empty list
            // swaps the recycler for the not-found message, and a non-empty list shows the
            // recycler and announces its size.
            collectInFragment(viewModel.payees) { singlePayees ->
                singlePayees?.let { sp ->
                    with(binding) {
                        if (sp.payees.isEmpty()) {
                            searchPayeeErrorIcon.isVisible = true
                            noResultTitle.isVisible = true
                            noResultBody.isVisible = true
                            noResultBody.text = getString(R.string.payee_not_found_body)
                            rvPayees.isVisible = false
                        } else {
                            searchPayeeErrorIcon.isVisible = false
                            noResultTitle.isVisible = false
                            noResultBody.isVisible = false
                            rvPayees.isVisible = true
                            announceResultCount(sp.payees.size)
                        }
                    }
                    listAdapter.submitPayees(
                        sp,
                        viewModel.searchQuery,
                        binding.rvPayees
                    )
                }
            }
        }
    }

    /**
     * Speaks a count only when a query is entered and at least one payee matches; for example,
     * query "Jo" with 3 matches announces the search_result_count plural for 3, while 0 matches
     * stays silent.
     */
    private fun announceResultCount(resultCount: Int) {
        val query = viewModel.searchQuery
        if (query.isNotEmpty() && resultCount > 0) {
            val editText = binding.payeeSearchField.editText
            editText.announceForAccessibility(
                context?.resources?.getQuantityString(
                    R.plurals.search_result_count,
                    resultCount,
                    resultCount
                ).toString()
            )
        }
    }

    /**
     * Shared by the load-failure and no-saved-payees states; callers set the title and body text
     * afterwards. The CTA listener is set again on each call, which replaces the earlier one.
     */
    private fun showNoResults() {
        with(binding) {
            searchPayeeErrorIcon.isVisible = true
            noResultTitle.isVisible = true
            noResultBody.isVisible = true
            selectPayeeErrorCtaButton.isVisible = true
            rvPayees.isVisible = false
            payeeSearchLayout.isVisible = false
            selectPayeeErrorCtaButton.setOnClickListener {
                ClickTracer.onClickEnter(it)
                try {
                    viewModel.navigateToAddPayee()
                } finally {
                    ClickTracer.onClickExit()
                }
            }
        }
    }

    private fun showBottomNavigation() {
        bottomNavController.show()
    }

    /**
     * The error's primary button calls loadPayees rather than retry.
     */
    private fun showNoInternetError() {
        showErrorState()

        binding.statefulLayout.showError(
            title = getString(R.string.payments_no_internet_connection_title),
            body = getString(R.string.payments_no_internet_connection_body),
            primaryButtonConfig = getString(R.string.payments_no_internet_connection_primary_button_text) to
                    { viewModel.loadPayees() }
        )
    }

    /**
     * The dialog is looked up by the "CancelPayment" key, and its primary button runs
     * onCancelPaymentConfirmed.
     */
    private fun showCancelPaymentDialog() {
        showCodeDialog(
            "CancelPayment",
            primaryButtonAction = ::onCancelPaymentConfirmed
        )
    }

    /**
     * Confirming the cancel dialog leaves for the payments graph and restores the bottom
     * navigation.
     */
    private fun onCancelPaymentConfirmed(mainActivity: MainActivity) {
        viewModel.navigateToPaymentsGraph()
        showBottomNavigation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView, passing the host activity and the fragment's view to
        // DocumentControllerResult.cleanUp.
        DocumentControllerResult.cleanUp(requireActivity(), view)
    }

    /**
     * Uses the same layout as showLoadFailure and differs only in the title and body strings.
     */
    private fun showNoSavedPayees() {
        showContent()
        showNoResults()
        binding.apply {
            noResultTitle.text = getString(R.string.payments_error_no_saved_payees_title)
            noResultBody.text = getString(R.string.payments_error_no_saved_payees_body)
        }
    }
}
