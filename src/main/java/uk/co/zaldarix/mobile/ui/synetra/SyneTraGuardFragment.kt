/*
 * Shows a guard screen with two ways out. System back asks the view model to show a cancel dialog,
 * while the close button cancels navigation at once. On view creation it binds the layout,
 * registers the back callback, wires the button, logs the screen view through the view model and
 * observes its events. The binding exists only between onViewCreated and onDestroyView.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.synetra.HiltGuardFragment
import app.binding2.SyneTraBinding2
import co.uk.Nationwide.Mobile.R
import app.net.ClickTracer
import app.util2.addBackPressCallback

class SyneTraGuardFragment : HiltGuardFragment(R.layout.fragment_auth_uplift_guard) {
    private var _binding: SyneTraBinding2? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = SyneTraBinding2.bind(view)
        // Back does not leave directly; it routes to the cancel dialog instead.
        addBackPressCallback(viewModel::showCancelDialog)
        setupCancelButton()

        trackScreenView()
        observeEvents(viewModel)
    }

    private fun setupCancelButton() {
        binding.syneTraCtaClose.setOnClickListener(::onCancelClick)
    }

    // Click handler reports its start and end to the click instrumentation.
    private fun onCancelClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onCancelConfirmed()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onCancelConfirmed() {
        viewModel.cancelNavigation()
    }

    /**
     * Screen-view tracking is delegated to the view model's logAlreadyUplifted call.
     */
    override fun trackScreenView() {
        viewModel.logAlreadyUplifted()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Throws if read before onViewCreated or after onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel: SyneTraGuardViewModel by viewModels()
}
