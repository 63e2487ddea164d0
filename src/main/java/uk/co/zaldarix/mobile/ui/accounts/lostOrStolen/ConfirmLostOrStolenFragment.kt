/*
 * Shows the card and delivery address for confirming a lost or stolen card report, with the screen
 * driven by the view model's uiState flow. onViewCreated sets up the toolbar, hides the bottom
 * navigation, wires the address and continue clicks, then redraws on each uiState emission.
 * Success fills the card tile and address row, NoInternetConnection hides the continue button and
 * shows a code dialog, and Error hands navigation to the view model.
 */
package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.binding2.ReportLostCardBinding
import app.di.MainActivityOverlay
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import app.util3.bindCardRow
import app.util3.setAccessibleDescription
import co.uk.Nationwide.Mobile.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.ConfirmLostOrStolenViewModel.UiState
import javax.inject.Inject

class ConfirmLostOrStolenFragment : HiltConfirmLostOrStolenFragment(R.layout.fragment_confirm_report_lost_or_stolen) {

    /**
     * Injected overlay. It is hidden once the view is created.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay
    private val binding: ReportLostCardBinding by ViewBindingDelegate(ReportLostCardBinding::class.java, this)
    private val viewModel: ConfirmLostOrStolenViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarBack(toolbar = binding.toolbar)

        observeEvents(viewModel)
        bottomNavController.hide()
        binding.tableRowAddress.setOnClickListener { showConfirmationDialog() }
        // The clicked view itself is passed to the view model.
        binding.continueButton.setOnClickListener { viewModel.onConfirmClicked(view = it) }

        // Every emission runs this whole block again, including the toolbar title. Content is
        // visible only on Success and the loading indicator only on Loading, so Error and
        // NoInternetConnection show neither.
        collectInFragment(viewModel.uiState) { uiState ->
            val showContent = uiState is UiState.Success

            binding.reportLostOrStolenContent.isVisible = showContent
            binding.statefulLayout.setLoadingDetails("Loading...", null, null)
            binding.statefulLayout.setLoadingState(uiState is UiState.Loading)

            "${arguments?.get("cardAction")} card".also {
                binding.toolbar.title = it
                binding.toolbar.setTitleContentDescription(it)
            }

            when (uiState) {
                is UiState.Success -> {
                    binding.lostOrStolenBankCardTile.bindCardRow(card = uiState.card)
                    binding.lostOrStolenBankCardTile.setLeftContainerWrapContent()

                    binding.tableRowAddress.resetConstraints()
                    binding.tableRowAddress.label.setPadding(0, resources.getDimensionPixelOffset(R.dimen.size_4), 0, 0)
                    // Address lines are joined one per line, so ["1 High St", "Town"] becomes "1
                    // High St\nTown". Null addressLines leaves the text null.
                    binding.tableRowAddress.title.text = uiState.address.addressLines?.joinToString("\n")
                    binding.tableRowAddress.label.setAccessibleDescription("Edit Address")
                }

                is UiState.NoInternetConnection -> {
                    binding.continueButton.isVisible = false
                    // The dialog's secondary action opens the "cardlist" screen through
                    // MainActivity.
                    showCodeDialog(uiState.code, secondaryButtonAction = { mainActivity ->
                        mainActivity.showScreen("cardlist", false)
                    })
                }

                is UiState.Error -> viewModel.navigateToErrorFragment()

                is UiState.Loading -> Unit
            }
        }
    }

    /**
     * The positive "change address" button calls onCancelClicked. The negative button and a tap
     * outside only dismiss the dialog.
     */
    private fun showConfirmationDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setCancelable(true)
            .setTitle(R.string.change_address)
            .setMessage(viewModel.getDescriptionRes())
            .setPositiveButton(R.string.change_address) { _, _ -> viewModel.onCancelClicked() }
            .setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
            .show()
    }
}
