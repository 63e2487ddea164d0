/*
 * Shows the details of a payee the user has already saved, inside the add-payee payment flow, and
 * lets them continue or cancel. After the view is created, the toolbar is wired and the view
 * model's UI state is collected, so the view model drives the screen by sending one of four
 * states: no internet, error, loading, or payee content. Each state first switches the stateful
 * container between loading, error and content. It then fills in either the error panel or the
 * payee rows. Button taps are passed back to the view model, which handles navigation, retry and
 * opening links.
 */
package uk.co.zaldarix.mobile.ui.payments.addpayee

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.addpayee.ExistingPayeeFragmentBase
import app.binding2.ExistingPayeeBinding
import co.uk.Nationwide.Mobile.R
import app.fingerprint.showDialog
import app.util3.TextFormatter
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import javax.inject.Inject
import app.di.MainActivityOverlay

class ExistingPayeeFragment : ExistingPayeeFragmentBase(R.layout.existing_payee_fragment) {

    private val binding by ViewBindingDelegate(ExistingPayeeBinding::class.java, this)
    private val viewModel by viewModels<ExistingPayeeViewModel>()
    /**
     * This is only read inside the cancel dialog's confirm callback, where it shows the bottom
     * navigation again on leaving the flow. As a lateinit field, it must be injected before that
     * callback runs.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        observeState()

        // This runs after state collection has started, and again every time the fragment's view
        // is recreated.
        viewModel.trackScreenView()
    }

    private fun setupToolbar() = with(binding) {
        toolbar.apply {
            setNavigationOnClickListener { viewModel.navigateBack() }
            setRightButton(
                R.string.payments_toolbar_right_button,
                null,
                R.string.payments_toolbar_right_cancel_button
            ) {
                // Asks the user to confirm cancelling the payment before leaving the flow
                showDialog(
                    "CancelPayment",
                    onConfirm = {
                        viewModel.navigateToPaymentsGraph()
                        bottomNavController.show()
                    }
                )
            }

            setTitleContentDescription(getString(R.string.existing_payee_toolbar_title))
        }
    }

    private fun observeState() {
        // Every emission rebuilds the visible screen from that one state, so the helpers below set
        // every flag and never rely on what an earlier state left behind.
        collectInFragment(viewModel.uiState) { state ->
            when (state) {
                is ExistingPayeeViewModel.ViewState.NoInternetState -> {
                    // Both error states share the same container switch and differ only in the
                    // text and buttons passed to the error panel afterwards.
                    showErrorState()
                    showNoInternetError()
                }
                is ExistingPayeeViewModel.ViewState.ErrorState -> {
                    showErrorState()
                    showCantMakePaymentsError()
                }
                is ExistingPayeeViewModel.ViewState.LoadingState -> showLoadingState()
                is ExistingPayeeViewModel.ViewState.ShowExistingPayeeScreen -> {
                    showContentState()
                    val result = state.payeeSelectedResult
                    with(binding) {
                        payeeNameTableRow.configure(
                            title = getString(R.string.existing_payee_name),
                            subtitle = result.payeeDetails?.name
                        )
                        // The nickname row and its divider are hidden together when the
                        // description is null or empty. The else branch makes both visible again,
                        // in case an earlier emission hid them.
                        if (result.payeeDetails?.description.isNullOrEmpty()) {
                            payeeNickNameTableRow.setVisibility(View.GONE)
                            divider.setVisibility(View.GONE)
                        } else {
                            payeeNickNameTableRow.configure(
                                title = getString(R.string.existing_payee_nick_name),
                                subtitle = result.payeeDetails?.description
                            )
                            payeeNickNameTableRow.setVisibility(View.VISIBLE)
                            divider.setVisibility(View.VISIBLE)
                        }

                        // The sort code is formatted only when it is present; a null sort code
                        // leaves the subtitle null.
                        payeeSortCodeTableRow.configure(
                            title = getString(R.string.existing_payee_sort_code),
                            subtitle = result.payeeDetails?.sortCode?.let { sortCode -> TextFormatter.hyphenatePairs(sortCode) }
                        )

                        payeeAccountNumberTableRow.configure(
                            title = getString(R.string.existing_payee_account_number),
                            subtitle = result.payeeDetails?.accountNumber
                        )

                        payeeReferenceTableRow.configure(
                            title = getString(R.string.existing_payee_reference),
                            subtitle = result.payeeDetails?.referenceNumber
                        )

                        // The click listener is set again on each content emission, replacing the
                        // previous one. The tapped view is passed to the view model.
                        existingPayeeButton.setOnClickListener {
                            viewModel.onContinueClicked(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Error and loading both hide the scroll content; this helper turns the loading flag off and
     * the error flag on.
     */
    private fun showErrorState() = with(binding) {
        statefulLayout.setLoadingState(false)
        statefulLayout.setErrorState(true)
        scrollLayout.setVisibility(View.GONE)
    }

    private fun showLoadingState() = with(binding) {
        statefulLayout.setLoadingState(true)
        statefulLayout.setErrorState(false)
        scrollLayout.setVisibility(View.GONE)
    }

    /**
     * This is the only helper that shows the scroll content, and it clears both the loading and
     * error flags.
     */
    private fun showContentState() = with(binding) {
        statefulLayout.setLoadingState(false)
        statefulLayout.setErrorState(false)
        scrollLayout.setVisibility(View.VISIBLE)
    }

    /**
     * The primary button leaves through navigateUp. The secondary button opens the
     * service-availability string through the view model.
     */
    private fun showCantMakePaymentsError() = with(binding) {
        statefulLayout.showError(
            title = getString(R.string.payments_error_cant_make_payments_title),
            body = getString(R.string.payments_error_cant_make_payments_body),
            primaryButtonConfig = Pair(getString(R.string.payments_submission_done)) {
                viewModel.navigateUp()
            },
            secondaryButtonConfig = Pair(getString(R.string.payments_error_check_service_status)) {
                viewModel.openUrl(getString(R.string.service_availability))
            }
        )
        // Of the two error panels, only this one also makes the toolbar visible.
        toolbar.setVisibility(View.VISIBLE)
    }

    /**
     * This panel offers a single retry action and no secondary button.
     */
    private fun showNoInternetError() = with(binding) {
        statefulLayout.showError(
            title = getString(R.string.payments_no_internet_connection_title),
            body = getString(R.string.payments_no_internet_connection_body),
            primaryButtonConfig = Pair(getString(R.string.payments_no_internet_connection_primary_button_text)) {
                viewModel.retry()
            }
        )
    }
}
