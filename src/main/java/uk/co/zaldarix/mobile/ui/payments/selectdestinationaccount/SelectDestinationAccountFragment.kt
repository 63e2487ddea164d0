/*
 * Shows the list of accounts a payment can go to, and switches the screen between loading, error,
 * no-internet and list states each time the view model's state flow emits. onViewCreated hides the
 * bottom navigation, then sets up the toolbar and the adapter, and only then starts collecting
 * state, because the success branch submits to listAdapter. The toolbar navigation, the back press
 * and the confirmed cancel dialog each call showBottomNavigation before leaving, to undo that
 * hide. The adapter is given the view model itself, so item actions reach it directly.
 */
package uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.DestinationAccountsBinding
import app.fingerprint.showDialog
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import javax.inject.Inject
import app.di.MainActivityOverlay
import accounts.link.HiltSelectDestinationAccountFragment
import accounts.link.SelectDestinationAccountArgs
import uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount.SelectDestinationAccountViewModel.ViewState

@AndroidEntryPoint
class SelectDestinationAccountFragment : HiltSelectDestinationAccountFragment(R.layout.payment_destination_account_fragment) {

    @Inject
    internal lateinit var bottomNavController: MainActivityOverlay

    private val args: SelectDestinationAccountArgs by navArgs()

    private val viewModel: SelectDestinationAccountViewModel by viewModels()

    private val binding by ViewBindingDelegate(DestinationAccountsBinding::class.java, this)

    private lateinit var listAdapter: DestinationAccountAdapter

    private fun setupToolbar() {
        with(binding.toolbar) {

            // As the entry point the screen gets a cross icon and no right button. Otherwise it
            // gets a back arrow plus a right-hand cancel button that asks for confirmation first.
            if (args.isEntryPoint) {
                setNavigationIcon(R.drawable.ic_cross)
            } else {
                setNavigationIcon(R.drawable.ic_arrow_back)
                setRightButton(
                    R.string.payments_toolbar_right_button,
                    null,
                    R.string.payments_toolbar_right_cancel_button
                ) {
                    // goBackToEntryPoint runs only from the dialog's confirm callback, and the
                    // bottom navigation is shown again at the same moment.
                    showDialog(code = "CancelPayment", onConfirm = {
                        viewModel.goBackToEntryPoint()
                        showBottomNavigation()
                    })
                }
            }

            setTitleContentDescription(getString(R.string.transfers_select_payee_toolbar))
            setNavigationOnClickListener {
                // Hands the entry-point flag to the view model along with the cancel, so the same
                // listener serves both icon setups chosen above.
                viewModel.onCancelAction(args.isEntryPoint)
                showBottomNavigation()
            }

            // The system back press takes a separate path through onBackPressed, whether or not
            // this screen is the entry point.
            addBackPressCallback {
                viewModel.onBackPressed()
                showBottomNavigation()
            }
        }
    }

    private fun setupAdapter() {
        listAdapter = DestinationAccountAdapter(viewModel)
        binding.accountsList.adapter = listAdapter
    }

    private fun observeViewModel() {
        // Each branch sets the loading flag, the error flag and the visibility of the list and
        // message views, so the screen always reflects the last state emitted.
        collectInFragment(viewModel.stateFlow) {
            when (it) {
                is ViewState.Error -> {
                    showErrorState()
                    // Besides filling the error content, this also hides the toolbar, so Done and
                    // the service-status button are the only actions left.
                    showPaymentsErrorContent()
                }
                is ViewState.NoInternet -> {
                    showErrorState()
                    showNoInternetState()
                }
                is ViewState.Success ->
                    showDestinationAccounts(it.destinationAccountItemsList.orEmpty(), it.showInfoMessageView)
                is ViewState.Loading -> showLoadingState()
            }
        }
    }

    /**
     * The caller turns a null list into an empty one with orEmpty, so the adapter always receives
     * a list. The info message shows only when the flag is true.
     */
    fun showDestinationAccounts(destinationAccountItemsList: List<ScreenState>, showInfoMessageView: Boolean) {
        with(binding) {
            statefulLayout.setLoadingState(false)
            statefulLayout.setErrorState(false)
            accountsList.visibility = View.VISIBLE
            messageView.visibility = if (showInfoMessageView) View.VISIBLE else View.GONE

            listAdapter.submitList(destinationAccountItemsList)
        }
    }

    /**
     * Loading and error hide the list and the message view in the same way and differ only in
     * which stateful-layout flag is on.
     */
    private fun showLoadingState() {
        with(binding) {
            statefulLayout.setLoadingState(true)
            statefulLayout.setErrorState(false)
            accountsList.visibility = View.GONE
            messageView.visibility = View.GONE
        }
    }

    private fun showErrorState() {
        with(binding) {
            statefulLayout.setLoadingState(false)
            statefulLayout.setErrorState(true)
            accountsList.visibility = View.GONE
            messageView.visibility = View.GONE
        }
    }

    private fun showBottomNavigation() {
        bottomNavController.show()
    }

    // region errors
    private fun showPaymentsErrorContent() {
        binding.toolbar.visibility = View.GONE

        binding.statefulLayout.showError(
            title = getString(R.string.payments_error_cant_make_payments_title),
            body = getString(R.string.payments_error_cant_make_payments_body),
            primaryButtonConfig = Pair(getString(R.string.payments_submission_done)) { viewModel.onDoneAction() },
            secondaryButtonConfig = Pair(getString(R.string.payments_error_check_service_status)) { viewModel.onServiceAvailabilityClick() }
        )
    }

    /**
     * Unlike the general error, this keeps the toolbar visible and offers a single retry button.
     */
    private fun showNoInternetState() {
        binding.statefulLayout.showError(
            title = getString(R.string.payments_no_internet_connection_title),
            body = getString(R.string.payments_no_internet_connection_body),
            primaryButtonConfig = Pair(getString(R.string.payments_no_internet_connection_primary_button_text)) { viewModel.retry() }
        )
    }
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays hidden for as long as this screen is up. Only the toolbar, back-press and
        // cancel-dialog handlers above show it again.
        bottomNavController.hide()

        setupToolbar()
        setupAdapter()
        observeViewModel()
        viewModel.trackScreenView()
    }
}
