/*
 * Lets the customer preview and change two home screen layout options, large tiles and section
 * headers, then confirm them. The view model holds the state: each uiState emission redraws the
 * preview image, both switches and the confirm button, while switch changes and confirm taps are
 * sent back to the view model.
 */
package uk.co.zaldarix.mobile.ui.customer.customise

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.customise.HomeScreenLayoutFragmentBase
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.TorroVoBinding2 as CustomerPersonalisationHomescreenlayoutFragmentBinding
import javax.inject.Inject
import app.di.MainActivityOverlay
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setupToolbarBack

@AndroidEntryPoint
class HomeScreenLayoutFragment : HomeScreenLayoutFragmentBase(R.layout.customer_personalisation_homescreenlayout_fragment) {

    @Inject internal lateinit var bottomNavController: MainActivityOverlay

    private val binding by ViewBindingDelegate(CustomerPersonalisationHomescreenlayoutFragmentBinding::class.java, this)

    private val viewModel: HomeScreenLayoutViewModel by viewModels()

    /**
     * Reads the latest state value directly instead of waiting for the collector in onViewCreated
     * to emit again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reload the preview image for the new configuration.
        binding.previewImage.setImageResource(viewModel.uiState.value.previewImage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the bottom navigation overlay while this screen is shown.
        bottomNavController.hide()

        setupToolbarBack(binding.toolbar)
        // Back presses go to the view model rather than straight back.
        addBackPressCallback(viewModel::onBackPressed)
        observeEvents(viewModel)
        binding.toolbar.setTitle(getString(R.string.home_layout_title))

        binding.confirmButton.setOnClickListener { viewModel.saveChanges() }

        collectInFragment(viewModel.uiState) { state ->
            with(binding) {
                previewImage.setImageResource(state.previewImage)
                previewImage.contentDescription = getString(state.previewImageContentDescription)

                // The listener is removed before isChecked is set so that applying state does not
                // call setLargeTiles and feed the same value back to the view model; it is then
                // attached again.
                largeTileSwitch.setOnCheckedChangeListener(null)
                largeTileSwitch.isChecked = state.largeTiles
                largeTileSwitch.setOnCheckedChangeListener { _, checked ->
                    viewModel.setLargeTiles(checked)
                }

                // The header switch is checked when headers are hidden.
                headerSwitch.setOnCheckedChangeListener(null)
                // For example, showHeaders true with headersSwitchEnabled false gives a checked,
                // disabled switch with the message shown; showHeaders true with
                // headersSwitchEnabled true gives an unchecked switch.
                headerSwitch.isChecked = !state.showHeaders || !state.headersSwitchEnabled
                headerSwitch.setOnCheckedChangeListener { _, checked ->
                    viewModel.setShowHeaders(!checked)
                }
                headerSwitch.isEnabled = state.headersSwitchEnabled
                headerSwitchDisabledMessage.visibility =
                    if (state.headersSwitchEnabled) View.GONE else View.VISIBLE

                confirmButton.isEnabled = state.confirmEnabled
            }
        }
    }
}
