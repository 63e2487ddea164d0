/*
 * Renders the account biometrics settings screen from the view model's `uiState`. In
 * `onViewCreated` it shows the overlay, wires the toolbar back action, hooks up the base class's
 * event observation and records the screen view. Only then does it start collecting `uiState` into
 * `BiometricsStateRenderer`. The renderer switches between an ineligible warning and a set of
 * rows, then fills the status and action rows for the linked or not-linked case. Clicks on the
 * action row go back into the view model's navigation methods through the fragment reference the
 * renderer holds.
 */
package uk.co.zaldarix.mobile.ui.settings.biometrics

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.binding2.AccountBiometricsBinding
import app.di.MainActivityOverlay
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.enableLinkMovement
import app.util2.setupToolbarBack
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import sydatix.AccountBiometricsFragmentBase
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import uk.co.zaldarix.mobile.ui.MainActivity

@AndroidEntryPoint
class AccountBiometricsFragment :
    AccountBiometricsFragmentBase(R.layout.account_biometrics_fragment) {

    /**
     * Injected by Hilt, so it is only usable once the fragment is attached. It is shown on every
     * `onViewCreated`, while the not-eligible screen hides it.
     */
    @Inject lateinit var bottomNavController: MainActivityOverlay

    private val binding by ViewBindingDelegate(AccountBiometricsBinding::class.java, this)
    private val viewModel: AccountBiometricsViewModel by viewModels()
    /**
     * Overrides the base hook and sends the screen event through the view model's fixed analytics
     * key. It is called once per view creation from `onViewCreated`.
     */
    override fun trackScreenView() = viewModel.trackScreen()

    private fun observeViewModel() =
        with(binding) {
            toolbar.apply {
                setTitleContentDescription(title, true)
            }
            accountBiometricsDescription.enableLinkMovement()
            // The renderer receives each `uiState` value. Because `uiState` is a `StateFlow` with
            // an initial `Success()`, the first value drawn is the not-linked layout, which may be
            // replaced once the real state is computed.
            this@AccountBiometricsFragment.collectInFragment(viewModel.uiState, BiometricsStateRenderer(binding, this@AccountBiometricsFragment))
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // `super` runs first so the base fragment finishes its own view setup before this screen
        // adds to it.
        super.onViewCreated(view, savedInstanceState)
        bottomNavController.show()
        setupToolbarBack(binding.toolbar)
        observeEvents(viewModel)
        trackScreenView()
        // This runs last because the renderer reads `binding` views and may configure click
        // handlers that call into the view model.
        observeViewModel()
    }

    private class BiometricsStateRenderer(
        private val binding: AccountBiometricsBinding,
        private val fragment: AccountBiometricsFragment
    ) : FlowCollector<AccountBiometricsViewModel.UiState> {
        override suspend fun emit(value: AccountBiometricsViewModel.UiState) {
            // Only `Success` counts as eligible. `Ineligible` shows the warning and hides all
            // three dividers and both rows together.
            val eligible = value is AccountBiometricsViewModel.UiState.Success
            binding.accountBiometricsIneligibleWarning.isVisible = !eligible
            binding.accountBiometricsDivider1.isVisible = eligible
            binding.accountBiometricsStatusRow.isVisible = eligible
            binding.accountBiometricsDivider2.isVisible = eligible
            binding.accountBiometricsActionRow.isVisible = eligible
            binding.accountBiometricsDivider3.isVisible = eligible
            // On the ineligible path the rows keep whatever configuration they last had, but they
            // stay hidden.
            if (!eligible) return

            // The cast holds because `eligible` is true only for `Success`. For example,
            // `Success(hasActiveSelfie = true)` takes the linked branch with the success icon and
            // the remove action.
            if ((value as AccountBiometricsViewModel.UiState.Success).hasActiveSelfie) {
                binding.accountBiometricsStatusRow.configure(
                    startIcon = R.drawable.ic_information_success,
                    title = fragment.getString(R.string.account_biometrics_your_face_is_linked),
                    subtitle = fragment.getString(R.string.account_biometrics_a_digital_map)
                )
                binding.accountBiometricsActionRow.configure(
                    title = fragment.getString(R.string.account_biometrics_remove),
                    onClick = { onRemoveClicked(fragment) }
                )
            } else {
                // This not-linked branch passes no `startIcon`, unlike the linked branch.
                binding.accountBiometricsStatusRow.configure(
                    title = fragment.getString(R.string.account_biometrics_not_enabled),
                    subtitle = fragment.getString(R.string.account_biometrics_link_your_face)
                )
                binding.accountBiometricsActionRow.configure(
                    title = fragment.getString(R.string.account_biometrics_get_started),
                    onClick = { onSetupClicked(fragment) }
                )
            }
        }

        private fun onRemoveClicked(fragment: AccountBiometricsFragment) {
            fragment.viewModel.navigateToRemoveBiometrics()
        }

        private fun onSetupClicked(fragment: AccountBiometricsFragment) {
            (fragment.activity as? MainActivity)?.setSessionActive(true)
            fragment.viewModel.navigateToSyneTraLanding()
        }
    }
}
