/*
 * Shows a settings sub-menu with two rows, one for device biometrics and one for account
 * biometrics. Each row hands its click to the view model, which does the navigation. When the view
 * is created, the screen also records a screen view and hides the bottom navigation overlay. The
 * binding exists only from onViewCreated until onDestroyView.
 */
package uk.co.zaldarix.mobile.ui.settings.biometrics

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.binding2.AccountBiometricsBinding2 as AccountBiometricsBinding
import co.uk.Nationwide.Mobile.R
import app.di.MainActivityOverlay
import sydatix.BiometricsSubMenuFragmentBase
import javax.inject.Inject
import app.util2.setupToolbarBack

class BiometricsSubMenuFragment :
    BiometricsSubMenuFragmentBase(R.layout.biometrics_sub_menu_fragment) {

    /**
     * Nullable backing field, so the binding can be dropped while the fragment outlives its view;
     * binding throws if it is read before onViewCreated or after onDestroyView.
     */
    private var _binding: AccountBiometricsBinding? = null
    private val binding get() = _binding!!

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * but not the fragment's removal.
     */
    private val viewModel: BiometricsSubMenuViewModel by viewModels()

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun trackScreenView() = viewModel.trackScreen()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // This must run before any use of binding below, since binding dereferences _binding with
        // !!.
        _binding = AccountBiometricsBinding.bind(view)

        setupToolbarBack(binding.toolbar)

        trackScreenView()

        bottomNavController.hide()

        // Both rows only forward the click to the view model, which owns the navigation; a table
        // row draws no divider of its own.
        binding.deviceBiometricsRow.configure(
            title = getString(R.string.settings_device_biometrics_title),
            subtitle = getString(R.string.settings_device_biometrics_subtitle),
            primaryAction = this::onDeviceBiometricsClick
        )

        binding.accountBiometricsRow.configure(
            title = getString(R.string.settings_account_biometrics_title),
            subtitle = getString(R.string.settings_account_biometrics_subtitle),
            primaryAction = this::onAccountBiometricsClick
        )
    }

    // Click listener ---------------------------------------------------------------------------------------------------------------------------------------------

    private fun onDeviceBiometricsClick() {
        // The device row leads to the biometric settings screen, and the account row to the
        // account biometrics screen.
        viewModel.navigateToBiometricSettings()
    }

    private fun onAccountBiometricsClick() {
        viewModel.navigateToBiometricsFragment()
    }
}
