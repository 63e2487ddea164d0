/*
 * Shows the confirm step for reordering a damaged card: it asks the view model to load the chosen
 * card, hides the bottom navigation, then renders each state the view model's UI flow emits. A
 * Loading state shows the stateful layout's spinner, Success fills the card tile and the delivery
 * address row, and Error replaces the content with an error panel whose buttons depend on the
 * error code. Tapping the address row opens a dialog that can send the user home, and the continue
 * button asks the view model to retry the reorder.
 */
package uk.co.zaldarix.mobile.ui.accounts.damagedcards

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.di.MainActivityOverlay
import app.net.ClickTracer
import app.ui.damagedcards.DamagedCardsConfirmAddressFragmentBase
import app.binding2.ReportLostCardBinding as FragmentConfirmReportLostOrStolenBinding
import uk.co.zaldarix.mobile.ui.accounts.damagedcards.DamagedCardsConfirmAddressViewModel.UiState
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import app.util3.CardUiHelper

@AndroidEntryPoint
class DamagedCardsConfirmAddressFragment : DamagedCardsConfirmAddressFragmentBase(R.layout.fragment_confirm_report_lost_or_stolen) {

    private val binding by ViewBindingDelegate(FragmentConfirmReportLostOrStolenBinding::class.java, this)

    private val viewModel: DamagedCardsConfirmAddressViewModel by viewModels()

    /**
     * Injected overlay, used in this class only to hide the bottom navigation while this screen is
     * shown.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarBack(binding.toolbar)
        viewModel.loadCardByIndex()

        // Nothing in this class shows the bottom navigation again.
        bottomNavController.hide()
        // Each click is reported to the tracer around its handler
        binding.tableRowAddress.setOnClickListener { clickedView ->
            ClickTracer.enter(clickedView)
            // The finally block pairs each exit with its enter, even if the handler throws.
            try {
                showChangeAddressDialog()
            } finally {
                ClickTracer.exit()
            }
        }
        binding.continueButton.setOnClickListener { clickedView ->
            ClickTracer.enter(clickedView)
            try {
                // The button is relabelled "Confirm" in the Success state, and pressing it calls
                // retryReorder.
                viewModel.retryReorder()
            } finally {
                ClickTracer.exit()
            }
        }
        observeUiState()
    }

    private fun observeUiState() {
        val toolbar = binding.toolbar
        toolbar.setTitle(toolbar.resources.getString(R.string.damaged_cards_toolbar_title))
        toolbar.updateTitle(getString(R.string.damaged_cards_toolbar_title))
        collectInFragment(viewModel.getUiStateFlow()) { status ->
            val isLoading = status is UiState.Loading
            // The main content is visible only for states that are neither Loading nor Error, so a
            // Success state shows it and Loading hides it.
            binding.reportLostOrStolenContent.isVisible = !isLoading && status !is UiState.Error
            // Only a Loading state supplies indicator text; every other state passes an empty
            // string, as do the other two arguments.
            binding.statefulLayout.setLoadingDetails((status as? UiState.Loading)?.loadingIndicatorText.orEmpty(), "", "")
            binding.statefulLayout.setLoadingState(isLoading)
            // While loading, no branch runs, so rows bound by an earlier Success keep their values
            // but stay hidden.
            if (!isLoading) {
                when (status) {
                    is UiState.Success -> {
                        CardUiHelper.bindCardRow(binding.lostOrStolenBankCardTile, status.card)
                        binding.lostOrStolenBankCardTile.setLeftContainerWrapContent()
                        binding.damagedCardTitle.isVisible = true
                        binding.damagedCardSubtitle.isVisible = true
                        binding.tableRowStopCard.title.text = resources.getString(R.string.damaged_card_confirm_order_note)
                        binding.continueButton.text = resources.getString(R.string.confirm)

                        binding.tableRowAddress.resetConstraints()
                        binding.tableRowAddress.label.setPadding(
                            0,
                            resources.getDimensionPixelOffset(R.dimen.size_4),
                            0,
                            0,
                        )
                        // Address lines are joined one per line, so three lines give a three-line
                        // title; a null list sets the title text to null.
                        binding.tableRowAddress.title.text = status.address.addressLines?.joinToString(separator = "\n")
                        // Gives the row's label a spoken description, so screen readers announce
                        // the row as an edit action.
                        CardUiHelper.setAccessibleDescription(binding.tableRowAddress.label, "Edit Address")
                    }

                    is UiState.Error -> showErrorState(status.code)
                    else -> {}
                }
            }
        }
    }

    private fun showChangeAddressDialog() {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setCancelable(true)
            setTitle(R.string.change_address)
            setMessage(R.string.damaged_card_change_address_popup_description)
            setPositiveButton(R.string.change_address) { _, _ ->
                viewModel.navigateHome()
            }
            setNegativeButton(resources.getString(R.string.cancel)) { dialogInterface, _ ->
                dialogInterface.cancel()
            }
        }.show()

        // Tracking runs as soon as the dialog is shown, whichever button the user then picks.
        viewModel.trackChangeAddressDialog()
    }

    private fun showErrorState(code: String) = with(binding) {
        // Maps the error code to a title and body: "M009" gives the no-connection texts,
        // "RISK_SCORE_TERMINATE" gives its own texts, and any other code gives the generic
        // damaged-card error texts.
        val errorContext = when (code) {
            "M009" -> {
                Pair(
                    getString(R.string.manage_cards_no_internet_connection_title),
                    getString(R.string.manage_cards_no_internet_connection_body),
                )
            }

            "RISK_SCORE_TERMINATE" -> {
                Pair(
                    getString(R.string.damaged_cards_actimize_error_screen_title),
                    getString(R.string.damaged_cards_actimize_error_screen_body),
                )
            }

            else -> {
                Pair(
                    getString(R.string.damaged_cards_error_screen_title),
                    getString(R.string.damaged_cards_error_screen_body),
                )
            }
        }

        // For "RISK_SCORE_TERMINATE", the only button leads to the error screen and no retry is
        // offered; other codes get a try-again primary button and a contact secondary button.
        val primaryAction = if (code == "RISK_SCORE_TERMINATE") {
            Pair(getString(R.string.damaged_cards_contact_nationwide_title)) {
                viewModel.navigateToErrorScreen(code)
            }
        } else {
            Pair(getString(R.string.try_again)) {
                // The error state is cleared before retrying, so the layout can move back to its
                // loading state.
                statefulLayout.setErrorState(false)
                viewModel.retryAfterError()
            }
        }

        val secondaryAction = if (code == "RISK_SCORE_TERMINATE") {
            null
        } else {
            Pair(getString(R.string.damaged_cards_contact_nationwide_title)) {
                viewModel.navigateToErrorScreen(code)
            }
        }

        statefulLayout.showError(
            errorContext.first,
            errorContext.second,
            primaryAction,
            secondaryAction,
        )
        // The content is hidden here as well, so the error panel never shows over it, even if this
        // is called outside the state observer.
        reportLostOrStolenContent.isVisible = false
        statefulLayout.setErrorState(true)
    }
}
