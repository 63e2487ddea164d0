/*
 * Shows the card being reported lost or stolen, its delivery address and the next-step bullets,
 * and lets the user submit the report. When the view is created, it makes a tracking call, wires
 * the submit button to the view model, then collects the view model's UI state. Each new state
 * toggles the content and loading indicator, resets the toolbar title, and then branches to bind
 * the card, navigate or show a code dialog. A Success state whose card status is already updated
 * hands navigation back to the view model.
 */
package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.util3.CardUiHelper
import co.uk.Nationwide.Mobile.R
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import app.res.TextViewHelper
import uk.co.zaldarix.mobile.core.design.Toolbar
import app.binding2.LostOrStolenBankCardBinding as FragmentPreConfirmLostOrStolenBinding
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.PreConfirmLostOrStolenViewModel.UiState.ChallengeCanceled
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.PreConfirmLostOrStolenViewModel.UiState.Error
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.PreConfirmLostOrStolenViewModel.UiState.LoadingState
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.PreConfirmLostOrStolenViewModel.UiState.NoInternetConnection
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.PreConfirmLostOrStolenViewModel.UiState.Success

class PreConfirmLostOrStolenFragment :
    HiltPreConfirmLostOrStolenFragment(R.layout.fragment_pre_confirm_lost_or_stolen) {

    /**
     * Scoped to this fragment through viewModels(), so it survives configuration changes but is
     * cleared when the fragment is destroyed for good.
     */
    private val viewModel: PreConfirmLostOrStolenViewModel by viewModels()
    private val binding: FragmentPreConfirmLostOrStolenBinding by ViewBindingDelegate(
        FragmentPreConfirmLostOrStolenBinding::class.java,
        this
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar: Toolbar = binding.toolbar
        setupToolbarBack(toolbar)

        observeEvents(viewModel)

        viewModel.trackReportCardSubmit()

        binding.submitRequestButton.setOnClickListener {
            viewModel.confirmLostOrStolen(it)
        }

        // Runs for every emitted state, so visibility, loading and the title are applied again
        // each time before the state-specific branch.
        collectInFragment(viewModel.uiState) { data ->
            binding.reportLostOrStolenContent.visibility = if (data is Success) View.VISIBLE else View.GONE
            val statefulLayout = binding.statefulLayout
            statefulLayout.setLoadingDetails("Loading...", null, null)
            statefulLayout.setLoadingState(data is LoadingState)

            // The title is built from the cardAction argument: an argument of "Report lost" gives
            // "Report lost card". The visible title and its accessibility description always
            // match.
            val action = arguments?.get("cardAction").toString()
            val displayString = "$action card"
            binding.toolbar.title = displayString
            binding.toolbar.setTitleContentDescription(displayString)

            // LoadingState returns early and skips all the branches below. ChallengeCanceled sends
            // the user back to the card list without adding to the back stack.
            when (data) {
                is LoadingState -> return@collectInFragment
                is ChallengeCanceled -> (activity as? MainActivity)?.showScreen("cardlist", false)
                is Success -> {
                    // Fills the shared card row layout with the card from the Success state.
                    CardUiHelper.bindCardRow(
                        binding.lostOrStolenBankCardTile,
                        data.card
                    )
                    binding.lostOrStolenBankCardTile.setLeftContainerWrapContent()
                    showNextSteps(data.isCreditCard)
                    binding.addressRow.apply {
                        // Only the top padding is set, taken from the size_4 dimension, which
                        // leaves the other three sides at zero.
                        label.setPadding(
                            0,
                            this@PreConfirmLostOrStolenFragment.resources.getDimensionPixelOffset(R.dimen.size_4),
                            0, 0
                        )
                        // Each address line goes on its own text line. A null list of lines leaves
                        // the title null.
                        title.text = data.address.addressLines?.joinToString("\n")
                    }
                    // Moving on happens inside the same Success emission, once the report has
                    // already updated the card status.
                    if (data.isCardStatusUpdated) {
                        viewModel.navigateToNextScreen()
                    }
                }

                is Error -> viewModel.navigateToReportError()
                is NoInternetConnection -> {
                    // Hiding the submit button stops a new request while offline. The dialog's
                    // primary button returns to the card list.
                    binding.submitRequestButton.visibility = View.GONE
                    showCodeDialog(
                        data.code,
                        primaryButtonAction = { mainActivity ->
                            mainActivity.showScreen("cardlist", false)
                        }
                    )
                }
            }
        }
    }

    @Suppress("MagicNumber")
    private fun showNextSteps(isCreditCard: Boolean) {
        val whatHappensNextBullet = binding.whatHappensNextBullet
        // Joins three bullets: the first is fixed, and the second and third switch to credit-card
        // wording when isCreditCard is true.
        whatHappensNextBullet.text =
            TextViewHelper.joinLines(
                listOf(
                    getString(R.string.lost_or_stolen_what_happens_next_bullet_1),
                    getString(
                        when (isCreditCard) {
                            true -> R.string.lost_or_stolen_what_happens_next_bullet_2_credit_card
                            false -> R.string.lost_or_stolen_what_happens_next_bullet_2
                        }
                    ),
                    getString(
                        when (isCreditCard) {
                            true -> R.string.lost_or_stolen_what_happens_next_bullet_3_credit_card
                            else -> R.string.lost_or_stolen_what_happens_next_bullet_3
                        }
                    )

                ),
                requireContext()
            )
    }
}
