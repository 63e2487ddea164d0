/*
 * Renders a card's gambling-block setting from the UiState that the shared view model emits, and
 * sends every user action back to that view model. onViewCreated first wires the static rows
 * through setupViews, then collects state. Loading shows the activity's loading indicator,
 * Unavailable shows a reason in place of the controls, Error opens a code dialog, Success binds
 * the card row and switch, and Confirm hands navigation to the view model. The view model owns the
 * block value, and the switch only mirrors it. Back navigation depends on fromNativeManagedCards,
 * which goes either to the card list screen or through the activity's back dispatcher.
 */
package uk.co.zaldarix.mobile.ui.payments.gambling

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.navGraphViewModels
import app.gambling.GamblingSettingsBase
import app.di.MainActivityOverlay
import app.util3.CardUiHelper
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import uk.co.zaldarix.mobile.bag.accounts.enums.InvestorType
import app.binding2.GamblingSettingsBinding as FragmentGamblingSettingsBinding
import uk.co.zaldarix.mobile.ui.MainActivity
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import javax.inject.Inject

@AndroidEntryPoint
class GamblingSettingsFragment : GamblingSettingsBase(R.layout.fragment_gambling_settings) {
    /** Controls the visibility of MainActivity's bottom navigation bar. */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay
    /**
     * Scoped to gambling_navigation_graph rather than to this fragment, so every destination in
     * that graph shares one instance and its state while the graph stays on the back stack.
     */
    private val viewModel: GamblingSettingsViewModel by navGraphViewModels(R.id.gambling_navigation_graph) {
        defaultViewModelProviderFactory
    }
    private val binding by ViewBindingDelegate(FragmentGamblingSettingsBinding::class.java, this)
    /**
     * Read from the arguments in onViewCreated and false until then; onBackClick, handleGoBack and
     * the back-press callback all branch on it.
     */
    private var fromNativeManagedCards = false

    /**
     * Sets only titles, text styles and click handlers; row and switch visibility is left to the
     * state collector, which runs afterwards.
     */
    private fun setupViews() {
        with(binding) {
            toolbar.title = getString(R.string.gambling_toolbar_title)
            toolbar.setNavigationOnClickListener { onBackClick() }

            whatDoWeBlockRow.configure(
                title = resources.getString(R.string.gambling_what_do_we_block)
            )
            gamblingAllAccessBlockRow.configure(
                title = resources.getString(R.string.gambling_all_gambling_access_block)
            )
            // The all-access row hands off to an external page instead of going through the view
            // model.
            gamblingAllAccessBlockRow.setOnClickListener { openGamcareTalk() }

            helpAndSupportRow.configure(
                title = resources.getString(R.string.gambling_help_and_support),
                endIcon = R.drawable.ic_arrow_right_new,
            )

            whatDoWeBlockRow.title
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_interaction))
            helpAndSupportRow.title.setTextAppearance(R.style.font_primary_callout_bold)

            gamblingAllAccessBlockRow.title
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_interaction))
            gamblingAllAccessBlockRow.title.setTextAppearance(R.style.font_primary_subhead_regular)

            whatDoWeBlockRow.setOnClickListener { onWhatDoWeBlockClick() }
            helpAndSupportRow.setOnClickListener { onHelpAndSupportClick() }

            gamblingTurnBackOnButton.setOnClickListener { onTurnBackOnClick() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeEvents(viewModel)
        /** Show the bottom navigation bar when Gambling controls fragment is opened */
        bottomNavController.show()

        // Detect if navigated from the native managed cards screen
        this.fromNativeManagedCards =
            arguments?.getBoolean("navFromNativeManagedCards") ?: false
        // System back is redirected to the card list only when the screen was not opened from
        // native managed cards; otherwise the default back handling applies.
        if (!fromNativeManagedCards) {
            addBackPressCallback { navigateToCardList() }
        }

        collectInFragment(viewModel.state) { state ->
            val activity = activity as? MainActivity
            activity?.setLoadingState(state is GamblingSettingsViewModel.UiState.Loading, "Loading...")
            // Content stays visible for Unavailable, Success and Confirm, and is hidden for
            // Loading and Error.
            binding.gamblingContent.isVisible = state !is GamblingSettingsViewModel.UiState.Loading && state !is GamblingSettingsViewModel.UiState.Error

            // For Error, code M001 gets a dialog whose button and outside tap both call
            // handleGoBack with the state's flag, M009 gets a plain dialog, and any other code is
            // shown as M011.
            when (state) {
                is GamblingSettingsViewModel.UiState.Loading -> Unit
                is GamblingSettingsViewModel.UiState.Unavailable -> {
                    CardUiHelper.bindCardRow(binding.tableRow, state.card)
                    binding.tableRow.setLeftContainerWrapContent()
                    // Replaces the gambling controls with the reason text supplied by the state.
                    showReason(state.reason)
                }
                is GamblingSettingsViewModel.UiState.Error -> when(state.code){
                    "M001" -> showCodeDialog(
                        code = state.code,
                        primaryButtonAction = { handleGoBack(state.goToBackPreviousPage) },
                        clickOutsideCancelAction = { handleGoBack(state.goToBackPreviousPage) }
                    )

                    "M009" -> showCodeDialog(state.code)

                    else -> showCodeDialog("M011")

                }

                // Handles successful gambling block enable/disable
                is GamblingSettingsViewModel.UiState.Success -> {
                    // The listener is detached before isChecked is set below, so the programmatic
                    // update does not call showConfirm and emit Confirm; it is reattached once
                    // binding is done.
                    binding.gamblingSwitch.setOnCheckedChangeListener(null)

                    CardUiHelper.bindCardRow(binding.tableRow, state.card)
                    binding.tableRow.setLeftContainerWrapContent()
                    // The account description is shown for every investor type except SoleAccount.
                    if (state.card.investorType != InvestorType.SoleAccount) {
                        binding.gamblingAccountDescription.visibility = View.VISIBLE
                    } else {
                        binding.gamblingAccountDescription.visibility = View.GONE
                    }

                    binding.gamblingSwitch.isChecked = state.blockEnabled
                    // For example, with blockEnabled true and inCoolingPeriod true the switch is
                    // checked but disabled, this row is hidden, and the cooling message and
                    // turn-back-on button are shown.
                    binding.gamblingAllAccessBlockRow.isVisible =
                        state.blockEnabled && !state.inCoolingPeriod

                    binding.gamblingSwitch.isEnabled = !state.inCoolingPeriod
                    binding.gamblingCoolingPeriodMessageView.isVisible = state.inCoolingPeriod
                    binding.gamblingTurnBackOnButton.isVisible = state.inCoolingPeriod

                    binding.gamblingSwitch.setOnCheckedChangeListener { _, isChecked ->
                        viewModel.showConfirm(isChecked)
                    }
                }

                // Navigates to confirmation when
                // Toggling the switch to enable/turn off gambling block
                is GamblingSettingsViewModel.UiState.Confirm -> {
                    // Hides the bottom bar that onViewCreated showed, before the view model moves
                    // on to the confirmation destination.
                    bottomNavController.hide()
                    viewModel.navigateToGamblingSetting()
                }
            }
        }
    }

    // Shows the reason text and hides the gambling controls
    fun showReason(@StringRes reason: Int) {
        // Makes the description visible with the reason text and hides the switch, the block rows,
        // the info message and their dividers.
        with(binding) {
            gamblingAccountDescription.setText(resources.getString(reason))
            gamblingAccountDescription.visibility = View.VISIBLE
            descriptionDivider.visibility = View.GONE
            gamblingSwitch.visibility = View.GONE
            switchDivider.visibility = View.GONE
            whatDoWeBlockRow.visibility = View.GONE
            whatDoWeBlockDivider.visibility = View.GONE
            gamblingAllAccessBlockRow.visibility = View.GONE
            allAccessDivider.visibility = View.GONE
            infoMessage.visibility = View.GONE
        }
    }

    /**
     * Applies navigation or action based on [goToBackPreviousPage].
     *
     * @param goToBackPreviousPage If true, navigate back; otherwise retry
     * [GamblingSettingsViewModel.revertErrorState].
     */
    fun handleGoBack(goToBackPreviousPage: Boolean) {
        // True leaves the screen by the same route as onBackClick; false asks the view model to
        // leave the error state instead.
        if (goToBackPreviousPage) {
            if (!fromNativeManagedCards) {
                navigateToCardList()
            } else {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }else {
            viewModel.revertErrorState()
        }
    }

    /**
     * The toolbar's back arrow uses the same branching as the back-press callback and
     * handleGoBack.
     */
    private fun onBackClick() {
        if (!fromNativeManagedCards) {
            navigateToCardList()
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /** Navigates back to the Managed Cards (card list) native screen. */
    private fun navigateToCardList() {
        (activity as? MainActivity)?.showScreen("cardlist", false)
    }

    private fun onWhatDoWeBlockClick() = viewModel.navigateToWhatWeDoBlock()
    private fun onHelpAndSupportClick() = viewModel.navigateToSupport()
    /**
     * Used by the button shown only during the cooling period, as an alternative to the switch,
     * which is disabled then.
     */
    private fun onTurnBackOnClick() = viewModel.requestEnable()

    private fun openGamcareTalk() {
        // ACTION_VIEW with a web URI lets the system choose an activity that handles the link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gamcare.org.uk/talk/"))
            startActivity(intent)
    }

    companion object

}
