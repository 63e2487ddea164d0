/*
 * Shows one saved payee's details and turns each view state from the view model into screen
 * changes. The fragment collects the state stream, resets the content and loading views, and then
 * either binds details, shows one of three error screens, or calls back into the view model. The
 * back, delete, error-button and service-status actions are all passed to the view model rather
 * than handled here. The bottom navigation is hidden when the view is created.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.BottomNavController
import app.savedpayees.SavedPayeeDetailsFragmentBase
import app.binding2.PayeeDetailsBinding2 as FragmentSavedPayeeDetailsBinding
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment

@AndroidEntryPoint
class SavedPayeeDetailsFragment :
    SavedPayeeDetailsFragmentBase(
        R.layout.fragment_saved_payee_details
    ) {

    private val viewModel: SavedPayeeDetailsViewModel by viewModels()
    private val binding by ViewBindingDelegate(FragmentSavedPayeeDetailsBinding::class.java, this)

    @Inject lateinit var bottomNavController: BottomNavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bar is hidden before state collection starts, so it is already gone when the first
        // content or error screen renders.
        bottomNavController.hide()
        setupToolbar()
        observeState()
    }

    private fun setupToolbar() = binding.toolbar.apply {
        setNavigationOnClickListener {
            handleBackClick()
        }
        setTitle(getString(R.string.payments_payee_details))
    }

    private fun observeState() {
        // This runs for each emitted state: it first resets the content and loading visibility,
        // then acts on the state type.
        collectInFragment(viewModel.viewState()) { state ->
            binding.detailsContent.isVisible = state is SavedPayeeDetailsViewModel.ViewState.Loaded
            // These loading details are applied again on every emission, not only for Loading,
            // with an empty subtitle and accessibility label.
            binding.statefulLayout.setLoadingDetails(
                title = "Loading...",
                subtitle = "",
                progressBarAccessibilityLabel = ""
            )
            binding.statefulLayout.setLoadingState(state is SavedPayeeDetailsViewModel.ViewState.Loading)

            when (state) {
                is SavedPayeeDetailsViewModel.ViewState.Loading -> Unit
                is SavedPayeeDetailsViewModel.ViewState.Loaded -> bindPayeeDetails(state)
                is SavedPayeeDetailsViewModel.ViewState.Error -> {
                    // The error code is checked first, so an M009 error shows the no-internet
                    // screen even when isRecoverable is true. Otherwise a recoverable error
                    // reloads without showing anything, and only an unrecoverable one shows the
                    // payments error.
                    if (state.errorCode == "M009") {
                        showNoInternetError()
                    } else if (state.isRecoverable) {
                        viewModel.loadPayee()
                    } else {
                        showPaymentsError()
                    }
                }
                is SavedPayeeDetailsViewModel.ViewState.DeleteError -> {
                    showDeleteError(state.errorCode)
                }
                is SavedPayeeDetailsViewModel.ViewState.PaymentsUnavailable -> {
                    viewModel.retryPaymentsLoad()
                }
                is SavedPayeeDetailsViewModel.ViewState.Reload -> {
                    // Unlike the reload for a recoverable error, this load passes forceRefresh.
                    viewModel.loadPayee(forceRefresh = true)
                }
                is SavedPayeeDetailsViewModel.ViewState.Deleted -> {
                    viewModel.onDeleted()
                }
                is SavedPayeeDetailsViewModel.ViewState.Dismissed -> {
                    viewModel.onDismissed()
                }
            }
        }

    }

    /**
     * The message is parsed as HTML and flattened to plain text, and a null message gives an empty
     * body. Its single button calls the view model's retry.
     */
    private fun showDeleteError(errorMessage: String?) {
         binding.apply {
            // Unlike the no-internet screen, this hides the toolbar, so the error layout's button
            // is the only action left.
            toolbar.isGone = true

            statefulLayout.showError(
                title = getString(R.string.delete_payee_error_title),
                body = HtmlCompat.fromHtml(errorMessage ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                primaryButtonConfig = Pair<String, () -> Unit>(
                    getString(R.string.payments_submission_done),
                    ::retryFromError
                )
            )
            detailsContent.isGone = true
             statefulLayout.setErrorState(true)
        }
    }

    private fun showPaymentsError() {
        binding.apply {
            toolbar.isGone = true

            statefulLayout.showError(
                title = getString(R.string.payments_error_cant_make_payments_title),
                body = getString(R.string.payments_error_cant_make_payments_body),
                primaryButtonConfig = Pair<String, () -> Unit>(
                    getString(R.string.payments_submission_done),
                    ::retryFromPaymentsError
                ),
                secondaryButtonConfig = Pair<String, () -> Unit>(
                    getString(R.string.payments_error_check_service_status),
                    ::contactServiceStatus
                )
            )
            detailsContent.isGone = true
            statefulLayout.setErrorState(true)
        }
    }

    /**
     * This screen keeps the toolbar visible, unlike the delete and payments error screens.
     */
    private fun showNoInternetError() {
        binding.apply {
            statefulLayout.showError(
                title = getString(R.string.payments_no_internet_connection_title),
                body = getString(R.string.payments_no_internet_connection_body),
                primaryButtonConfig = Pair<String, () -> Unit>(
                    getString(R.string.payments_no_internet_connection_primary_button_text),
                    ::retryFromNoInternet
                )
            )
            detailsContent.isGone = true
            statefulLayout.setErrorState(true)
        }
    }

    private fun bindPayeeDetails(state: SavedPayeeDetailsViewModel.ViewState.Loaded) {
        binding.apply {
            payeeName.text = state.payeeName
            payeeType.isVisible = state.payeeTypeVisible

            accountNumberRow.configure(
                title = getString(R.string.payments_account_number),
                label = state.accountNumber
            )

            // Sort code is shown in pairs of digits separated by dashes
            sortCodeRow.configure(
                title = getString(R.string.payments_sort_code),
                label = state.sortCode?.chunked(size = 2)?.joinToString("-")
            )

            // Rows are configured only when visible, so a hidden row can keep text from an earlier
            // Loaded state.
            if (state.payeeReferenceVisible) {
                referenceRow.configure(
                    title = getString(R.string.payments_reference),
                    label = state.payeeReference
                )
            }
            referenceRow.isVisible = state.payeeReferenceVisible
            dividerBelowPayeeDescription.isVisible = state.payeeReferenceVisible

            if (state.payeeDescriptionVisible) {
                descriptionRow.configure(
                    title = getString(R.string.payments_description_title),
                    label = state.payeeDescription
                )

            }
            descriptionRow.isVisible = state.payeeDescriptionVisible
            dividerBelowPayeeDescription.isVisible = state.payeeDescriptionVisible

            aboutPayeeTitle.isVisible = state.aboutPayeeTitleVisible
            dividerAbovePayeeDescription.isVisible = state.aboutPayeeTitleVisible

            // This overrides the two earlier assignments to the same divider. It shows only when
            // the about title, description and reference flags are all true; for example, true,
            // true, false hides it.
            dividerBelowPayeeDescription.isVisible =
                state.aboutPayeeTitleVisible && state.payeeDescriptionVisible && state.payeeReferenceVisible

            dividerBelowPayeeReference.isVisible = state.aboutPayeeTitleVisible
            // The listener captures this Loaded state, so the confirmation uses the payee name
            // from the latest bind.
            deletePayeeButton.setOnClickListener { onDeleteClick(state) }
        }
    }

    /**
     * The dialog is requested through the view model rather than shown here. A null payee name
     * becomes an empty string in the title.
     */
    private fun showDeleteConfirmation(state: SavedPayeeDetailsViewModel.ViewState.Loaded) {
        viewModel.requestDeleteConfirmation(
            title = getString(R.string.delete_payee_pre_confirmation_popup_title, state.payeeName ?: ""),
            message = getString(R.string.delete_payee_pre_confirmation_popup_message),
            primaryButtonText = getString(R.string.delete_payee),
            secondaryButtonText = getString(R.string.cancel)
        )
    }

    private fun handleBackClick() {
        viewModel.onBackClicked()
    }

    private fun onDeleteClick(state: SavedPayeeDetailsViewModel.ViewState.Loaded) {
        showDeleteConfirmation(state)
    }

    private fun retryFromNoInternet() {
        // Nothing in the state handler sets the error state back to false, so it is cleared here
        // before the retry.
        binding.statefulLayout.setErrorState(isVisible = false)
        viewModel.onNoInternetRetry()
    }

    /**
     * This and retryFromPaymentsError call the same retry. Unlike the no-internet retry, neither
     * clears the error layout first.
     */
    private fun retryFromError() {
        viewModel.retry()
    }

    private fun retryFromPaymentsError() {
        viewModel.retry()
    }

    private fun contactServiceStatus() {
        viewModel.openServiceStatus(
            title = getString(R.string.service_availability)
        )
    }
}
