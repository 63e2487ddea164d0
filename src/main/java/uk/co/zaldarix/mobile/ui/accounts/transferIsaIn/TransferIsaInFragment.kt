/*
 * Shows one ISA account's details on a transfer-in screen, with a button that opens a two-button
 * dialog. On view creation it sets the toolbar's back action, starts collecting the view model's
 * UI state, attaches the click listener and records a screen view. Each emitted state that carries
 * an account string fills the account details subtitle.
 */
package uk.co.zaldarix.mobile.ui.accounts.transferIsaIn

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.ui.transferisa.TransferIsaInFragmentBase
import co.uk.Nationwide.Mobile.R
import app.util2.spaceOutChars
import kotlinx.coroutines.flow.FlowCollector
import app.binding2.TransferIsaBinding as FragmentTransferIsaInBinding
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.setupToolbarBack

class TransferIsaInFragment : TransferIsaInFragmentBase(R.layout.fragment_transfer_isa_in) {
    val binding by ViewBindingDelegate(FragmentTransferIsaInBinding::class.java, this)

    val viewModel by viewModels<TransferIsaInViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeState()
        setupClickListeners()
        viewModel.trackScreenView()
    }

    private fun setupToolbar() {
        setupToolbarBack(this, binding.toolbar)
    }

    fun setupClickListeners() {
        binding.knowMoreTransferIsaIn.setOnClickListener { showConfirmationDialog(viewModel) }
    }

    /**
     * Strings are resolved here from resources because the view model's showDialog takes plain
     * text, not resource ids.
     */
    private fun showConfirmationDialog(
        viewModel: TransferIsaInViewModel,
    ) = viewModel.showDialog(
        titleText = getString(R.string.transfer_isa_in_title),
        bodyText = getString(R.string.transfer_isa_in_alert_dialog_message),
        primaryLabel = getString(R.string.transfer_isa_in_continue),
        secondaryLabel = getString(R.string.transfer_isa_in_cancel),
    )

    fun observeState() {
        collectInFragment(this, viewModel.uiStateFlow, StateCollector(binding))
    }

    /**
     * Bound to one binding instance and used only as the collector passed to collectInFragment.
     */
    private class StateCollector(private val binding: FragmentTransferIsaInBinding) : FlowCollector<TransferIsaInViewModel.UiState> {
        override suspend fun emit(value: TransferIsaInViewModel.UiState) = emitState(value)

        private suspend fun emitState(state: TransferIsaInViewModel.UiState) {
            // A null value, as in the default UiState(), leaves the subtitle as it was, so nothing
            // changes until an account has loaded.
            state.sortCodeAndAccountNumber?.let { account ->
                binding.isaAccountDetails.apply {
                    configure(subtitle = account)
                    // The spoken text comes from spaceOutChars applied to the same string, so it
                    // is set apart from the visible subtitle text.
                    subtitle.contentDescription = account.spaceOutChars()
                }
            }
        }
    }
}
