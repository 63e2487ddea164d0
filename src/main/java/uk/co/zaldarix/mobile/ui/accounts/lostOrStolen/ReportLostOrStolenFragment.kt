/*
 * Lets the user report a card as lost or stolen, or go on to order a replacement when it is
 * damaged. Row taps go to the view model, and the fragment redraws itself from each uiState
 * emission. Each tap hides the bottom navigation first. The collector shows it again only on a
 * Success state and hides it whenever Loading arrives. Success binds the card details, while Error
 * and NoInternetConnection hand off to an error screen or a dialog.
 */
package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.util3.bindCardRow
import co.uk.Nationwide.Mobile.R
import app.binding2.LostOrStolenCardBinding as FragmentReportLostOrStolenBinding
import app.fingerprint.showDialog
import app.di.MainActivityOverlay
import uk.co.zaldarix.mobile.bag.accounts.enums.InvestorType
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.ReportLostOrStolenViewModel.ReportResult
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import javax.inject.Inject

/**
 * Screen for reporting a card as lost, stolen or damaged.
 *
 * The report actions are delegated to [ReportLostOrStolenViewModel]; the fragment
 * renders the ViewModel's state and forwards the user's choices.
 */
class ReportLostOrStolenFragment : HiltReportLostOrStolenFragment(R.layout.fragment_report_lost_or_stolen) {

    private val binding by ViewBindingDelegate(FragmentReportLostOrStolenBinding::class.java, this)
    private val viewModel by viewModels<ReportLostOrStolenViewModel>()
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarBack(binding.toolbar)
        registerViewModel(viewModel)

        // Back returns to the card list unless the screen was opened from native managed cards
        if (arguments?.getBoolean(NAV_FROM_NATIVE_MANAGED_CARDS) == false) {
            // The callback is installed only when arguments exist and the flag is false or absent,
            // because getBoolean returns false for a missing key. When arguments are null the
            // comparison fails and default back handling stays.
            addBackPressCallback {
                (activity as? MainActivity)?.showScreen(SCREEN_CARDLIST, false)
            }
        }


        binding.tableRowLost.setOnClickListener {
            // The bar is hidden before the request starts, so it stays hidden through the loading
            // that follows until a Success state shows it again.
            bottomNavController.hide()
            viewModel.reportLost()
        }
        binding.tableRowStolen.setOnClickListener {
            bottomNavController.hide()
            viewModel.reportStolen()
        }
        binding.tableRowDamaged.setOnClickListener {
            bottomNavController.hide()
            viewModel.navigateToOrderNewCard()
        }

        observeViewModel()
    }

    private fun observeViewModel() {

        collectInFragment(viewModel.uiState) { uiState ->

            binding.reportLostOrStolenContent.isVisible = uiState is ReportResult.Success
            binding.statefulLayout.setLoadingDetails("Loading...", null, null)
            val isLoading = uiState is ReportResult.Loading
            binding.statefulLayout.setLoadingState(isLoading)
            if (isLoading) {
                bottomNavController.hide()
            }
            // The title comes from the view model rather than from uiState and is re-announced on
            // every emission, so screen readers hear it.
            binding.toolbar.setTitle(getString(viewModel.getToolbarTitleRes()))
            binding.toolbar.announceForAccessibility(getString(viewModel.getToolbarTitleRes()))

            // Loading states skip this block, so the Loading branch below is never reached.
            if (!isLoading) {
                when (uiState) {
                    is ReportResult.Loading -> Unit

                    is ReportResult.Success -> {
                        bottomNavController.show()

                        binding.lostOrStolenCardTile.bindCardRow(uiState.card)
                        binding.lostOrStolenCardTile.setLeftContainerWrapContent()
                        binding.lostOrStolenMessageView.isVisible = uiState.showWorkaroundMessage
                        // The joint-account note and the workaround message are never visible
                        // together.
                        binding.jointAccountDescription.isVisible =
                            uiState.card.investorType == InvestorType.JointAccount && !uiState.showWorkaroundMessage
                        binding.tableRowDamaged.isVisible = uiState.isDamagedCard
                        binding.damagedCardDivider.isVisible = uiState.isDamagedCard
                    }

                    is ReportResult.Error -> viewModel.navigateToError(getString(R.string.lost_or_stolen_error_title))

                    is ReportResult.NoInternetConnection -> handleNoInternetConnection(uiState.code)
                }
            }
        }
    }

    private fun handleNoInternetConnection(errorCode: String?) {
        // The lambda opens the card list through MainActivity. The safe cast makes it do nothing
        // under any other host activity.
        showDialog(
            errorCode,
            { (activity as? MainActivity)?.showScreen(SCREEN_CARDLIST, false) }
        )
    }

    companion object {
        private const val SCREEN_CARDLIST = "cardlist"
        private const val NAV_FROM_NATIVE_MANAGED_CARDS = "navFromNativeManagedCards"
    }
}
